/*
 * Reserves one pixel under each row except the adapter's last and fills it with a solid colour in
 * onDraw. The Paint is built once in the constructor and reused on every frame.
 */
package com.cysalor.app.view.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-pixel light grey line under every row of a vertical list but the last.
 */
public class ListLineDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public ListLineDecoration() {
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            // The gap is one raw pixel, not scaled by density, so it stays a hairline on every
            // screen.
            outRect.set(0, 0, 0, 1);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Fills the one-pixel band that starts at the child's bottom edge and spans its width.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
