/*
 * Holds a fixed title string for one title row. The title can't change after construction.
 */
package com.cysalor.app.feature.ui.adapter.home.applista;

/**
 * A title row above a block of the home list.
 */
public class HomeTopicTitle {
    private String title;

    public HomeTopicTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
