/*
 * Holds backOrderType, backOrderStatus and backNumber as plain ints with getters and setters, and
 * does no parceling or validation.
 */
package com.cysalor.app.data.entity.response.backorder;

public class BackOrderInfo {
    private int backOrderType;
    private int backOrderStatus;
    /**
     * Defaults to 0 when never set; setBackNumber accepts any int.
     */
    private int backNumber;

    public int getBackOrderType() {
        return backOrderType;
    }

    public void setBackOrderType(int backOrderType) {
        this.backOrderType = backOrderType;
    }

    public int getBackOrderStatus() {
        return backOrderStatus;
    }

    public void setBackOrderStatus(int backOrderStatus) {
        this.backOrderStatus = backOrderStatus;
    }

    public int getBackNumber() {
        return backNumber;
    }

    public void setBackNumber(int backNumber) {
        this.backNumber = backNumber;
    }
}
