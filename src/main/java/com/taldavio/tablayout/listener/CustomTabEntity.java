/*
 * Supplies the title of one tab and two drawable ids, one for each selection state.
 */
package com.taldavio.tablayout.listener;

/** One tab of a CommonTabLayout: its title and its icons (drawable ids). */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
