/*
 * Adds a mutable cutPrice amount to the fields inherited from FullPriceInfo and ActivityPromotion.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

public class CutPriceInfo extends FullPriceInfo {
    private double cutPrice;

    public double getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(double cutPrice) {
        this.cutPrice = cutPrice;
    }
}
