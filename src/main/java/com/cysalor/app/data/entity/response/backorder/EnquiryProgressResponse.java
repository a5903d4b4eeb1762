/*
 * One read-only row of the after-sale progress list with its goods lines; it holds only a subset
 * of BackOrderDetailResponse.
 */
package com.cysalor.app.data.entity.response.backorder;

import java.io.Serializable;
import java.util.List;

/**
 * An after-sale order in the progress list.
 */
public class EnquiryProgressResponse implements Serializable {
    /**
     * The id that identifies this after-sale order, for opening its full detail.
     */
    private long backOrderId;
    private String backOrderNo;
    private int backOrderType;
    private int statusCode;
    private double actualRefundAmount;
    /**
     * This list may hold several lines; a row with null here has no goods to show.
     */
    private List<EnquiryProgressOrderItem> backOrderItemList;

    public long getBackOrderId() {
        return backOrderId;
    }

    public String getBackOrderNo() {
        return backOrderNo;
    }

    public int getBackOrderType() {
        return backOrderType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public double getActualRefundAmount() {
        return actualRefundAmount;
    }

    public List<EnquiryProgressOrderItem> getBackOrderItemList() {
        return backOrderItemList;
    }
}
