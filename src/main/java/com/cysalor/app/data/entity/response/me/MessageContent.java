/*
 * Read-only holder for what one message shows and where it leads. It has no setters, so its values
 * only come from deserialising JSON, where each field name must match a key.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;

/**
 * What a message says; viewType -1 opens nothing.
 */
public class MessageContent implements Serializable {
    private String title;
    private String content;
    private String imgUrl;
    private String orderNo;
    private long createdDtm;
    private int viewType;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getCreatedDtm() {
        return createdDtm;
    }

    public int getViewType() {
        return viewType;
    }
}
