/*
 * Abstract policy that maps the position of a clicked tag to whether that tag ends up clicked or
 * unclicked.
 */
package com.cysalor.app.view.tagview;

/**
 * Decides what a click on a tag does to the tags' state.
 *
 * @param <V> the tag view type
 */
public abstract class TagFactory<V> {

    public enum ClickStatus {
        CLICK, UNCLICK
    }

    public abstract ClickStatus onTagClick(int position);
}
