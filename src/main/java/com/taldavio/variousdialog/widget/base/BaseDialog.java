/*
 * Leaves the dialog's content and filling to subclasses. onCreate runs once: it removes the title,
 * makes the window background transparent, sets the content and sizes the window from mWidthScale.
 * onStart runs on every show: it refreshes the content, plays the optional enter animation and,
 * when enabled, schedules the auto-dismiss runnable. dismiss always cancels that runnable.
 */
package com.taldavio.variousdialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.taldavio.variousanimation.BaseAnimatorSet;

/**
 * A dialog whose content the subclass makes (onCreateView) and fills before each show
 * (setUiBeforeShow). Its width is a share of the screen width (0 wraps the content); it can play
 * an enter animation and close itself after a delay.
 */
@SuppressWarnings("unchecked")
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    /**
     * A fraction of the screen width; 1 fills the width and 0 wraps the content.
     */
    protected float mWidthScale = 1;
    protected View mContentView;
    private BaseAnimatorSet mShowAnim;
    private boolean mAutoDismiss;
    /**
     * Delay in ms before the dialog closes itself, when auto-dismiss is on.
     */
    private long mAutoDismissDelay = 1500;
    private OnAutoDismissListener mAutoDismissListener;
    /**
     * Runs the auto-dismiss runnable on the main thread, where dismiss must be called.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * dismiss cancels this runnable first, and the listener is told only after the dialog is
     * closed.
     */
    private final Runnable mAutoDismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
            if (mAutoDismissListener != null) {
                mAutoDismissListener.onAutoDismiss();
            }
        }
    };

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    /** The dialog's content, made once. */
    public abstract View onCreateView();

    /** Fills the content before each show. */
    public abstract void setUiBeforeShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The default dialog frame is replaced, so only the content's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // onCreate runs once per dialog, so the content is built once and reused for every show.
        mContentView = onCreateView();
        setContentView(mContentView);
        // Example: 1080px wide at scale 0.85 gives 918px.
        int width = mWidthScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (mDisplayMetrics.widthPixels * mWidthScale);
        // Called after setContentView, so the dialog's own layout does not replace these values.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every show, before the animation, so the content is up to date when it
        // appears.
        setUiBeforeShow();
        if (mShowAnim != null) {
            mShowAnim.playOn(mContentView);
        }
        if (mAutoDismiss) {
            // Removing first restarts the delay on each show instead of stacking runnables.
            mHandler.removeCallbacks(mAutoDismissRunnable);
            mHandler.postDelayed(mAutoDismissRunnable, mAutoDismissDelay);
        }
    }

    @Override
    public void dismiss() {
        // A manual dismiss also cancels a pending auto-dismiss, so the listener is not called
        // afterwards.
        mHandler.removeCallbacks(mAutoDismissRunnable);
        super.dismiss();
    }

    /** Width as a share of the screen width; 0 wraps the content. */
    public T widthScale(float widthScale) {
        // The width is read only in onCreate, so set this before the first show.
        mWidthScale = widthScale;
        return (T) this;
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    /** Whether the dialog closes itself autoDismissDelay ms after it is shown. */
    public T autoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
        return (T) this;
    }

    public T autoDismissDelay(long autoDismissDelay) {
        mAutoDismissDelay = autoDismissDelay;
        return (T) this;
    }

    /** Told after the dialog has closed itself. */
    public T setOnAutoDismissListener(OnAutoDismissListener listener) {
        mAutoDismissListener = listener;
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnAutoDismissListener {
        void onAutoDismiss();
    }
}
