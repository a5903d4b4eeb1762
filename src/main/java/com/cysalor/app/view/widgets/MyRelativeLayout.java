/*
 * A RelativeLayout whose touch interception the owner can switch through setPass. It either keeps
 * the standard interception decision or keeps every gesture away from its children.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {
    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // when false, all touch events are intercepted by this layout
    private boolean pass = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (pass) return super.onInterceptTouchEvent(ev);
        // Returning true sends the gesture to this layout's own onTouchEvent, and any child
        // already in that gesture receives ACTION_CANCEL.
        return true;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }
}
