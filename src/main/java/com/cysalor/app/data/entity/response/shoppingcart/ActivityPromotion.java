/*
 * Parsed form of an activity's rule JSON, with one GoodsRule for each covered goods SKU.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import java.io.Serializable;
import java.util.List;

/**
 * The rules of a shop activity (its activityJson): the goods it covers and how each is priced.
 * priceType 0: price is the activity price; otherwise price is a discount.
 */
public class ActivityPromotion implements Serializable {
    /**
     * Stays null when the key is missing, so callers check it before looping.
     */
    private List<GoodsRule> goodsList;

    public List<GoodsRule> getGoodsList() {
        return goodsList;
    }

    /**
     * Pairs a goods and SKU with a purchase limit and a price whose meaning depends on priceType.
     * Read price only after checking priceType; a missing limitBuyNumber reads as 0.
     */
    public static class GoodsRule implements Serializable {
        private long goodsId;
        private long goodsSkuId;
        private int limitBuyNumber;
        private int priceType;
        private double price;

        public long getGoodsId() {
            return goodsId;
        }

        public long getGoodsSkuId() {
            return goodsSkuId;
        }

        public int getLimitBuyNumber() {
            return limitBuyNumber;
        }

        public int getPriceType() {
            return priceType;
        }

        public double getPrice() {
            return price;
        }
    }
}
