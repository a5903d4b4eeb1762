/*
 * Shared helpers for the self pick-up tests. startSignedIn starts the ShopServer and saves a
 * login, a position and a city through CysaLorHelper. start and destroyStarted track every screen
 * a test starts so tearDown can take them all down. Network answers arrive on okhttp's threads and
 * are posted to the main looper, which Robolectric runs only when told to, so every wait goes
 * through waitUntil. The view helpers search only the shown part of a view tree. STARTED is static
 * and shared, so destroyStarted must run after each test to empty it.
 */
package com.cysalor.app.selfpickup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.http.JsonUtil.GsonUtils;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Setup shared by the self pick-up tests: the shop-server stand-in, user 10001 signed in, a saved position. */
final class SelfPickUpTesting {

    private SelfPickUpTesting() {
    }

    /**
     * Controllers for every screen started since the last destroyStarted, in start order; only
     * destroyStarted empties it.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** Starts the screen as the system would (created, started, resumed, shown). */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded before returning, so a test that fails later still has this screen destroyed in
        // tearDown.
        STARTED.add(controller);
        return controller.get();
    }

    /** Destroys the started screens, so no page of a test stays on EventBus for the next one. */
    static void destroyStarted() {
        for (ActivityController<?> controller : STARTED) {
            // Each screen is paused, then stopped, then destroyed, the order the system follows
            // when taking a screen down.
            controller.pause().stop().destroy();
        }
        // Cleared so the next test does not destroy these controllers a second time.
        STARTED.clear();
    }

    static ShopServer startSignedIn() throws IOException {
        ShopServer server = ShopServer.start();
        // The user comes from userRest/userLogin.json under the stub data folder, read through
        // data.
        CysaLorHelper.saveUserLoginInfo(GsonUtils.fromJson(data("userRest/userLogin.json"), UserLoginInfo.class));
        // Saved as strings; the sites test expects exactly 30.29 and 120.17 in its requests and 杭州
        // in the title.
        CysaLorHelper.saveLatitude("30.29");
        CysaLorHelper.saveLongitude("120.17");
        CysaLorHelper.saveLocation("杭州");
        return server;
    }

    static String data(String action) throws IOException {
        // Resolves the action against stubs/shop-server/data relative to the working directory and
        // decodes it as UTF-8. A missing file throws an IOException.
        return new String(Files.readAllBytes(Paths.get("stubs/shop-server/data", action)), StandardCharsets.UTF_8);
    }

    /** Lets okhttp's threads answer and runs what they posted to the main looper, until the condition holds. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of a real 25 ms sleep, which gives okhttp's threads time to answer,
        // plus running the main looper's tasks due in the next 20 ms. That is about 10 s of wall
        // time before the check fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more after the loop, so a condition that became true in the last round
        // still passes; otherwise the assertion fails with the what text.
        assertTrue(what, condition.getAsBoolean());
    }

    /** The text of the last toast (utilcode's ToastUtils shows it in its own view). */
    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // getLatestToast is null when no toast has been shown, and then so is the result.
        return toast == null ? null : firstText(toast.getView());
    }

    /**
     * Depth-first search that returns the first TextView's text found; null when the tree holds
     * none.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The shown view whose text is exactly the given one, or null. */
    static View viewWithText(View root, String text) {
        // A view that is not VISIBLE ends the search for its whole subtree. Only its own
        // visibility flag is checked, not whether it sits on screen.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match in full, so ¥59.8 does not match 59.8.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every shown view with that id, in layout order (list rows repeat ids). */
    static List<View> shownViews(View root, int id) {
        List<View> views = new ArrayList<>();
        collect(root, id, views);
        return views;
    }

    private static void collect(View root, int id, List<View> views) {
        // Children of a hidden view are skipped even if their own flag says VISIBLE.
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        // A matching group is added before its children, which keeps the list in layout order.
        if (root.getId() == id) {
            views.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), id, views);
            }
        }
    }
}
