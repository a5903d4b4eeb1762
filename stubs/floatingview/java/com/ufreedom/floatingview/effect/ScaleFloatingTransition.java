// Stand-in for the FloatingView library (com.ufreedom.floatingview), written from the app's calls.
package com.ufreedom.floatingview.effect;

import android.view.View;

import com.ufreedom.floatingview.transition.FloatingTransition;

/** The view grows from nothing to full size, then fades out. */
public class ScaleFloatingTransition implements FloatingTransition {
    private static final long DURATION = 1000;

    @Override
    public void applyFloating(final View view, final Runnable end) {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().alpha(0f).setDuration(DURATION / 2).withEndAction(end);
            }
        });
    }
}
