/*
 * Sets up every screen in onCreate in a fixed order. Window features come before super.onCreate,
 * and the window flags and layout come after it. Binding, EventBus registration, the enter
 * transition and the subclass hooks follow. The same transition mode picks the animation on entry
 * and, from finish(), on exit. Back presses go through handleBackPress(), which subclasses may
 * override and which by default falls back to the library's back.
 */
package com.cysalor.app.feature.ui.activity.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.taldavio.utils.EventMessage;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Root of every screen: the window follows the subclass's orientation, status bar and transition
 * hooks; the layout comes from getLayoutId() and is bound with ButterKnife; EventBus messages reach
 * handleResultCode() on the main thread while the screen exists. After binding, the hooks run in the
 * order initContent(savedInstanceState), initViews(), initListeners(), initData().
 */
public abstract class BaseActivity extends SupportActivity {

    /**
     * How the screen comes in and goes out.
     */
    public enum TransitionMode {
        /**
         * Only the switch in overrideTransition reads these. MAIN gets no animation through its
         * default branch.
         */
        LEFT, RIGHT, BOTTOM, FADE, MAIN
    }

    public enum ScreenOrientationMode {
        /**
         * A screen gets a locked portrait orientation only when getScreenOrientation() returns
         * PORTRAIT. A null return leaves the orientation to the system.
         */
        PORTRAIT
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation and the no-title feature are requested before super.onCreate, because window
        // features have to be set before content is added.
        if (getScreenOrientation() == ScreenOrientationMode.PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (!isTitleBarVisible()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        // The status bar is hidden when asked. Otherwise it is made translucent only on KitKat or
        // later. The two flags are never set together.
        if (isStatusBarHidden()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (isTranslucent() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(getLayoutId());
        // Not unbound in onDestroy: the screens use their bound views after super.onDestroy(),
        // and an activity's views go with it.
        ButterKnife.bind(this);
        // Registered before the hooks run, so events posted while they run can already reach
        // handleResultCode(). onDestroy unregisters it.
        EventBus.getDefault().register(this);
        overrideTransition(true);
        initContent(savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish(), so it applies to this closing screen.
        overrideTransition(false);
    }

    /**
     * Back goes to handleBackPress(); the library's back (pop a fragment, else finish) is its default.
     */
    @Override
    public void onBackPressedSupport() {
        // Subclasses override handleBackPress() rather than this method, so that calling super
        // still reaches the library's back.
        handleBackPress();
    }

    public void handleBackPress() {
        super.onBackPressedSupport();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventMessage message) {
        handleResultCode(message);
    }

    /**
     * Shows the fragment as the root of the container.
     */
    public void addFragment(int containerId, SupportFragment fragment) {
        loadRootFragment(containerId, fragment);
    }

    /**
     * Framework animations: LEFT and RIGHT slide, BOTTOM and FADE fade, MAIN has none.
     */
    private void overrideTransition(boolean enter) {
        switch (getTransitionMode()) {
            case LEFT:
            case RIGHT:
                // On entry only the incoming animation is set, a slide in from the left. On exit
                // only the outgoing one is set, a slide out to the right. 0 means no animation on
                // the other side.
                overridePendingTransition(enter ? android.R.anim.slide_in_left : 0, enter ? 0 : android.R.anim.slide_out_right);
                break;
            case BOTTOM:
            case FADE:
                overridePendingTransition(enter ? android.R.anim.fade_in : 0, enter ? 0 : android.R.anim.fade_out);
                break;
            default:
                overridePendingTransition(0, 0);
                break;
        }
    }

    protected abstract int getLayoutId();

    /**
     * Runs first among the hooks, with the saved state, after the layout is bound.
     */
    protected abstract void initContent(Bundle savedInstanceState);

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    /**
     * Receives every EventMessage posted while the screen is registered. The default ignores them,
     * and subclasses switch on getCode().
     */
    protected void handleResultCode(EventMessage msg) {
    }

    protected abstract TransitionMode getTransitionMode();

    protected abstract ScreenOrientationMode getScreenOrientation();

    /**
     * No swipe-back library is in the build: the hook is declared for the subclasses' settings.
     */
    protected abstract boolean isSwipeBackEnabled();

    protected abstract boolean isTitleBarVisible();

    protected abstract boolean isStatusBarHidden();

    protected abstract boolean isTranslucent();
}
