/*
 * Shows a panel over the activity's content view by adding an inflated root layout to it and
 * sliding the panel in, and hides it by sliding out and removing the root once the animation's
 * duration has passed. The dismissing flag tells a root that is still attached but leaving from
 * one that is showing. So show during a slide-out re-adds the root at once, and the delayed
 * removal then does nothing.
 */
package com.taldavio.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * The base of the pickers: a dimmed layer over the activity's content with a panel
 * (contentContainer) that slides in from the bottom. Its R is the one aapt makes for this
 * package, so the slide animations resolve to their real ids.
 */
public class BasePickerView {

    protected Context context;
    protected ViewGroup contentContainer;
    private final ViewGroup decorView;
    private final ViewGroup rootView;
    private final Animation inAnim;
    private final Animation outAnim;
    private boolean dismissing;

    public BasePickerView(Context context) {
        this.context = context;
        // The context must be an Activity; the picker attaches to its android.R.id.content view.
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with the content view as parent for its layout params, but attached only in
        // show.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_basepickerview, decorView, false);
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        inAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        outAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        // Removes a root still attached by an unfinished dismiss before adding it again.
        if (rootView.getParent() != null) {
            decorView.removeView(rootView);
        }
        dismissing = false;
        decorView.addView(rootView);
        contentContainer.startAnimation(inAnim);
    }

    public boolean isShowing() {
        return rootView.getParent() != null && !dismissing;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        // From here isShowing is false, so a second dismiss returns early.
        dismissing = true;
        contentContainer.startAnimation(outAnim);
        // Removed when the slide-out has run its time (not on onAnimationEnd, which only a drawn view reaches).
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag check lets a show called meanwhile keep the picker up.
                if (dismissing) {
                    decorView.removeView(rootView);
                    dismissing = false;
                }
            }
        }, outAnim.getDuration());
    }

    /** Whether a touch on the dimmed layer outside the panel closes the picker. */
    public BasePickerView setOutSideCancelable(boolean cancelable) {
        // Passing false removes the listener; passing true dismisses on the first touch of the
        // outer layer and, by returning false, leaves the event unconsumed.
        rootView.findViewById(R.id.outmost_container).setOnTouchListener(cancelable ? new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        } : null);
        return this;
    }

    public View findViewById(int id) {
        // Searches only inside the panel.
        return contentContainer.findViewById(id);
    }
}
