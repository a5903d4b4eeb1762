/*
 * Builds an AnimationSet for one view, either a slide with an optional fade or a fade with an
 * optional grow. start() then applies the duration, the start delay and the listener, makes the
 * view visible and runs the set. Both entry points do nothing for a null view.
 */
package com.cysalor.app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Entrance animations of the first-launch guide's pictures.
 */
public class AnimationUtils {

    /**
     * Moves the view in from one side: direction 0 left, 1 top, 2 right, 3 bottom. Effect 2 also
     * fades it in. The view is shown first; the listener (may be null) follows the animation.
     */
    public static void startAnimation(int direction, int effect, View view, long duration, long delay,
                                      Animation.AnimationListener listener) {
        if (view == null) return;
        // Offsets are fractions of the view's own size. Direction 0 starts one full width to the
        // left (x = -1) and ends at the view's laid-out place, and any unknown direction gives 0,
        // 0, so there is no movement.
        float x = direction == 0 ? -1F : direction == 2 ? 1F : 0F;
        float y = direction == 1 ? -1F : direction == 3 ? 1F : 0F;
        // true makes the child animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, x, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, y, Animation.RELATIVE_TO_SELF, 0F));
        if (effect == 2) set.addAnimation(new AlphaAnimation(0F, 1F));
        start(view, set, duration, delay, listener);
    }

    /**
     * Shows the view in place: effect 1 fades it in, effect 2 also grows it from its centre.
     */
    public static void startShowAnimation(View view, int effect, long duration, long delay) {
        if (view == null) return;
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0F, 1F));
        // Grows from nothing to full size about the centre, half the view's width and height. Any
        // effect other than 2 only fades.
        if (effect == 2) set.addAnimation(new ScaleAnimation(0F, 1F, 0F, 1F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
        start(view, set, duration, delay, null);
    }

    private static void start(View view, AnimationSet set, long duration, long delay, Animation.AnimationListener listener) {
        set.setDuration(duration);
        set.setStartOffset(delay);
        set.setAnimationListener(listener);
        // Made visible here, so a view hidden beforehand appears through the animation.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(set);
    }
}
