/*
 * Shared base for the app's screens. It wires an optional title bar whose left icon closes the
 * screen, and keeps one lazily created progress dialog. It also gathers RxJava subscriptions from
 * subclasses via addDisposable; onDestroy cancels this screen's requests through RequestFactory
 * and disposes them all. Some event codes passed to handleResultCode finish the screen. The
 * boolean hooks fix portrait orientation, LEFT transition, visible title bar and status bar,
 * translucency and no swipe-back, which subclasses may override.
 */
package com.cysalor.app.feature.ui.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.view.dialog.LeProgressDialog;
import com.cysalor.app.view.widgets.TitleView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class CysaLorActivity extends BaseActivity {

    /**
     * Created on the first addDisposable call; if nothing is ever added it stays null and
     * onDestroy skips it.
     */
    private CompositeDisposable compositeDisposable;
    private LeProgressDialog progressDialog;

    @Nullable
    @BindView(R.id.mTitleView)
    protected TitleView mTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title view is optional in the layout, so screens without R.id.mTitleView get no
        // back-icon wiring.
        if (mTitleView != null) {
            mTitleView.setOnLeftIconClickListener(this::finish);
        }
    }

    /**
     * Show progress.
     *
     * @param message the message
     */
    public void showProgress(String message) {
        // One dialog instance is reused for the screen's whole life.
        if (progressDialog == null) {
            progressDialog = new LeProgressDialog(this);
        }
        // A call while the dialog is already up is ignored, so its message is not changed.
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
        // An empty message hides the loading text and uses large padding; otherwise the text is
        // shown with compact padding.
        if (StringUtils.isEmpty(message)) {
            progressDialog.hideLoading();
            progressDialog.setLargePadding();
        } else {
            progressDialog.showLoading(message);
            progressDialog.setCompactPadding();
        }
    }

    /**
     * Dismiss progress.
     */
    public void dismissProgress() {
        // Does nothing if no dialog was ever created or it is already closed.
        if (progressDialog == null || !progressDialog.isShowing()) {
            return;
        }
        progressDialog.releaseProgressBar();
        progressDialog.dismiss();
    }

    protected void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests registered for this activity are cancelled before the collected subscriptions
        // are disposed.
        RequestFactory.getInstance().cancelRequests(this);
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    @Override
    protected void handleResultCode(EventMessage msg) {
        // Codes 101, -1, 104 and 108 finish the screen; each check is a separate if, not an
        // else-if chain.
        if (msg.getCode() == 101) {
            finish();
        }
        if (msg.getCode() == -1) {
            finish();
        }
        if (msg.getCode() == 104) {
            finish();
        }
        if(msg.getCode() == 108) {
            finish();
        }
        if(msg.getCode() == 108) {
            finish();
        }
        // Code 15000 finishes the screen only while isLoginCheckEnabled() returns false, its
        // default here; a subclass returning true keeps the screen open for that code.
        if (!isLoginCheckEnabled()) {
            if (msg.getCode() == 15000) {
                finish();
            }
        }
    }

    @Override
    protected TransitionMode getTransitionMode() {
        return TransitionMode.LEFT;
    }

    @Override
    protected ScreenOrientationMode getScreenOrientation() {
        return ScreenOrientationMode.PORTRAIT;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Public hook, false by default, that decides whether event code 15000 closes the screen.
     */
    public boolean isLoginCheckEnabled() {
        return false;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return true;
    }

    @Override
    protected boolean isStatusBarHidden() {
        return false;
    }

    @Override
    protected boolean isTranslucent() {
        return true;
    }
}
