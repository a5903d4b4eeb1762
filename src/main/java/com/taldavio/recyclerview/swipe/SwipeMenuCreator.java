/*
 * Callback that fills a view type's swipe menus when its row holders are made.
 */
package com.taldavio.recyclerview.swipe;

/** Fills the swipe menu of the rows of one view type (only the right menu is shown). */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
