/*
 * Adds nothing over PtrFrameLayout; both constructors pass straight to it, so the listener and the
 * refresh work the same way.
 */
package com.cysalor.app.view.refresh.ultraptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh frame the screens' layouts use, with the default refresh indicator.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
