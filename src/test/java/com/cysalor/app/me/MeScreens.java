/*
 * Holds the steps the me-area tests share. signIn stores the data set's user from JSON files under
 * stubs/shop-server/data, start builds a screen through Robolectric and remembers its controller,
 * and closeAll destroys those controllers newest first. Answers are delivered on okhttp threads,
 * so tests call until to idle the main looper repeatedly until a condition holds, or settle for a
 * fixed short run. shown and toast turn a view tree into its visible texts, one per line, which
 * most assertions search.
 */
package com.cysalor.app.me;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.http.JsonUtil.GsonUtils;
import com.cysalor.app.util.CysaLorHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the me-area tests share: the data set's signed-in user, starting a screen, and waiting for answers. */
final class MeScreens {
    /**
     * Every controller that start made, in start order, kept until closeAll clears it. It is
     * static, so it is shared by every test class in the JVM and must be emptied after each test.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private MeScreens() {
    }

    /** Signs in as user 10001 of the data set, kept the way the app keeps a login. */
    static void signIn() throws Exception {
        CysaLorHelper.saveUserLoginInfo(GsonUtils.fromJson(data("userRest/userLogin.json"), UserLoginInfo.class));
        CysaLorHelper.saveUserDetailsInfo(GsonUtils.fromJson(data("userRest/getBaseUserById.json"), UserDetailsInfo.class));
    }

    /**
     * Reads a data file by its action path relative to the working directory; for example,
     * userRest/userLogin.json becomes stubs/shop-server/data/userRest/userLogin.json, decoded as
     * UTF-8.
     */
    static String data(String action) throws Exception {
        return new String(Files.readAllBytes(Paths.get("stubs/shop-server/data", action)), StandardCharsets.UTF_8);
    }

    /** Starts the screen with the extras its caller puts in, as startActivityWithBundle does. */
    static <T extends Activity> T start(Class<T> screen, Bundle extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup runs the create, start and resume steps, so the screen's first requests are
        // already out when settle runs.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Recorded so that closeAll can tear the screen down after the test.
        started.add(controller);
        settle();
        return controller.get();
    }

    /** Destroys the started screens, so none of them stays on the event bus for the next test. */
    static void closeAll() {
        // Newest first, so a screen started on top of another is destroyed before the one below
        // it.
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                // A failure here is swallowed so that one screen cannot stop the others from being
                // destroyed.
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen that finished itself is already past these steps
            }
        }
        started.clear();
    }

    /** Runs the main looper until the condition holds: requests are answered on okhttp's threads. */
    static void until(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds with a 25 ms sleep each, about ten seconds, before the test fails
        // with the given name.
        for (int i = 0; i < 400; i++) {
            // Idling runs the callbacks that okhttp threads posted to the main looper, and the
            // condition is checked only after that.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("waited in vain for " + what);
    }

    /** Lets pending answers and posted work run. */
    static void settle() throws InterruptedException {
        // Eight rounds of idle and a 25 ms sleep, about 200 ms, give background answers time to
        // post. The final idle runs whatever arrived during the last sleep.
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown text views under the root, one per line. */
    static String shown(View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped with its whole subtree, so texts under hidden or
        // gone parents never appear.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views add nothing, so the result has no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The text of the latest toast (utilcode's ToastUtils shows it in a view of its own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown. Otherwise it searches the toast's own view and
        // trims the trailing newline.
        return toast == null ? null : shown(toast.getView()).trim();
    }

    static View root(Activity activity) {
        // The decor view is the top of the window's tree, so shown(root(...)) also covers the
        // views of the activity's fragments.
        return activity.getWindow().getDecorView();
    }
}
