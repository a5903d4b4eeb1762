/*
 * A read-only goods line of the progress list. It has the same fields as
 * BackOrderDetailResponse.BackOrderItemListEntity, but as a separate class, so a change to one
 * does not reach the other.
 */
package com.cysalor.app.data.entity.response.backorder;

import java.io.Serializable;

/**
 * A goods line of an after-sale order in the progress list.
 */
public class EnquiryProgressOrderItem implements Serializable {
    private String goodsName;
    private String goodsPic;
    private int number;
    private double unitPrice;

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public int getNumber() {
        return number;
    }

    public double getUnitPrice() {
        return unitPrice;
    }
}
