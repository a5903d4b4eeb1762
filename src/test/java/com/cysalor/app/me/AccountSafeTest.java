/*
 * Checks the account-safety screens that change the login password and send the pay-password code,
 * with MeScreens starting and closing the screens and supplying the signed-in user. Each test
 * checks a rejected input first, with no request sent. It then checks the accepted input, reading
 * its fields from the server's last call for that action.
 */
package com.cysalor.app.me;

import static com.cysalor.app.me.MeScreens.settle;
import static com.cysalor.app.me.MeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.setting.AccountSafeActivity;
import com.cysalor.app.feature.ui.activity.me.setting.ChangLoginPwdOriActivity;
import com.cysalor.app.feature.ui.activity.me.setting.SetPwdActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;
import com.taldavio.utils.PasswordEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account safety changes the login password, and the pay password's code is sent for a registered number. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        MeScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MeScreens.closeAll();
        server.close();
    }

    @Test
    public void theLoginPasswordIsChangedAndTheUserSignsInAgain() throws Exception {
        AccountSafeActivity safe = MeScreens.start(AccountSafeActivity.class, null);
        safe.findViewById(R.id.chang_login_pwd).performClick();
        assertEquals(ChangLoginPwdOriActivity.class.getName(), shadowOf(safe).getNextStartedActivity().getComponent().getClassName());

        ChangLoginPwdOriActivity activity = MeScreens.start(ChangLoginPwdOriActivity.class, null);
        // The commit button starts disabled while both fields are empty.
        assertFalse(activity.findViewById(R.id.tv_chang_login_pwd_commit).isEnabled());
        ((EditText) activity.findViewById(R.id.et_input_pwd_old)).setText("abc123");
        ((EditText) activity.findViewById(R.id.et_input_set_pwd_new)).setText("abc12");
        activity.findViewById(R.id.tv_chang_login_pwd_commit).performClick();
        settle();
        // "abc12" is rejected on the device with a toast, and no request is sent.
        assertEquals("新密码格式不正确", MeScreens.toast());
        assertNull(server.last("userRest/updateUserPwd"));

        ((EditText) activity.findViewById(R.id.et_input_set_pwd_new)).setText("abc1234");
        activity.findViewById(R.id.tv_chang_login_pwd_commit).performClick();
        // A successful change finishes the screen, which is what the wait watches for.
        until("the password changed", () -> activity.isFinishing());
        ShopServer.Call call = server.last("userRest/updateUserPwd");
        assertEquals(PasswordEncoder.encode("abc123"), call.fields.get("oldPwd"));
        // Both passwords are sent in PasswordEncoder's encoded form, not as typed.
        assertEquals(PasswordEncoder.encode("abc1234"), call.fields.get("freshPwd"));
        // After the change the user is logged out and must sign in again.
        assertFalse(CysaLorHelper.isLoggedIn());
    }

    @Test
    public void thePayPasswordCodeGoesOnlyToARegisteredNumber() throws Exception {
        SetPwdActivity activity = MeScreens.start(SetPwdActivity.class, null);
        // validUser failing with 412 means that the number is not registered.
        server.fail("userRest/validUser", "412", "未注册");
        activity.findViewById(R.id.get_check_num).performClick();
        until("the unregistered answer", () -> "该手机号未注册".equals(MeScreens.toast()));
        // The button stays enabled after the refusal, so the user can try again.
        assertTrue(activity.findViewById(R.id.get_check_num).isEnabled());
        assertNull(server.last("userRest/sendMobileCode"));

        // A 413 failure from validUser means "already registered", which the screen treats as
        // permission to send the code.
        server.fail("userRest/validUser", "413", "已注册");
        activity.findViewById(R.id.get_check_num).performClick();
        until("the code sent", () -> server.last("userRest/sendMobileCode") != null);
        assertEquals("13800000001", server.last("userRest/sendMobileCode").fields.get("userMobile"));
        // The same mobile number, 13800000001, is checked first and then receives the code.
        assertEquals("13800000001", server.last("userRest/validUser").fields.get("validValue"));
    }
}
