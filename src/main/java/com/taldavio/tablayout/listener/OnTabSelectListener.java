/*
 * Callbacks for a tab click, split by whether the clicked tab was already current.
 */
package com.taldavio.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was clicked; it is already the current tab. */
    void onTabSelect(int newTabPosition, int oldTabPosition);

    /** The current tab was clicked again. */
    void onTabReselect(int tabPosition);
}
