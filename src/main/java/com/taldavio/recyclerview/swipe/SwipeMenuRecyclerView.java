/*
 * Extends RecyclerView with swipe menus, drag-to-move and swipe-away. The adapter reads the
 * SwipeMenuCreator when it makes rows, and SwipeMenuLayout reads the click listener when a button
 * is tapped. An ItemTouchHelper attached in the constructor handles dragging and swiping. Its
 * callback reads the flags and listeners on every use, so the setters take effect without
 * attaching anything again.
 */
package com.taldavio.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

/**
 * A RecyclerView whose SwipeMenuAdapter rows get the menus the SwipeMenuCreator gives them.
 * Optionally its rows can be dragged to move (long press) and swiped away; the listeners hear of it.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;
    private OnItemMoveListener onItemMoveListener;
    private OnItemStateChangedListener onItemStateChangedListener;
    private boolean itemViewSwipeEnabled;
    private boolean longPressDragEnabled;

    /**
     * Both short constructors end in the three-argument one, which attaches the touch helper.
     */
    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                // Drag is allowed only up and down, and swipe only left and right; a disabled
                // gesture gets no directions.
                return makeMovementFlags(longPressDragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0,
                        itemViewSwipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return longPressDragEnabled;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return itemViewSwipeEnabled;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                if (onItemMoveListener != null) {
                    // Positions go to the listener as they are; changing the data and notifying
                    // the adapter is left to it.
                    onItemMoveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                }
                // Returning true tells ItemTouchHelper the move was done; without a listener every
                // move is refused.
                return onItemMoveListener != null;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
                if (onItemMoveListener != null) {
                    // direction is ItemTouchHelper's LEFT or RIGHT, the only swipe directions
                    // allowed here.
                    onItemMoveListener.onItemSwipe(viewHolder.getAdapterPosition(), direction);
                }
            }

            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (onItemStateChangedListener != null) {
                    // viewHolder is null when the gesture ends and the state returns to idle, so
                    // the position is then NO_POSITION.
                    onItemStateChangedListener.onSwipeChanged(actionState,
                            viewHolder == null ? NO_POSITION : viewHolder.getAdapterPosition());
                }
            }
        }).attachToRecyclerView(this);
    }

    /** Set before the adapter makes its rows. */
    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public SwipeMenuCreator getSwipeMenuCreator() {
        return swipeMenuCreator;
    }

    /**
     * Read by SwipeMenuLayout on each button click, so it can be set or changed at any time.
     */
    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
        this.swipeMenuItemClickListener = swipeMenuItemClickListener;
    }

    public SwipeMenuItemClickListener getSwipeMenuItemClickListener() {
        return swipeMenuItemClickListener;
    }

    public void setOnItemMoveListener(OnItemMoveListener onItemMoveListener) {
        this.onItemMoveListener = onItemMoveListener;
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener onItemStateChangedListener) {
        this.onItemStateChangedListener = onItemStateChangedListener;
    }

    /** Whether a row can be swiped away sideways (told through OnItemMoveListener.onItemSwipe). */
    public void setItemViewSwipeEnabled(boolean itemViewSwipeEnabled) {
        this.itemViewSwipeEnabled = itemViewSwipeEnabled;
    }

    /** Whether a long press lets a row be dragged up or down (told through OnItemMoveListener.onItemMove). */
    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    public interface SwipeMenuItemClickListener {
        /**
         * menuPosition is the button's index in the right menu, counted from the left.
         */
        void onItemClick(int adapterPosition, int menuPosition);
    }

    public interface OnItemMoveListener {
        /**
         * Both positions are adapter positions, read while the row is dragged over its target.
         */
        void onItemMove(int fromPosition, int toPosition);

        void onItemSwipe(int position, int direction);
    }

    public interface OnItemStateChangedListener {
        /** swipeState is ItemTouchHelper's ACTION_STATE_IDLE, _SWIPE or _DRAG. */
        void onSwipeChanged(int swipeState, int position);
    }
}
