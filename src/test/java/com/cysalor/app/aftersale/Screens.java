/*
 * Static helpers for the after-sale and sign-in tests: saving the data set's user as signed in,
 * starting activities under Robolectric and keeping them for cleanup, polling until a condition
 * holds, and reading views. Activities started through start or startNext land in a shared list
 * that closeAll empties after taking each one and its fragments, nested ones included, off the
 * default EventBus. Waiting sleeps so HTTP answers can arrive, then idles the main looper so their
 * callbacks run. startNext starts the exact Intent the app queued, extras included.
 */
package com.cysalor.app.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the after-sale and sign-in tests share: the signed-in user, waiting for the stand-in, the next screen, views. */
final class Screens {

    /**
     * Static, so it outlives a single test; closeAll must run in every teardown or earlier tests'
     * screens stay listed and registered.
     */
    private static final List<Activity> started = new ArrayList<>();

    private Screens() {
    }

    /** Signs in as the data set's user 10001 the way the sign-in screens save a login. */
    static void signIn() throws Exception {
        // Only files are read, relative to the working directory the tests run in; no request is
        // made to the server.
        CysaLorHelper.saveUserLoginInfo(JsonUtil.GsonUtils.fromJson(data("userRest/userLogin"), UserLoginInfo.class));
        CysaLorHelper.saveUserDetailsInfo(JsonUtil.GsonUtils.fromJson(data("userRest/getBaseUserById"), UserDetailsInfo.class));
    }

    /**
     * The action becomes a path by appending .json, so userRest/userLogin reads
     * stubs/shop-server/data/userRest/userLogin.json; a missing file throws.
     */
    static String data(String action) throws Exception {
        return new String(Files.readAllBytes(new File("stubs/shop-server/data/" + action + ".json").toPath()), StandardCharsets.UTF_8);
    }

    /** Lets okhttp's threads answer and runs what they posted to the main looper, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds of 25 ms cap the wait at about ten seconds of sleep; the condition is checked
        // first, so one already true costs no sleep.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop so the last idle's effects count before the test fails.
        assertTrue("the screen never got there", condition.getAsBoolean());
    }

    /** Gives answers already on their way the time to arrive. */
    static void settle() throws InterruptedException {
        // A fixed eight rounds, about 200 ms, that assert nothing; used when a test needs queued
        // answers drained or expects something not to happen.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(25);
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass points the Intent at the screen and keeps its extras, so a blank Intent and one
        // the app built both work; setup runs the activity through create, start and resume to
        // visible.
        T activity = keep(Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get());
        // Posts made during startup run here, before the test reads any views.
        idle();
        return activity;
    }

    /** A screen a test started itself, to be closed with the others. */
    static <T extends Activity> T keep(T activity) {
        started.add(activity);
        return activity;
    }

    /** Takes the screens a test started (and their pages) off the event bus, so none of them hears the next test's events. */
    static void closeAll() {
        for (Activity activity : started) {
            unregister(activity);
            // Fragments register on the bus apart from their activity, so each FragmentActivity's
            // fragment tree is walked too.
            if (activity instanceof FragmentActivity) unregister(((FragmentActivity) activity).getSupportFragmentManager());
        }
        started.clear();
    }

    private static void unregister(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            unregister(fragment);
            // Recursing into each child manager reaches fragments nested inside other fragments.
            unregister(fragment.getChildFragmentManager());
        }
    }

    private static void unregister(Object subscriber) {
        // Checked first, so objects that never subscribed are left alone.
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber);
    }

    /** The screen the app started last, started the way the app asked for it. */
    static <T extends Activity> T startNext(Class<T> screen) throws InterruptedException {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the Intent from the queue, unlike the peek in the wait,
        // so a second startNext sees the screen after this one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // Comparing class names fails the test if the app started a different screen than the one
        // expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** On a bind-mobile screen (both hold the same views): asks for a code, binds the number, and the user is signed in. */
    static void bindsTheMobile(Activity bind, ShopServer server, String openId) throws InterruptedException {
        ((EditText) bind.findViewById(R.id.mEditPhone)).setText("13800000001");
        click(bind.findViewById(R.id.mBtnDelay));
        waitUntil(() -> server.last("userRest/sendMobileCode") != null);
        ((EditText) bind.findViewById(R.id.mEditVerifyCode)).setText("112233");
        click(bind.findViewById(R.id.mTvConfirm));
        waitUntil(bind::isFinishing);

        // The asserts tie the request to the caller's openId and to the number and code typed
        // above, and check that the user id from the answer was saved.
        Map<String, String> binding = server.last("thirdParty/userBinding").fields;
        assertEquals(openId, binding.get("openId"));
        assertEquals("1", binding.get("loginType"));
        assertEquals("13800000001", binding.get("userMobile"));
        assertEquals("112233", binding.get("mobileCode"));
        assertEquals(10001L, CysaLorHelper.getUserLoginInfo().getUserId());
    }

    static void click(View view) {
        // performClick calls the listener directly, so it works on views that were never laid out;
        // idle then runs what the listener posted.
        view.performClick();
        idle();
    }

    /** The view of the adapter row at this position, laid out by the list. */
    static View row(RecyclerView list, int position) {
        // Without a measure and layout pass findViewHolderForAdapterPosition finds no holder even
        // when the adapter has items; rows that fall below 4000 px are not bound and fail the
        // assert.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The words of the last toast (utilcode shows them in a view of its own). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast without a view gives null here, and allText then returns an empty string.
        return toast == null ? null : allText(toast.getView());
    }

    /** The texts of a view and its children, in order. */
    static String allText(View view) {
        // Texts are joined with no separator and hidden views are included, unlike
        // CartTestBase.shown.
        if (view instanceof TextView) return text(view);
        if (view instanceof ViewGroup) {
            StringBuilder all = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(allText(((ViewGroup) view).getChildAt(i)));
            return all.toString();
        }
        return "";
    }
}
