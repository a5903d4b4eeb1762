/*
 * Replaces the default smooth scroll with a LinearSmoothScroller whose time per pixel is cut, so
 * long jumps finish quickly; the layout itself is unchanged.
 */
package com.cysalor.app.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical list whose smooth scroll to a position (e.g. back to the top) runs ten times faster
 * than the default.
 */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Built anew on every call with the RecyclerView's context; only the speed is changed, and
        // the search for the target stays the library's.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Less time per pixel means a faster scroll: dividing by 10 makes a move that took
                // 250 ms take 25 ms.
                return super.calculateSpeedPerPixel(displayMetrics) / 10;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
