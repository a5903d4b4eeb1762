/*
 * Base for the account tests. Before each test it starts a fresh ShopServer and signs the user in
 * through the real LoginRegisterActivity; after each test it destroys every activity it built and
 * closes the server. Subclasses start screens with start, wait for requests with waitForCall or
 * for texts with waitForText, tap by text, and pick out started screens with waitForStart. All
 * waiting goes through waitUntil, which sleeps real time so HTTP threads can answer and advances
 * the main looper clock so their posted results run.
 */
package com.cysalor.app.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.user.LoginRegisterActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The account tests' shared steps: the shop-server stand-in, user 10001 signed in through the app's
 * sign-in screen, screens started as the app starts them, waiting for answers, views found by text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {
    protected ShopServer server;

    @Before
    public void startServerAndSignIn() throws Exception {
        server = ShopServer.start();
        // The sign-in activity is tracked as well, so it is torn down after the test.
        Activity login = track(Robolectric.buildActivity(LoginRegisterActivity.class)).setup().get();
        ((TextView) login.findViewById(R.id.mEditLoginPhone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.mEditLoginVerifyCode)).setText("123456");
        login.findViewById(R.id.mTvLoginBottom).performClick();
        // Sign-in counts as done once user details are stored.
        waitUntil("signed in", () -> CysaLorHelper.getUserDetailsInfo() != null);
        // Drains the start queue so that a test's waitForStart sees only starts made after setup.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the sign-in screen's own starts are not the test's
        }
    }

    /** Ends the screens the test started, so none is left listening on the EventBus for the next test. */
    @After
    public void closeScreensAndServer() throws Exception {
        // An exception stops only that screen's teardown; the loop goes on and the server is still
        // closed.
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        server.close();
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    private <A extends Activity> ActivityController<A> track(ActivityController<A> screen) {
        screens.add(screen);
        return screen;
    }

    /** Starts the screen as the app does (an Intent with the caller's extras) and lets it load. */
    protected <A extends Activity> A start(Class<A> screen, Intent intent) {
        // A null intent is replaced by a blank one. Otherwise setClass retargets the caller's own
        // Intent in place and keeps its extras, so an intent from waitForStart can be passed
        // straight in.
        A activity = track(Robolectric.buildActivity(screen, intent == null ? new Intent() : intent.setClass(RuntimeEnvironment.getApplication(), screen))).setup().get();
        idle();
        return activity;
    }

    /**
     * Lets okhttp's threads answer and runs what they post to the main looper, until the condition holds;
     * the main looper's clock goes on as it waits (delayed dialogs and toasts end).
     */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s. The condition is checked once more in the
        // assert so a timeout fails with the given message.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Runs only tasks already due; it neither advances the clock nor waits for other threads.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the stand-in has been asked for the action and gives that request. */
    protected ShopServer.Call waitForCall(String action) throws InterruptedException {
        waitUntil(action + " asked", () -> server.last(action) != null);
        return server.last(action);
    }

    /** The shown TextView under root whose text is text, or null. */
    protected static TextView findText(View root, String text) {
        // A visibility other than VISIBLE ends the search of that subtree. The text must match the
        // whole shown text, not just part of it.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a view shows text. */
    protected static TextView waitForText(View root, String text) throws InterruptedException {
        waitUntil("shows " + text, () -> findText(root, text) != null);
        return findText(root, text);
    }

    /** Taps the view showing text, or the nearest parent of it that takes taps. */
    protected static void tapText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs to the first ancestor with a click listener and stops when the parent is no
        // longer a View.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Waits until the app starts the screen (passing over others it started) and gives its Intent. */
    protected static Intent waitForStart(Class<?> screen) throws InterruptedException {
        // Intents for other screens are dequeued and dropped while searching. Once the wanted
        // screen is found, draining stops and later starts stay queued. Intents without a
        // component are skipped.
        Intent[] found = new Intent[1];
        waitUntil(screen.getSimpleName() + " starts", () -> {
            Intent intent;
            while (found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
