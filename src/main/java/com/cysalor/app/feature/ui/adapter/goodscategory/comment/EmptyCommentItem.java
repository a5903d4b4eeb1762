/*
 * Carries the message text that EmptyCommentAdapter shows in the no-comments row.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory.comment;

/**
 * 无评论时使用的布局
 */

public class EmptyCommentItem {

    private String text;

    public EmptyCommentItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
