/*
 * Scales the view on both axes from 0.5 to 1 while its alpha goes from 0 to 1, all at once, over
 * 200ms by default.
 */
package com.taldavio.variousanimation.zoom;

import android.animation.ObjectAnimator;
import android.view.View;

import com.taldavio.variousanimation.BaseAnimatorSet;

/** Enter animation: the view grows from half size to full size as it fades in. */
public class ZoomInEnter extends BaseAnimatorSet {

    public ZoomInEnter() {
        // Shorter than the base default of 500ms.
        duration = 200;
    }

    @Override
    public void setAnimation(View view) {
        // Scaling uses the view's pivot, which is its centre unless changed.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f));
    }
}
