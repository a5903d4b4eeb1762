/*
 * Last class of the FullPriceInfo chain: besides the inherited fullPrice and cutPrice it stores
 * two integer counts, fullNumber and orderNumber, and the setters accept any value.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

public class FullNumberInfo extends CutPriceInfo {
    private int fullNumber;
    private int orderNumber;

    public int getFullNumber() {
        return fullNumber;
    }

    public void setFullNumber(int fullNumber) {
        this.fullNumber = fullNumber;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }
}
