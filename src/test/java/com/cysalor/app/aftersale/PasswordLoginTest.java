/*
 * Tests the password sign-in screen, the WeChat sign-in that leads to binding a mobile number, and
 * the forgotten-password flow. Each test starts a fresh ShopServer and a LoginActivity and drives
 * them through the Screens helpers. Every assertion on a request reads the fields of the last call
 * recorded for that path. tearDown closes the screens, clears the WeChat identity set through
 * ShareSDK, and then closes the server, so no sign-in state carries into the next test.
 */
package com.cysalor.app.aftersale;

import android.content.Intent;
import android.widget.EditText;

import com.taldavio.utils.PasswordEncoder;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.BindMobileActivity;
import com.cysalor.app.feature.ui.activity.ForgetPwdActivity;
import com.cysalor.app.feature.ui.activity.LoginActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static com.cysalor.app.aftersale.Screens.click;
import static com.cysalor.app.aftersale.Screens.startNext;
import static com.cysalor.app.aftersale.Screens.text;
import static com.cysalor.app.aftersale.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password sign-in screen, binding a WeChat user's mobile, the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {
    private ShopServer server;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps recorded calls and queued answers from leaking between
        // tests.
        server = ShopServer.start();
        login = Screens.start(LoginActivity.class, new Intent());
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        // Passing nulls clears the WeChat user one test signs in as, so later tests start with no
        // WeChat sign-in.
        ShareSDK.signInAs(Wechat.NAME, null, null, null);
        server.close();
    }

    @Test
    public void signsInWithThePassword() throws Exception {
        ((EditText) login.findViewById(R.id.edt_login_userName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("apple123");
        click(login.findViewById(R.id.tv_login));
        // The screen finishing is the sign of a successful sign-in; the request and the stored
        // login are checked afterwards.
        waitUntil(login::isFinishing);

        Map<String, String> fields = server.last("userRest/userLogin").fields;
        // loginType "0" marks the password sign-in, unlike the WeChat path, which posts to
        // thirdParty/userLogin instead.
        assertEquals("0", fields.get("loginType"));
        assertEquals("13800000001", fields.get("userName"));
        // The password must go out through PasswordEncoder.encode, never as the typed "apple123".
        assertEquals(PasswordEncoder.encode("apple123"), fields.get("password"));
        // The user id 10001 comes from the server's login answer, which shows the reply was saved
        // through CysaLorHelper.
        assertEquals(10001L, CysaLorHelper.getUserLoginInfo().getUserId());
        assertEquals("13800000001", CysaLorHelper.getUserLoginName());
    }

    @Test
    public void aWrongNumberIsRefusedBeforeAnyRequest() throws Exception {
        ((EditText) login.findViewById(R.id.edt_login_userName)).setText("1380000");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("apple123");
        click(login.findViewById(R.id.tv_login));
        // "1380000" has only 7 digits, so the length check fires first.
        assertEquals(login.getString(R.string.wrong_phone_length), Screens.lastToast());
        ((EditText) login.findViewById(R.id.edt_login_userName)).setText("12800000001");
        click(login.findViewById(R.id.tv_login));
        // "12800000001" has 11 digits yet is still refused, so the number check goes beyond
        // length.
        assertEquals(login.getString(R.string.invalid_phone_number), Screens.lastToast());
        // settle() lets anything queued run, so the absence of a userLogin call is meaningful.
        Screens.settle();
        assertNull(server.last("userRest/userLogin"));
    }

    @Test
    public void aWeChatUserNewHereBindsAMobileNumber() throws Exception {
        // The WeChat user has an openid and a nickname but no picture, which the binding step
        // relies on later.
        ShareSDK.signInAs(Wechat.NAME, "wx-openid-9", "微信小张", null);
        // A "null" answer means no account is tied to this openid, so the screen moves on to
        // another activity instead of finishing.
        server.answer("thirdParty/userLogin", "null");
        click(login.findViewById(R.id.iv_login_WeChat));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("wx-openid-9", server.last("thirdParty/userLogin").fields.get("openId"));
        // back on the sign-in screen, WeChat still holds that sign-in, and a second tap signs in again
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        click(login.findViewById(R.id.iv_login_WeChat));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // the account has no name or picture yet, and WeChat gives no picture: the WeChat name alone completes it
        server.answer("thirdParty/userBinding", "{\"userId\": 10001, \"tokenId\": \"token-10001\"}");
        // The helper completes the binding for this openid against the queued userBinding answer.
        Screens.bindsTheMobile(startNext(BindMobileActivity.class), server, "wx-openid-9");
        // Because the account lacks a name and WeChat gave no picture, only the WeChat nickname is
        // written through modifyUser.
        assertEquals("微信小张", server.last("userRest/modifyUser").fields.get("nickName"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetsAForgottenPasswordAndFillsInTheNumber() throws Exception {
        click(login.findViewById(R.id.tv_forget_password));
        ForgetPwdActivity forget = startNext(ForgetPwdActivity.class);
        // The validUser answer is queued before the send-code button, which checks the number
        // before asking for a code.
        server.answer("userRest/validUser", "\"413\"");
        ((EditText) forget.findViewById(R.id.edt_login_userName)).setText("13800000001");
        click(forget.findViewById(R.id.btn_delay));
        // Waiting on sendMobileCode also guarantees validUser was already called, since it comes
        // first in this flow.
        waitUntil(() -> server.last("userRest/sendMobileCode") != null);
        assertEquals("13800000001", server.last("userRest/validUser").fields.get("validValue"));
        ((EditText) forget.findViewById(R.id.edt_login_verify_code)).setText("246810");
        ((EditText) forget.findViewById(R.id.edt_setting_password)).setText("pear4567");
        click(forget.findViewById(R.id.tv_submit));
        waitUntil(forget::isFinishing);

        Map<String, String> fields = server.last("userRest/resetUserPwd").fields;
        assertEquals("13800000001", fields.get("userMobile"));
        assertEquals("246810", fields.get("mobileCode"));
        // The new password is sent encoded, as in the sign-in request.
        assertEquals(PasswordEncoder.encode("pear4567"), fields.get("password"));
        // the sign-in screen takes the number back (event 1221)
        assertEquals("13800000001", text(login.findViewById(R.id.edt_login_userName)));
    }
}
