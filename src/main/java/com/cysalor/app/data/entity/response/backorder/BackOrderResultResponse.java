/*
 * Holds only the id of the new after-sale order; it is 0 if the answer lacks it, as an unset long
 * defaults to zero.
 */
package com.cysalor.app.data.entity.response.backorder;

import java.io.Serializable;

/**
 * The after-sale order a refund or return request created.
 */
public class BackOrderResultResponse implements Serializable {
    private long backOrderId;

    public long getBackOrderId() {
        return backOrderId;
    }
}
