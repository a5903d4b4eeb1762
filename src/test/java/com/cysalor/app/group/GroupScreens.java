/*
 * Static helpers the group tests share to drive Robolectric screens. signIn saves a login and user
 * details parsed from the data files, data reads the JSON file for an action, and start builds a
 * screen and tracks it. waitUntil polls while draining the main looper, next takes the last
 * started intent, and row lays out a RecyclerView so a holder exists. Started controllers collect
 * in a static list until closeAll tears them down, so every test must call closeAll in its @After.
 */
package com.cysalor.app.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.util.CysaLorHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the group-buy and reserve tests share: the signed-in member, waiting for the stand-in, the next screen, rows. */
final class GroupScreens {

    /**
     * Static, so it is shared by every test in the process; only closeAll empties it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private GroupScreens() {
    }

    /** Signs in as the data set's user 10001 (a member, level 1) the way the sign-in screens save a login. */
    static void signIn() throws Exception {
        CysaLorHelper.saveUserLoginInfo(JsonUtil.GsonUtils.fromJson(data("userRest/userLogin"), UserLoginInfo.class));
        CysaLorHelper.saveUserDetailsInfo(JsonUtil.GsonUtils.fromJson(data("userRest/getBaseUserById"), UserDetailsInfo.class));
    }

    /**
     * The path is relative to the directory the tests run in, so action "groupon/getGrouponDetail"
     * reads groupon/getGrouponDetail.json under the data folder. A missing file makes
     * Files.readAllBytes throw.
     */
    static String data(String action) throws Exception {
        return new String(Files.readAllBytes(new File("stubs/shop-server/data/" + action + ".json").toPath()), StandardCharsets.UTF_8);
    }

    /** The group-buy goods of the data set (activity 501, goods 2001), as the goods page hands it on. */
    static GrouponDetailReponse grouponDetail() throws Exception {
        return JsonUtil.GsonUtils.fromJson(data("groupon/getGrouponDetail"), GrouponDetailReponse.class);
    }

    /** Lets okhttp's threads answer and runs what they posted to the main looper, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about ten seconds. The condition is checked before the
        // first sleep, so a condition that already holds returns at once.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Idling after each sleep runs the callbacks the network threads posted to the main
            // looper during it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more, so a condition that turns true on the last idle
        // still passes.
        assertTrue("the screen never got there", condition.getAsBoolean());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass points the given intent at this screen, so an intent taken from next keeps its
        // extras but opens this class. setup drives the lifecycle through to resumed.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
        started.add(controller);
        // Runs the work posted during creation before the caller reads any views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Closes the screens a test started, so that their pages leave the event bus, which outlives the test. */
    static void closeAll() {
        // Pause, stop and destroy follow the order the activity lifecycle requires.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        started.clear();
    }

    /** The intent of the screen the app started last. */
    static Intent next(Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from the queue, so a second next for one start
        // fails. The tests wait with peekNextStartedActivity, which leaves the intent in the
        // queue.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // Comparing class names catches a tap that started a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void click(View view) {
        // performClick returns false when the view has no click listener, and that fails the test.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the adapter row at this position, laid out by the list. */
    static View row(RecyclerView list, int position) {
        // Measuring 1080 wide and at most 4000 high, then laying out, makes the list bind holders
        // for the rows that fit. A position below that height gets no holder and fails the
        // assertNotNull.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static String text(View view) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) view).getText().toString();
    }
}
