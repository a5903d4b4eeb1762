/*
 * Read-only result of creating a recharge order: two identifiers of the order, the supplier and
 * user it belongs to, and the amount to pay as a double. Numeric keys that are missing stay 0.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;

/**
 * The order made to buy a recharge card or top up the balance, to be paid.
 */
public class RechargeResponse implements Serializable {
    private long orderId;
    private String orderNo;
    private long supplierId;
    private long userId;
    private double paymentPrice;

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public long getUserId() {
        return userId;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }
}
