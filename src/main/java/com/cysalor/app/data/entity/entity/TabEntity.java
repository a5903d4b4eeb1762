/*
 * Holds a fixed title and two icon resource ids that the tab bar reads through CustomTabEntity.
 */
package com.cysalor.app.data.entity.entity;

import com.taldavio.tablayout.listener.CustomTabEntity;

/**
 * A tab of the main tab bar: its title and its two icons.
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int unselectedIcon;
    private int selectedIcon;

    /**
     * The unselected icon comes before the selected one; swapping the arguments swaps the tab's
     * states.
     */
    public TabEntity(String title, int unselectedIcon, int selectedIcon) {
        this.title = title;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
