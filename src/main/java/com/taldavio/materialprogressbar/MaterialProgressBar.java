/*
 * Platform ProgressBar in the default progressBarStyle, forced to be indeterminate.
 */
package com.taldavio.materialprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate spinning progress bar; release() stops it and lets go of its drawable when
 * the dialog that shows it closes.
 */
public class MaterialProgressBar extends ProgressBar {

    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }

    public void release() {
        // After release the bar keeps a null indeterminate drawable, and nothing in this class
        // sets one back.
        clearAnimation();
        setIndeterminateDrawable(null);
        setVisibility(GONE);
    }
}
