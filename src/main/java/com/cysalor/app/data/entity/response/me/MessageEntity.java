/*
 * Carries only the push kind and an unparsed JSON string. Reaching a message's title or view type
 * takes a second decode of content.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;

/**
 * A message of the message centre; content is a MessageContent as JSON, pushType 5 an order message.
 */
public class MessageEntity implements Serializable {
    private int pushType;
    private String content;

    public int getPushType() {
        return pushType;
    }

    public String getContent() {
        return content;
    }
}
