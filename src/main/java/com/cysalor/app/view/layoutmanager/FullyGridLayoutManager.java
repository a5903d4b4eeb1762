/*
 * Passes all its settings straight to GridLayoutManager and only turns off vertical scrolling.
 */
package com.cysalor.app.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that does not scroll by itself: inside a scrolling page it takes the height of all its
 * rows, and the page scrolls.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false lets a vertical drag reach the enclosing scroll view instead of the
        // grid.
        return false;
    }
}
