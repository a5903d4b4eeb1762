/*
 * Holds an express price and a free-text comments string in a plain mutable bean; the price
 * defaults to 0.0 and comments to null until set.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

public class ExpressInfo {

    private double expressPrice;
    private String comments;

    public double getExpressPrice() {
        return expressPrice;
    }

    public void setExpressPrice(double expressPrice) {
        this.expressPrice = expressPrice;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
