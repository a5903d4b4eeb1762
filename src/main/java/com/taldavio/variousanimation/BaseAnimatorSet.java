/*
 * Gives animations a shared duration and a play method. playOn builds a new AnimatorSet, lets the
 * subclass add its animators for the view, applies the duration and starts the set.
 */
package com.taldavio.variousanimation;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation played on a view: subclasses fill the AnimatorSet for the view in setAnimation.
 */
public abstract class BaseAnimatorSet {

    protected AnimatorSet animatorSet = new AnimatorSet();
    /**
     * Default in ms; subclasses change it in their constructors and callers in duration.
     */
    protected long duration = 500;

    public abstract void setAnimation(View view);

    public BaseAnimatorSet duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void playOn(View view) {
        // A new set per play keeps animators added by earlier plays out of this one.
        animatorSet = new AnimatorSet();
        setAnimation(view);
        // Set after setAnimation so it overrides each child animator's own duration.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
