/*
 * Briefly grows the view on both axes to 1.5 times and brings it back, over 200ms by default.
 */
package com.taldavio.variousbanner.indicator.anim;

import android.animation.ObjectAnimator;
import android.view.View;

import com.taldavio.variousanimation.BaseAnimatorSet;

/** Played on the indicator of the page that becomes current: it swells and settles back. */
public class IndicatorSelectAnim extends BaseAnimatorSet {

    public IndicatorSelectAnim() {
        duration = 200;
    }

    @Override
    public void setAnimation(View view) {
        // With three values, the scale reaches 1.5 at the midpoint and ends at 1, so the view
        // keeps its size after the animation.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 1f));
    }
}
