/*
 * Carries the single title string that CommentTitleAdapter shows in a comment-list title row.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory.comment;

/**
 * 评论列表标题实体类
 */

public class CommentTitle {

    private String title;

    public CommentTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
