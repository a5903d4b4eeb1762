/*
 * Builds one TagView for each string in a list and adds it to the flow layout, keeping its own
 * list of those views in the same order. Each view's click handler reports the tag, its index and
 * its current text to whichever listener is set when the click happens.
 */
package com.cysalor.app.view.tagview;

import android.content.Context;
import android.util.AttributeSet;

import com.cysalor.app.view.widgets.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one TagView per text in rows; a click on a tag reaches the OnTagClickListener.
 */
public class TagContainerLayout extends FlowLayout {

    /**
     * Holds the same views, in the same order, as the children added by setTags; getAllChildViews
     * hands out this live list itself.
     */
    private final List<TagView> tagViews = new ArrayList<>();
    private TagView.OnTagClickListener onTagClickListener;

    public TagContainerLayout(Context context) {
        super(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<String> tags) {
        // Old tags go first, so each call replaces the tags rather than appending to them.
        removeAllViews();
        tagViews.clear();
        for (int i = 0; i < tags.size(); i++) {
            final int position = i;
            final TagView tagView = new TagView(getContext());
            tagView.setText(tags.get(i));
            // The listener field is read at click time, so setOnTagClickListener may come before
            // or after setTags; position is the index in the list that was passed in.
            tagView.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tagView, position, tagView.getText().toString());
                }
            });
            tagViews.add(tagView);
            addView(tagView);
        }
    }

    public List<TagView> getAllChildViews() {
        return tagViews;
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    /**
     * Colours of a tag: its background, border and text.
     */
    public static class TagColor {
        /**
         * Package-private; TagView reads these three directly when it builds its background.
         */
        final int background;
        final int border;
        final int text;

        public TagColor(int background, int border, int text) {
            this.background = background;
            this.border = border;
            this.text = text;
        }
    }
}
