/*
 * Read-only line of a checked order, filled from JSON by field name. Both prices are doubles taken
 * as sent; neither is computed here.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import java.io.Serializable;

/**
 * One goods line of a validated order, with the prices the server shares out to it.
 */
public class OrderItem implements Serializable {
    private long goodsId;
    private long goodsSkuId;
    private double amountPrice;
    private double orderAllotPrice;

    public long getGoodsId() {
        return goodsId;
    }

    public long getGoodsSkuId() {
        return goodsSkuId;
    }

    public double getAmountPrice() {
        return amountPrice;
    }

    public double getOrderAllotPrice() {
        return orderAllotPrice;
    }
}
