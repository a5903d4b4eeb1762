/*
 * Reports itself as focused at all times, so TextView behaviour that runs only for a focused view,
 * such as marquee scrolling when configured, keeps running without real focus.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysFocusTextView extends TextView {
    public AlwaysFocusTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlwaysFocusTextView(Context context) {
        super(context);
    }

    public AlwaysFocusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
