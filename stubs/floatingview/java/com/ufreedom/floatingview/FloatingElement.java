// Stand-in for the FloatingView library (com.ufreedom.floatingview), written from the app's calls.
package com.ufreedom.floatingview;

import android.view.View;

import com.ufreedom.floatingview.transition.FloatingTransition;

/** One floating: the view that floats, where over its anchor, and how it moves. */
public class FloatingElement {
    final View anchorView;
    final View targetView;
    final int offsetY;
    final FloatingTransition transition;

    FloatingElement(View anchorView, View targetView, int offsetY, FloatingTransition transition) {
        this.anchorView = anchorView;
        this.targetView = targetView;
        this.offsetY = offsetY;
        this.transition = transition;
    }
}
