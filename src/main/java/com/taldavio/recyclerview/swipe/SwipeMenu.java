/*
 * Holds one side's buttons in the order added; getMenuItems returns the list itself, so changes
 * made through it show in the menu.
 */
package com.taldavio.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/** The buttons of one side of a row's swipe menu. */
public class SwipeMenu {
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public boolean hasMenuItems() {
        return !menuItems.isEmpty();
    }
}
