package com.cysalor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.cysalor.app.data.entity.entity.PushMessage;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.feature.discovery.DiscoverDetailsActivity;
import com.cysalor.app.feature.ui.activity.MainActivity;
import com.cysalor.app.feature.ui.activity.UserGuideActivity;
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsDetailsActivity;
import com.cysalor.app.feature.ui.activity.me.mes.MessageActivity;
import com.cysalor.app.feature.ui.activity.me.myorder.OrderDetailActivity;
import com.cysalor.app.feature.ui.activity.user.LoginRegisterActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.FirstLaunchPrefs;
import com.cysalor.app.view.widgets.UserGuideBanner;
import com.taldavio.utils.EventMessage;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, the first-launch guide, push and deep links, the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * The application behind every activity built here; its shadow records started activities and
     * holds the granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        // Reads the permissions the manifest requests and grants all of them, so no screen stops
        // at a permission prompt.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /** A new install goes from the launcher to the guide, whose last page goes on to MainActivity. */
    @Test
    public void firstLaunchShowsTheGuideThenTheMainScreen() {
        // The manifest's launcher intent, the same one a phone's home screen sends.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashNewActivity.class, launcher).setup().get();
        // The splash screen starts its next screen after a delay, so the test waits for the start
        // instead of reading the queue at once.
        Intent guide = waitForStart();
        assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        UserGuideActivity guideActivity = Robolectric.buildActivity(UserGuideActivity.class, guide).setup().get();
        ((UserGuideBanner) guideActivity.findViewById(R.id.userGuide_banner)).getViewPager().setCurrentItem(2);
        // Moves the banner to its third page (index 2) and lets the page change run before the
        // jump button is tapped.
        idle(300);
        guideActivity.findViewById(R.id.tv_jump).performClick();
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        // Going through the guide clears the first-launch flag, which is why the second splash
        // below goes straight to MainActivity.
        assertFalse(FirstLaunchPrefs.isFirstLaunch());

        // the next start skips the guide
        Robolectric.buildActivity(SplashNewActivity.class, launcher).setup();
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    /** Five tabs; the me tab asks for sign-in; the cart badge; back twice on the home tab leaves. */
    @Test
    public void mainScreenTabsBadgeAndDoubleBack() {
        // Builds MainActivity directly, without the splash or a signed-in user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(300);
        assertEquals(5, main.mMainTabLayout.getChildCount());

        main.mMainTabLayout.getChildAt(1).performClick();
        idle(300);
        assertEquals(1, main.getCurrentTab());
        main.mMainTabLayout.getChildAt(4).performClick();
        // Without a signed-in user, the me tab (index 4) starts the sign-in screen, and the
        // selected tab stays at 1, the one chosen before.
        assertEquals(LoginRegisterActivity.class.getName(), waitForStart().getComponent().getClassName());
        assertEquals(1, main.getCurrentTab());

        // Posts event code 1206 with value 3 on the default EventBus, then expects some shown text
        // on the main screen to contain "3".
        EventBus.getDefault().post(new EventMessage<>(1206, 3));
        idle(100);
        assertTrue(texts(main).contains("3"));

        // From tab 1 the first back returns to tab 0. On the home tab the next back keeps the
        // activity alive, and only the press after it finishes it.
        main.onBackPressed();
        idle(100);
        assertEquals(0, main.getCurrentTab());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A tapped push reaches the app, running or not; a push opens its target above MainActivity; a banner's action opens its page; the shared invitation link asks for sign-in with its code. */
    @Test
    public void pushTargetsAndInvitationLink() throws Exception {
        // Marks the first launch as done so that pushes route to their targets and not to the
        // guide.
        FirstLaunchPrefs.setFirstLaunch(false);
        // a tapped notification, the app not running: the splash screen starts with the message
        app.sendBroadcast(notificationOpened("{\"pushType\":0,\"viewType\":0,\"forwardUrl\":\"2001\"}"));
        // The notification-opened broadcast carries the message JSON in extraMap, and the app
        // answers by starting the splash screen with a flag and the parsed PushMessage.
        Intent fromPush = waitForStart();
        assertEquals(SplashNewActivity.class.getName(), fromPush.getComponent().getClassName());
        assertTrue(fromPush.getBooleanExtra("from_ali_cloud_push", false));
        // The parsed message must equal one built from the same values, so this relies on
        // PushMessage's equals.
        assertEquals(new PushMessage(0, 0, 0, "2001"), fromPush.getSerializableExtra("from_ali_cloud_push_extra"));
        // The forwardUrl string "2001" arrives as the long extra goodsId 2001.
        Intent goods = assertPushOpens(new PushMessage(0, 0, 0, "2001"), GoodsDetailsActivity.class);
        assertEquals(2001L, goods.getLongExtra("goodsId", 0));
        // A push built with 5 and 9001 opens the order detail with order_id 9001, and one built
        // with 3 opens the message list.
        assertEquals(9001L, assertPushOpens(new PushMessage(5, 9001, -1, ""), OrderDetailActivity.class).getLongExtra("order_id", 0));
        assertPushOpens(new PushMessage(3, 0, -1, ""), MessageActivity.class);

        // A banner action goes through handlePushAction directly, and the string id "601" arrives
        // as the long extra discover_id 601.
        CysaLorHelper.handlePushAction(4, "601", false);
        Intent discover = waitForStart();
        assertEquals(DiscoverDetailsActivity.class.getName(), discover.getComponent().getClassName());
        assertEquals(601L, discover.getLongExtra("discover_id", 0));

        // the invite page's link of member 10001, opened as a browser opens it
        CysaLorHelper.saveUserDetailsInfo(JsonUtil.GsonUtils.fromJson(new String(Files.readAllBytes(
                Paths.get("stubs/shop-server/data/userRest/getBaseUserById.json")), StandardCharsets.UTF_8), UserDetailsInfo.class));
        // The share URL is built from the saved user details and wrapped as a browser sends it, as
        // VIEW with the BROWSABLE category, so it resolves through the manifest's intent filters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(CysaLorHelper.getInviteFriendsShareUrl())).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(MainActivity.class.getName(), target.activityInfo.name);
        // resolveActivity only names the target, so the component is set explicitly before
        // MainActivity is built with the link.
        Robolectric.buildActivity(MainActivity.class, link.setClassName(app, target.activityInfo.name)).setup();
        // MainActivity reads and stores the invite code from the link before it starts sign-in.
        assertEquals("LI10001", CysaLorHelper.getInviteCode());
        Intent signIn = waitForStart();
        assertEquals(LoginRegisterActivity.class.getName(), signIn.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginRegisterActivity.class, signIn).setup().get();
        // The sign-in screen fills its recommend-code field from the stored invite code.
        assertEquals("LI10001", ((TextView) login.findViewById(R.id.mEditRecommendCode)).getText().toString());

        // a tapped order notification, the app running: that order opens
        app.sendBroadcast(notificationOpened("{\"pushType\":5,\"orderId\":9002}"));
        // With activities already built, the same kind of broadcast opens the order directly
        // instead of the splash screen; orderId 9002 becomes order_id 9002.
        Intent order = waitForStart();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(9002L, order.getLongExtra("order_id", 0));
    }

    /** The broadcast of the push service when the user taps its notification. */
    private static Intent notificationOpened(String message) {
        // The push service's notification-opened action, with the message JSON under extraMap.
        return new Intent(MessageReceiver.NOTIFICATION_OPENED).putExtra("extraMap", message);
    }

    /** A newer version on the server shows the update dialog, whose button opens the download dialog; the same version none. */
    @Test
    public void newerVersionOffersTheUpdate() {
        // Version 1.0.10 must be taken as newer than the installed one, while 1.0.0 below must not
        // lead to a dialog.
        server.answer("app/getLastAppVersion", "{\"appVersion\":\"1.0.10\",\"note\":\"修复问题\",\"isForceUpgrade\":false,\"downloadUrl\":\"app.apk\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check is an HTTP call on another thread, so real time has to pass before the
        // dialog can appear.
        idle(1000);
        DialogFragment update = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update");
        assertNotNull(update);
        assertTrue(texts(update.getDialog().getWindow().getDecorView()).contains("修复问题"));
        // The download can't be had here, and its progress dialog closes when it fails: what opened is noted.
        List<String> opened = new ArrayList<>();
        // Records the tag of every fragment attached from now on, without descending into child
        // managers. The progress dialog closes when the download fails, so looking it up by tag
        // afterwards could miss it.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                opened.add(f.getTag());
            }
        }, false);
        update.getDialog().findViewById(R.id.tv_right).performClick();
        idle(300);
        assertTrue(opened.contains("progress"));

        server.answer("app/getLastAppVersion", "{\"appVersion\":\"1.0.0\",\"note\":\"\",\"isForceUpgrade\":false,\"downloadUrl\":\"app.apk\"}");
        // A new MainActivity makes its own version request, which now gets the 1.0.0 answer.
        MainActivity same = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        Fragment none = same.getSupportFragmentManager().findFragmentByTag("update");
        assertEquals(null, none);
    }

    /**
     * Starts the splash screen as a tapped push does, with the flag and the message. It expects
     * exactly two starts in this order: the target, then MainActivity. It returns the target's
     * intent so callers can check its extras.
     */
    private Intent assertPushOpens(PushMessage push, Class<?> target) {
        Intent intent = new Intent(app, SplashNewActivity.class)
                .putExtra("from_ali_cloud_push", true)
                .putExtra("from_ali_cloud_push_extra", push);
        Robolectric.buildActivity(SplashNewActivity.class, intent).setup();
        Intent top = waitForStart();
        assertEquals(target.getName(), top.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
        return top;
    }

    /**
     * Each getNextStartedActivity call removes one intent from the queue, so successive waits read
     * starts in order. It fails after 10 s of wall-clock time with no start.
     */
    private Intent waitForStart() {
        long end = System.currentTimeMillis() + 10_000;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null) {
            assertTrue("nothing was started", System.currentTimeMillis() < end);
            idle(100);
        }
        return next;
    }

    /**
     * Each round advances the main looper clock by 50 ms and sleeps 50 ms of real time, so both
     * delayed main-thread work and background threads make progress. idle(300) runs six rounds,
     * and an ms that is not a multiple of 50 rounds up, so 120 gives three.
     */
    private void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Joins, depth first, the text of every shown TextView, each followed by '|'. Callers test
     * with contains, so "3" matches any text holding a 3. Hidden groups are still walked, but
     * their children fail isShown themselves.
     */
    private static String texts(android.view.View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }
}
