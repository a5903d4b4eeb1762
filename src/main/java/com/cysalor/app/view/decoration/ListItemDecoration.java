/*
 * Reserves a gap below each row except the adapter's last and paints the drawable into that gap in
 * onDraw. The drawable is loaded lazily from the parent's context on first use and kept for later
 * passes.
 */
package com.cysalor.app.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable, at its own height, under every row of a vertical list but the last.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerRes;
    private Drawable divider;

    public ListItemDecoration(int dividerRes) {
        this.dividerRes = dividerRes;
    }

    private Drawable divider(RecyclerView parent) {
        if (divider == null) {
            // Loaded on first need because the constructor has no Context; later calls reuse the
            // same Drawable.
            divider = ContextCompat.getDrawable(parent.getContext(), dividerRes);
        }
        return divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Compares the adapter position with the item count, so only the last item of the data
        // goes without a gap, however many rows are visible.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            // A drawable with no intrinsic height reports -1, which is clamped to 0 so the offset
            // is never negative.
            outRect.set(0, 0, 0, Math.max(0, divider(parent).getIntrinsicHeight()));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Drawable d = divider(parent);
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // The bounds start at the child's bottom edge, inside the gap reserved by
            // getItemOffsets, and span the child's width.
            d.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + Math.max(0, d.getIntrinsicHeight()));
            d.draw(c);
        }
    }
}
