/*
 * Converts the dp values to pixels once in the constructor. On each layout pass it then picks the
 * offsets from the row's adapter position and the layout manager's orientation. The leading offset
 * is the edge, or nothing, for the first row and the spacing for every other row. Only the last
 * row can get a trailing edge.
 */
package com.cysalor.app.view.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing of a linear list, in dp: space between rows along the list, left/right across it (top
 * and bottom for a horizontal list), and edge before the first and after the last row when asked.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int left;
    private final int right;
    private final int edge;
    private final boolean firstEdge;
    private final boolean lastEdge;

    public SpaceItemDecoration(Context context, int space, int left, int right, int edge, boolean firstEdge, boolean lastEdge) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates, so 5 dp at density 1.5 gives 7 px, not 8.
        this.space = (int) (space * density);
        this.left = (int) (left * density);
        this.right = (int) (right * density);
        this.edge = (int) (edge * density);
        this.firstEdge = firstEdge;
        this.lastEdge = lastEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Spacing goes before every row but the first, so rows are separated with no spacing ahead
        // of the list; with space 8, position 3 gets 8 before it.
        int before = position == 0 ? (firstEdge ? edge : 0) : space;
        int after = position == state.getItemCount() - 1 && lastEdge ? edge : 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Only a horizontal LinearLayoutManager, or a subclass of it, swaps the axes; any other
        // manager, or none, is treated as vertical.
        if (manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.set(before, left, after, right);
        } else {
            outRect.set(left, before, right, after);
        }
    }
}
