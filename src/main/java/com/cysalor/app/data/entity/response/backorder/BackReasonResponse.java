/*
 * One choosable after-sale reason; its type tells which kind of after-sale it belongs to, so a
 * reason list can be filtered by type.
 */
package com.cysalor.app.data.entity.response.backorder;

import java.io.Serializable;

/**
 * An after-sale reason; type 1 refund only, 2 return, 3 exchange.
 */
public class BackReasonResponse implements Serializable {
    private String reason;
    private int type;

    public String getReason() {
        return reason;
    }

    public int getType() {
        return type;
    }
}
