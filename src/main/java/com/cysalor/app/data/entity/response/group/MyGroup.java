/*
 * A read-only group-buy the user joined. Its own order fields sit beside a nested MyOrderResponse,
 * so two copies of the order data arrive together.
 */
package com.cysalor.app.data.entity.response.group;

import com.cysalor.app.data.entity.response.me.MyOrderResponse;

import java.io.Serializable;

/**
 * A group-buy the user joined, with its order.
 */
public class MyGroup implements Serializable {
    private long orderId;
    private String orderNo;
    private int statusCode;
    private String activityName;
    private String goodsPic;
    private String goodsDesc;
    private int buyNumber;
    private double memberPrice;
    /**
     * Comes in the same answer as the flat fields above; it is null if the answer leaves it out.
     */
    private MyOrderResponse order;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public MyOrderResponse getOrder() {
        return order;
    }
}
