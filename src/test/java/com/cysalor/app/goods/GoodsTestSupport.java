/*
 * Static helpers shared by the goods tests. start records each ActivityController so that
 * finishAll can destroy them all after a test. signIn stores the server's login answer file as the
 * app's saved login. waitUntil alternates between running the main looper and sleeping, so replies
 * from okhttp's thread get handled. findText searches the visible view tree for an exact text, and
 * clickText taps the nearest clickable view that holds it.
 */
package com.cysalor.app.goods;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.util.CysaLorHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The goods tests' shared steps: signing in as the data set's user, waiting for answers, finding and tapping texts. */
final class GoodsTestSupport {

    private static final List<ActivityController<?>> started = new ArrayList<>();

    private GoodsTestSupport() {
    }

    /** Starts a screen with the Intent its caller builds; finishAll() ends it. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs the screen through create, start and resume before it is recorded and
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Destroys the started screens, so their pages leave the EventBus before the next test. */
    static void finishAll() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
        started.clear();
    }

    /** Signs in the way the app keeps a login: the saved login of user 10001. */
    static void signIn() throws Exception {
        // The path is relative to the working directory, so the tests must run from the directory
        // that holds stubs. A missing file fails with an IOException.
        String json = new String(Files.readAllBytes(new File("stubs/shop-server/data/userRest/userLogin.json").toPath()), StandardCharsets.UTF_8);
        CysaLorHelper.saveUserLoginInfo(JsonUtil.GsonUtils.fromJson(json, UserLoginInfo.class));
    }

    /** Lets okhttp's thread answer and runs what it posted to the main looper, until the condition holds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // 400 tries with a 25 ms sleep give about ten seconds before the test fails with a
        // timeout, and time spent idling the looper is added on top.
        for (int i = 0; i < 400; i++) {
            // Idling comes first, so a condition that is already true returns without any sleep.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** The shown view whose text is exactly the given one, or null. */
    static TextView findText(View view, String text) {
        // Invisible and gone views are skipped together with all their children, so text on a
        // hidden page is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals works with any CharSequence, including styled text, and needs an exact
        // match, so a substring does not count.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first in child order, so when a text shows twice the first one
            // in layout order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a finger would: the nearest clickable view that holds it gets the click. */
    static void clickText(View root, String text) {
        View view = findText(root, text);
        // A missing text fails the test with the text in the message instead of a
        // NullPointerException.
        assertNotNull("no view shows " + text, view);
        // Climbs until a clickable view is found. At the root the loop stops even if the root is
        // not clickable, and that view still gets performClick.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling after the click runs whatever the click posted, such as showing a dialog, before
        // the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
