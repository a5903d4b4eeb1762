/*
 * Callback a swipe list calls to reload its first page.
 */
package com.taldavio.recyclerview.swipe;

/** Something a swipe list can ask to load its first page again. */
public interface SwipeRefresher {
    void refresh();
}
