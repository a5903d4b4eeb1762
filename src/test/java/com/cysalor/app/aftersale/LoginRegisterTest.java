/*
 * Covers LoginRegisterActivity against the stub server: SMS sign-in, a refused code, an empty
 * number, registering with a stored invite code, WeChat sign-in through ShareSDK's signInAs, and
 * the recommend-code screen. A successful code sign-in sends the code as the password, then
 * fetches the user with the login token, and CysaLorHelper then holds the login and detail info.
 * The stored login stays null while the user still lacks a recommend code.
 */
package com.cysalor.app.aftersale;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.BindMobileKtActivity;
import com.cysalor.app.feature.ui.activity.WriteRecommendCodeActivity;
import com.cysalor.app.feature.ui.activity.user.LoginRegisterActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static com.cysalor.app.aftersale.Screens.click;
import static com.cysalor.app.aftersale.Screens.startNext;
import static com.cysalor.app.aftersale.Screens.text;
import static com.cysalor.app.aftersale.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in screen: SMS code, registering, WeChat with a new mobile, the recommend code. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
    /**
     * Unlike the other after-sales tests there is no sign-in in setUp, since signing in is what
     * these tests exercise.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        // Clears the WeChat user set by signInAs, so later tests start without one.
        ShareSDK.signInAs(Wechat.NAME, null, null, null);
        server.close();
    }

    @Test
    public void signsInWithAnSmsCode() throws Exception {
        LoginRegisterActivity login = Screens.start(LoginRegisterActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.mEditLoginPhone)).setText("13800000001");
        // The code is sent for the number typed in the login phone field.
        click(login.findViewById(R.id.mBtnLoginDelay));
        waitUntil(() -> server.last("userRest/sendMobileCode") != null);
        assertEquals("13800000001", server.last("userRest/sendMobileCode").fields.get("userMobile"));
        ((EditText) login.findViewById(R.id.mEditLoginVerifyCode)).setText("246810");
        click(login.findViewById(R.id.mTvLoginBottom));
        waitUntil(login::isFinishing);

        Map<String, String> fields = server.last("userRest/userLogin").fields;
        // loginType is 1 for a code sign-in, and the password field carries the SMS code.
        assertEquals("1", fields.get("loginType"));
        assertEquals("13800000001", fields.get("userName"));
        assertEquals("246810", fields.get("password"));
        // The details request carries the token; only after it has run are the login and details
        // stored.
        assertEquals("token-10001", server.last("userRest/getBaseUserById").fields.get("tokenId"));
        assertEquals(10001L, CysaLorHelper.getUserLoginInfo().getUserId());
        assertEquals("SHOP01", CysaLorHelper.getUserDetailsInfo().getInvitationCode());
    }

    @Test
    public void aWrongCodeSignsNobodyIn() throws Exception {
        // The server answers the login with an error code and message, and that message is what
        // the toast shows.
        server.fail("userRest/userLogin", "10002", "验证码错误");
        LoginRegisterActivity login = Screens.start(LoginRegisterActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.mEditLoginPhone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.mEditLoginVerifyCode)).setText("111111");
        click(login.findViewById(R.id.mTvLoginBottom));
        waitUntil(() -> server.last("userRest/userLogin") != null);
        Screens.settle();
        // After a refused code there is no details fetch and no next screen, the sign-in screen
        // stays open, and nothing is stored.
        assertNull(server.last("userRest/getBaseUserById"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(CysaLorHelper.getUserDetailsInfo());
        assertEquals("验证码错误", Screens.lastToast());
    }

    @Test
    public void anEmptyPhoneSendsNoCode() throws Exception {
        LoginRegisterActivity login = Screens.start(LoginRegisterActivity.class, new Intent());
        // An empty number is refused before any request is made, with the correct-number prompt as
        // a toast.
        click(login.findViewById(R.id.mBtnLoginDelay));
        Screens.settle();
        assertEquals(login.getString(R.string.input_correct_phone_number), Screens.lastToast());
        assertNull(server.last("userRest/sendMobileCode"));
        assertNull(CysaLorHelper.getUserLoginInfo());
    }

    @Test
    public void registersWithTheInviteCodeOfTheLinkThatOpenedIt() throws Exception {
        // The stored code is lowercase; the field shows it as stored, while registration sends it
        // upper-cased.
        CysaLorHelper.saveInviteCode("shop01");
        Intent open = new Intent().putExtra("from_invite", true);
        // Built by hand instead of with Screens.start so that the controller can deliver a new
        // intent later.
        ActivityController<LoginRegisterActivity> controller = Robolectric.buildActivity(LoginRegisterActivity.class,
                open.setClass(org.robolectric.RuntimeEnvironment.getApplication(), LoginRegisterActivity.class)).setup();
        LoginRegisterActivity login = Screens.keep(controller.get());
        // a link without an invitation code keeps the stored one
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.shop.example/register")));
        // After the new intent the field still shows the stored code.
        assertEquals("shop01", text(login.findViewById(R.id.mEditRecommendCode)));

        ((EditText) login.findViewById(R.id.mEditRegPhone)).setText("13900000002");
        ((EditText) login.findViewById(R.id.mEditRegVerifyCode)).setText("135790");
        click(login.findViewById(R.id.mTvRegisterBottom));
        waitUntil(login::isFinishing);

        Map<String, String> register = server.last("userRest/regUser").fields;
        assertEquals("13900000002", register.get("userMobile"));
        assertEquals("135790", register.get("mobileCode"));
        // The invitation code is sent upper-cased, although it was stored and shown in lowercase.
        assertEquals("SHOP01", register.get("invitationCode"));
        // Registration is followed by a login with the new number, which is what stores the user.
        assertEquals("13900000002", server.last("userRest/userLogin").fields.get("userName"));
        assertEquals(10001L, CysaLorHelper.getUserLoginInfo().getUserId());
    }

    @Test
    public void aNewWeChatUserBindsAMobileNumber() throws Exception {
        // a WeChat user with no picture
        ShareSDK.signInAs(Wechat.NAME, "wx-openid-7", "微信小王", null);
        // A 412 answer to the third-party login sends the user on to bind a mobile number.
        server.fail("thirdParty/userLogin", "412", "未绑定手机号");
        LoginRegisterActivity login = Screens.start(LoginRegisterActivity.class, new Intent());
        click(login.findViewById(R.id.mIvWechat));
        waitUntil(() -> server.last("thirdParty/userLogin") != null);
        Screens.settle();
        // The openId comes from the WeChat user set above.
        assertEquals("wx-openid-7", server.last("thirdParty/userLogin").fields.get("openId"));

        // Screens.bindsTheMobile completes the bind screen with this server and openId.
        Screens.bindsTheMobile(startNext(BindMobileKtActivity.class), server, "wx-openid-7");
        // the bound login (event 112) closes the sign-in screen too
        assertTrue(login.isFinishing());
    }

    @Test
    public void aUserWithoutARecommendCodeEntersOne() throws Exception {
        // Removing the invitation code from the fixture text depends on its exact spacing; if the
        // text differed, replace would change nothing and the user would keep a code.
        server.answer("userRest/getBaseUserById", Screens.data("userRest/getBaseUserById").replace("\"invitationCode\": \"SHOP01\",", ""));
        LoginRegisterActivity login = Screens.start(LoginRegisterActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.mEditLoginPhone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.mEditLoginVerifyCode)).setText("246810");
        click(login.findViewById(R.id.mTvLoginBottom));
        waitUntil(() -> server.last("userRest/getBaseUserById") != null);
        Screens.settle();
        // Without a recommend code the login is not stored yet, and the recommend screen opens
        // instead.
        assertNull(CysaLorHelper.getUserLoginInfo());

        WriteRecommendCodeActivity recommend = startNext(WriteRecommendCodeActivity.class);
        ((EditText) recommend.findViewById(R.id.mEditRecommendCode)).setText("ab12cd");
        click(recommend.findViewById(R.id.mTvConfirm));
        waitUntil(recommend::isFinishing);

        Map<String, String> fields = server.last("userRest/addInvitationCode").fields;
        assertEquals("10001", fields.get("userId"));
        // The code is upper-cased for the request, while the stored details keep it as typed.
        assertEquals("AB12CD", fields.get("invitationCode"));
        assertEquals("ab12cd", CysaLorHelper.getUserDetailsInfo().getInvitationCode());
        // Finishing the recommend step closes the sign-in screen too.
        assertTrue(login.isFinishing());
    }
}
