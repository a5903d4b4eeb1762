/*
 * Wraps one row in a horizontal scroller whose single child holds the content followed by the menu
 * buttons. Scroll x 0 shows the content, and scroll x equal to the menu width shows the whole
 * menu. onMeasure keeps the content as wide as the scroller, and onTouchEvent snaps the scroll
 * open or shut on release. Button clicks close the menu and report the adapter and menu positions
 * through the parent list's listener.
 */
package com.taldavio.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row with its right swipe menu: the content fills the width, the menu buttons lie beyond its
 * right edge, and dragging left reveals them (a release past half the menu opens it fully).
 */
public class SwipeMenuLayout extends HorizontalScrollView {

    private final View contentView;
    private final LinearLayout menuView;

    public SwipeMenuLayout(Context context, View contentView, SwipeMenu rightMenu) {
        super(context);
        this.contentView = contentView;
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // The row spans the list's width and keeps the content's own height, or wraps when the
        // content has no layout params.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                params == null ? RecyclerView.LayoutParams.WRAP_CONTENT : params.height));
        LinearLayout row = new LinearLayout(context);
        // Width 0 here is a placeholder; onMeasure replaces it with the scroller's width.
        row.addView(contentView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
        menuView = new LinearLayout(context);
        for (int i = 0; i < rightMenu.getMenuItems().size(); i++) {
            SwipeMenuItem item = rightMenu.getMenuItems().get(i);
            TextView button = new TextView(context);
            button.setText(item.getText());
            button.setTextColor(item.getTextColor());
            button.setBackgroundColor(item.getBackgroundColor());
            button.setGravity(Gravity.CENTER);
            // Copied to a final so each click handler reports its own button index, counted from
            // the left.
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuClick(menuPosition);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        row.addView(menuView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isMenuOpen() {
        // Any scroll, even a partly dragged menu, counts as open.
        return getScrollX() > 0;
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0, 0);
    }

    public void smoothOpenMenu() {
        // The menu width is 0 before the first layout, so the scroll then goes nowhere.
        smoothScrollTo(menuView.getWidth(), 0);
    }

    private void onMenuClick(int menuPosition) {
        ViewParent parent = getParent();
        smoothCloseMenu();
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            // When the list gives NO_POSITION for this row, no report is made.
            int adapterPosition = recyclerView.getChildAdapterPosition(this);
            if (adapterPosition != RecyclerView.NO_POSITION && recyclerView.getSwipeMenuItemClickListener() != null) {
                recyclerView.getSwipeMenuItemClickListener().onItemClick(adapterPosition, menuPosition);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is as wide as the row itself.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        // setLayoutParams requests a new layout, so it is only called when the width really
        // changed.
        if (params.width != width) {
            params.width = width;
            contentView.setLayoutParams(params);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Snap rule, e.g. with a 280 px menu: a release at scroll 150 opens it, and one at 140
            // or less closes it; the event counts as handled either way.
            if (getScrollX() > menuView.getWidth() / 2) {
                smoothOpenMenu();
            } else {
                smoothCloseMenu();
            }
            return true;
        }
        return handled;
    }

    @Override
    public void fling(int velocityX) {
        // Release snaps open or closed instead of flinging.
    }
}
