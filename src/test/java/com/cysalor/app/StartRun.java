/*
 * Walks the app once from its launcher intent, as a user would. It grants the requested
 * permissions, follows the splash into the guide, pages the guide, taps each tab and signs in when
 * the me tab asks for it. Each screen is built by launch from the intent the app queued and found
 * through waitForStart, then passed to show, which prints the visible texts and writes a PNG drawn
 * with native graphics. Nothing is asserted beyond each step being reached within waitFor's 15 s
 * limit.
 */
package com.cysalor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalor.app.shopserver.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start run (README: mvn -q test -Pstart): starts the shop-server stand-in, starts the app from the launcher intent
 * of its manifest as a phone would, lets the splash screen go on, and prints what each screen it reaches shows, with
 * a PNG of each under target/screens/. It acts only as a user would: accepts the permissions asked for, pages through
 * the first-launch guide, taps the five tabs and signs in with an SMS code where the me tab asks for it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        // show writes its PNGs into this directory, so it must exist first.
        new File("target/screens").mkdirs();
        try (ShopServer server = ShopServer.start()) {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);

            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash = launch(launcher);
            show("1-splash", splash);

            // On a fresh install the splash's next start is the guide; launch builds whatever
            // class the intent names.
            Activity guide = launch(waitForStart());
            show("2-guide", guide);
            View pager = find(guide, R.id.userGuide_banner);
            ((com.cysalor.app.view.widgets.UserGuideBanner) pager).getViewPager().setCurrentItem(2);
            idle(500);
            guide.findViewById(R.id.tv_jump).performClick();

            Activity main = launch(waitForStart());
            String[] tabs = {"home", "categories", "discovery", "cart", "me"};
            // Only the first four tabs are shown this way, because tab 4 starts sign-in and is
            // handled below.
            for (int i = 0; i < 4; i++) {
                clickTab(main, i);
                show("3-tab-" + i + "-" + tabs[i], main);
            }
            clickTab(main, 4);
            Intent signInIntent = waitForStart();
            Activity signIn = launch(signInIntent);
            show("4-sign-in", signIn);
            ((TextView) signIn.findViewById(R.id.mEditLoginPhone)).setText("13800000001");
            ((TextView) signIn.findViewById(R.id.mEditLoginVerifyCode)).setText("123456");
            idle(1200);
            signIn.findViewById(R.id.mTvLoginBottom).performClick();
            // The sign-in screen finishes itself once the request succeeds, so this waits out the
            // network round trip.
            waitFor(signIn::isFinishing);
            // Robolectric does not hand a started activity's result back on its own, so
            // MainActivity is given RESULT_OK for the sign-in intent, as after a real return.
            shadowOf(main).receiveResult(signInIntent, Activity.RESULT_OK, null);
            show("5-tab-4-me", main);
            System.out.println("requests the app sent: " + server.calls().size());
        }
    }

    private void clickTab(Activity main, int index) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tab_layout);
        tabs.getChildAt(index).performClick();
        idle(300);
    }

    /** Starts the activity the intent names, the way the system would. */
    private Activity launch(Intent intent) throws ClassNotFoundException {
        // The cast is unchecked and assumes the intent names an Activity subclass; an unknown
        // class name throws ClassNotFoundException out of the run.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(300);
        return activity;
    }

    /** The next activity the app starts; the splash and the sign-in wait on real timers and the network. */
    private Intent waitForStart() {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it dequeued, since
        // getNextStartedActivity removes it from the queue.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private void waitFor(BooleanSupplier condition) {
        // The limit is 15 s of wall-clock time, after which an AssertionError ends the run.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app went no further");
            }
            idle(100);
        }
    }

    /** Lets the main looper and the app's background threads (timers, HTTP) run for about ms milliseconds. */
    private void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs tasks posted during the final sleep that are due at the current clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View find(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Prints the texts the screen shows and writes target/screens/NAME.png. */
    private void show(String name, Activity activity) throws Exception {
        idle(500);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "): " + String.join(" | ", texts));
        // createBitmap rejects a zero width or height, which a view that was never laid out has,
        // so both are at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void collectTexts(View view, List<String> texts) {
        // Unlike StartJobsTest.texts, a hidden view ends the walk of its whole subtree. Blank
        // texts are skipped and newlines are flattened so each screen prints on one line.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
