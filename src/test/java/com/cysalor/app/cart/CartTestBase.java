/*
 * Base class for the cart tests: each test gets a fresh ShopServer, the data set's login saved
 * through CysaLorHelper, and registration on the default EventBus so every EventMessage posted
 * while it runs is kept in events. Activities are started through Robolectric controllers, which
 * are kept so stopAll can pause, stop and destroy them after a short drain of pending answers,
 * before the server closes. Waiting polls by sleeping and idling the main looper over 50 ms of
 * delayed posts; view helpers read visible text and find rows, the top fragment and dialogs.
 */
package com.cysalor.app.cart;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.feature.ui.activity.shoppingcart.PayOrderActivity;
import com.cysalor.app.feature.ui.activity.shoppingcart.ShoppingCartActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared setup of the cart area's tests: the shop-server stand-in, the user of its data set signed
 * in through the app's helper, the events the screens post, and waiting for the stand-in's answers.
 */
public abstract class CartTestBase {
    protected ShopServer server;
    /**
     * onEvent has no thread mode, so EventBus calls it on the posting thread and entries are added
     * by whichever thread posts.
     */
    protected final List<EventMessage> events = new ArrayList<>();
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServerAndSignIn() throws Exception {
        server = ShopServer.start();
        try (FileReader reader = new FileReader("stubs/shop-server/data/userRest/userLogin.json")) {
            // Only the login info is saved, unlike Screens.signIn, which also saves user details.
            CysaLorHelper.saveUserLoginInfo(new Gson().fromJson(reader, UserLoginInfo.class));
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void stopAll() throws Exception {
        // Unregistering first keeps the drained answers below from adding events after the test's
        // asserts.
        EventBus.getDefault().unregister(this);
        // Answers still on their way reach the pages while they are there.
        for (int i = 0; i < 4; i++) {
            Thread.sleep(50);
            idle();
        }
        for (ActivityController<?> controller : started) {
            // Controllers are torn down only after the drain, so answers arriving late find their
            // pages still alive.
            controller.pause().stop().destroy();
        }
        idle();
        server.close();
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    protected EventMessage event(int code) {
        // Searches from the end, so with repeated codes the latest message wins; null when none
        // matches, which waitUntil conditions rely on.
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).getCode() == code) {
                return events.get(i);
            }
        }
        return null;
    }

    protected <A extends Activity> A start(Class<A> type, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // A null Bundle gives a plain Intent; openCart casts its null to Bundle to pick this
        // overload over the Intent one.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return start(type, intent);
    }

    protected <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    /** Starts the activity the given one asked for, with the Intent it built. */
    protected <A extends Activity> A startNext(Activity from, Class<A> type) {
        // The activity's shadow is asked first, then the application's, since a screen may be
        // started through either context.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // A missing Intent or one naming another class fails with the expected type's name.
        assertTrue("no " + type.getSimpleName() + " was started", next != null
                && type.getName().equals(next.getComponent().getClassName()));
        return start(type, next);
    }

    /** Runs what the main looper holds, the next 50 ms of delayed posts included. */
    protected static void idle() {
        // idleFor moves the looper clock 50 ms ahead, so posts delayed up to 50 ms run too; longer
        // delays need repeated calls, which waitUntil makes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The cart page (ShoppingCartActivity) once its lines and total are shown. */
    protected ShoppingCartActivity openCart() throws InterruptedException {
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, (Bundle) null);
        TextView total = cart.findViewById(R.id.tv_total_money);
        // The cart counts as loaded once the total shows the sum of the data set's cart lines.
        waitUntil("the cart total", () -> total.getText().toString().contains("148.8"));
        return cart;
    }

    /** The pay page, reached from the cart's checkout, once the address and its freight are in. */
    protected PayOrderActivity openPayPage() throws InterruptedException {
        ShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.tv_calculate).performClick();
        waitUntil("the pay page", () -> shadowOf(cart).peekNextStartedActivity() != null);
        PayOrderActivity pay = startNext(cart, PayOrderActivity.class);
        SuperTextView postage = pay.findViewById(R.id.mStvPostage);
        // The pay page is ready once the postage field shows the data set's freight text, which
        // comes after the address answer.
        waitUntil("the freight", () -> "免邮".equals(postage.getRightString()));
        return pay;
    }

    protected static String right(Activity activity, int superTextViewId) {
        return ((SuperTextView) activity.findViewById(superTextViewId)).getRightString();
    }

    /** Lets okhttp's thread answer and the main looper run what it posted, until done holds. */
    protected static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 25 ms cap the wait at about ten seconds of sleep plus the looper time
        // advanced by each idle.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    protected boolean called(String action) {
        return server.last(action) != null;
    }

    protected int count(String action) {
        int count = 0;
        for (ShopServer.Call call : server.calls()) {
            // Matching on a leading slash plus the action keeps a path ending in a longer name
            // from counting.
            count += call.path.endsWith("/" + action) ? 1 : 0;
        }
        return count;
    }

    /** The texts of the shown TextViews under view, joined by "|". */
    protected static String shown(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view's whole subtree is skipped, so text under a GONE or INVISIBLE parent never
        // counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text is followed by a bar, so two views give "a|b|".
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** The row of the list that shows text. */
    protected static View row(RecyclerView list, String text) {
        // Only the list's attached children are searched, so a row the list has not laid out is
        // not found; the failure lists what was shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shown(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + shown(list));
    }

    /** The view of the page shown on top in the activity (a started fragment hides the one before). */
    protected static View top(FragmentActivity activity) {
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        // Walks from the end of the manager's list and returns the first visible fragment's view,
        // which may be null if it has none.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).isVisible()) {
                return pages.get(i).getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The view of the dialog fragment shown under tag. */
    protected static View dialog(FragmentActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue("no dialog " + tag, dialog != null);
        // The dialog's own window is read, since a DialogFragment's views are not in the
        // activity's view tree.
        return dialog.getDialog().getWindow().getDecorView();
    }
}
