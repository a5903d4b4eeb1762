/*
 * Provides the steps that the home tests share. signIn stores a login read from the server's data
 * files. waitUntil pumps Robolectric's main looper while background requests finish. findText,
 * tapText and waitForStart find and tap views by the text they show and pick out the Intents the
 * app starts. waitUntil is the only place time passes, and both other waiting helpers build on it.
 */
package com.cysalor.app.home;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.util.CysaLorHelper;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The home tests' shared steps: a signed-in user, waiting for the stand-in's answers, views found by their text. */
final class HomeTestSupport {

    private HomeTestSupport() {
    }

    /** Saves the stand-in's user 10001 the way the app saves a login. */
    static void signIn() throws Exception {
        // The path is relative to the test's working directory, so the data file must be found
        // from there.
        String json = new String(Files.readAllBytes(Paths.get("stubs/shop-server/data/userRest/userLogin.json")), StandardCharsets.UTF_8);
        CysaLorHelper.saveUserLoginInfo(JsonUtil.GsonUtils.fromJson(json, UserLoginInfo.class));
    }

    /** Lets okhttp's threads answer and runs what they post to the main looper, until the condition holds. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds in all, ending early once the condition
        // holds.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Sleeping lets okhttp's threads deliver, and idling then runs the callbacks they
            // posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails with the message what.
        assertTrue(what, condition.getAsBoolean());
    }

    /** The shown TextView under root whose text is text, or null. */
    static TextView findText(View root, String text) {
        // An INVISIBLE or GONE view hides its whole subtree, so hidden copies of a text are never
        // matched.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters alone, so styled text still matches plain text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // The search is depth first in child order, and the first match wins.
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the view showing text, or the nearest parent of it that takes taps. */
    static void tapText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // The climb stops at the first view with a click listener, or at the top, where the parent
        // is no longer a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs the work the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts the screen (passing over others it started) and gives its Intent. */
    static Intent waitForStart(Class<?> screen) throws InterruptedException {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitUntil(screen.getSimpleName() + " starts", () -> {
            Intent intent;
            // Started Intents are taken from the queue until the match is found. Non-matching ones
            // are discarded, and anything queued after the match stays for later calls.
            while (found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // An Intent with no component, such as an implicit one, is passed over.
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
