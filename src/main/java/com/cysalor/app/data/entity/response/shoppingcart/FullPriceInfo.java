/*
 * Extends ActivityPromotion with one mutable fullPrice amount; CutPriceInfo and then
 * FullNumberInfo build on it in turn.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

public class FullPriceInfo extends ActivityPromotion {
    private double fullPrice;

    public double getFullPrice() {
        return fullPrice;
    }

    public void setFullPrice(double fullPrice) {
        this.fullPrice = fullPrice;
    }
}
