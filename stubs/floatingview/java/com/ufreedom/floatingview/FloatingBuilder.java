// Stand-in for the FloatingView library (com.ufreedom.floatingview), written from the app's calls.
package com.ufreedom.floatingview;

import android.view.View;

import com.ufreedom.floatingview.effect.ScaleFloatingTransition;
import com.ufreedom.floatingview.transition.FloatingTransition;

public class FloatingBuilder {
    private View anchorView;
    private View targetView;
    private int offsetY;
    private FloatingTransition transition;

    public FloatingBuilder anchorView(View view) {
        this.anchorView = view;
        return this;
    }

    public FloatingBuilder targetView(View view) {
        this.targetView = view;
        return this;
    }

    public FloatingBuilder offsetY(int offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public FloatingBuilder floatingTransition(FloatingTransition transition) {
        this.transition = transition;
        return this;
    }

    public FloatingElement build() {
        if (anchorView == null || targetView == null) {
            throw new IllegalArgumentException("anchorView and targetView are required");
        }
        return new FloatingElement(anchorView, targetView, offsetY,
                transition != null ? transition : new ScaleFloatingTransition());
    }
}
