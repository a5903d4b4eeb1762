/*
 * Walks through the settings screen in one test. The version is checked twice, first with the
 * server's default answer, then with an answer that raises an update dialog. The test then opens
 * the about, feedback and account-safety screens and signs out through a confirmation dialog. The
 * second test checks that feedback can only be sent once text is entered, and that sending it
 * finishes the screen.
 */
package com.cysalor.app.me;

import static com.cysalor.app.me.MeScreens.settle;
import static com.cysalor.app.me.MeScreens.shown;
import static com.cysalor.app.me.MeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.setting.AboutUsActivity;
import com.cysalor.app.feature.ui.activity.me.setting.AccountSafeActivity;
import com.cysalor.app.feature.ui.activity.me.setting.IdeaBackActivity;
import com.cysalor.app.feature.ui.activity.me.setting.SettingActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings check the version, open about, feedback and account safety, and sign out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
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
    public void settingsCheckTheVersionOpenTheirScreensAndSignOut() throws Exception {
        SettingActivity activity = MeScreens.start(SettingActivity.class, null);
        // The settings views live in the activity's first fragment. The update dialog is found in
        // that fragment's child manager, while the sign-out dialog is on the activity's manager.
        Fragment settings = activity.getSupportFragmentManager().getFragments().get(0);
        activity.findViewById(R.id.mStvVersionUpdate).performClick();
        // With no answer set, the version check ends in a toast rather than a dialog.
        until("the version answer", () -> "已经是最新版本".equals(MeScreens.toast()));

        // This answer makes the next check open the dialog tagged update instead of a toast, with
        // note shown inside it.
        server.answer("app/getLastAppVersion", "{\"appVersion\": \"1.10.0\", \"note\": \"新增店铺收藏\", \"isForceUpgrade\": false, \"downloadUrl\": \"shop.apk\"}");
        activity.findViewById(R.id.mStvVersionUpdate).performClick();
        until("the update dialog", () -> settings.getChildFragmentManager().findFragmentByTag("update") != null);
        DialogFragment update = (DialogFragment) settings.getChildFragmentManager().findFragmentByTag("update");
        assertTrue(shown(update.getDialog().getWindow().getDecorView()).contains("新增店铺收藏"));
        // The dialog is dismissed and settled so that later clicks reach the settings rows.
        update.dismiss();
        settle();

        activity.findViewById(R.id.mStvAboutUs).performClick();
        // Each row starts its screen at once, and getNextStartedActivity takes the intents one by
        // one in start order.
        assertEquals(AboutUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.mStvFeedBack).performClick();
        assertEquals(IdeaBackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.mStvAccountSafe).performClick();
        assertEquals(AccountSafeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.mTvLoginOut).performClick();
        settle();
        DialogFragment logout = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("out_login");
        // tv_right confirms in this dialog. Afterwards the stored login must be cleared and the
        // settings screen finishing.
        logout.getDialog().findViewById(R.id.tv_right).performClick();
        settle();
        assertFalse(CysaLorHelper.isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackIsSentOnlyOnceSomethingIsWritten() throws Exception {
        IdeaBackActivity activity = MeScreens.start(IdeaBackActivity.class, null);
        // The send button starts disabled and is enabled by text entered in the field.
        assertFalse(activity.findViewById(R.id.tv_idea_commit).isEnabled());
        ((EditText) activity.findViewById(R.id.your_idea)).setText("希望能按店铺筛选订单");
        assertTrue(activity.findViewById(R.id.tv_idea_commit).isEnabled());
        activity.findViewById(R.id.tv_idea_commit).performClick();
        // The screen finishes after the feedback answer, so its finishing marks the request as
        // sent.
        until("the feedback sent", () -> activity.isFinishing());
        assertEquals("希望能按店铺筛选订单", server.last("customer/addUserOpinions").fields.get("opinionsContent"));
        assertEquals("10001", server.last("customer/addUserOpinions").fields.get("userId"));
    }
}
