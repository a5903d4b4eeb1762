// Stand-in for the FloatingView library (com.ufreedom.floatingview), written from the app's calls.
package com.ufreedom.floatingview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Floats views over an activity's content: each one over the centre of its anchor, then gone. */
public class Floating {
    private final Activity activity;
    private FrameLayout layer;

    public Floating(Activity activity) {
        this.activity = activity;
    }

    public void startFloating(final FloatingElement element) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (layer == null || layer.getParent() != content) {
            layer = new FrameLayout(activity);
            content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        final View target = element.targetView;
        target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchor = new int[2];
        int[] origin = new int[2];
        element.anchorView.getLocationInWindow(anchor);
        layer.getLocationInWindow(origin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(target.getMeasuredWidth(), target.getMeasuredHeight());
        params.leftMargin = anchor[0] - origin[0] + (element.anchorView.getWidth() - target.getMeasuredWidth()) / 2;
        params.topMargin = anchor[1] - origin[1] + (element.anchorView.getHeight() - target.getMeasuredHeight()) / 2 + element.offsetY;
        layer.addView(target, params);
        element.transition.applyFloating(target, new Runnable() {
            @Override
            public void run() {
                layer.removeView(target);
            }
        });
    }
}
