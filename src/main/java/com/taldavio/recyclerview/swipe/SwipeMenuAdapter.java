/*
 * Builds every row holder for a SwipeMenuRecyclerView. onCreateViewHolder asks the subclass for
 * the content view, then asks the list's SwipeMenuCreator to fill fresh menus for the view type.
 * When the right menu has items, the content is wrapped in a SwipeMenuLayout, and the result goes
 * to onCompatCreateViewHolder. Binding stays with the subclass through the usual
 * RecyclerView.Adapter methods.
 */
package com.taldavio.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for a SwipeMenuRecyclerView: subclasses make the row content and its holder; a row
 * whose view type gets right menu items from the list's SwipeMenuCreator is wrapped in a
 * SwipeMenuLayout first.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The row content of a view type. */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /**
     * The holder of a row: realContentView is the content, or the SwipeMenuLayout holding it when
     * the row has a menu (findViewById reaches the content's views either way).
     */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        // Outside a SwipeMenuRecyclerView, or with no creator set, the content goes to the holder
        // unwrapped.
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuCreator creator = ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator();
            if (creator != null) {
                SwipeMenu leftMenu = new SwipeMenu();
                SwipeMenu rightMenu = new SwipeMenu();
                // New menus are made for each holder, and only the right menu decides whether the
                // row is wrapped.
                creator.onCreateMenu(leftMenu, rightMenu, viewType);
                if (rightMenu.hasMenuItems()) {
                    contentView = new SwipeMenuLayout(parent.getContext(), contentView, rightMenu);
                }
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }
}
