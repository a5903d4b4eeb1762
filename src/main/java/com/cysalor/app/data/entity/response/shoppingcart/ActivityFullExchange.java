/*
 * Adds the exchange list to what FullPriceInfo holds. Each entry ties a goods id and a SKU id to
 * its exchange price.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import java.io.Serializable;
import java.util.List;

/**
 * A "spend this much, exchange for" activity: the goods that can be had at the exchange price.
 */
public class ActivityFullExchange extends FullPriceInfo {
    /**
     * Gson leaves this null, not empty, when the JSON has no exchangeList key, so check it before
     * looping.
     */
    private List<ExchangeListBean> exchangeList;

    public List<ExchangeListBean> getExchangeList() {
        return exchangeList;
    }

    public static class ExchangeListBean implements Serializable {
        private long goodsId;
        private long goodsSkuId;
        private double price;

        public long getGoodsId() {
            return goodsId;
        }

        public long getGoodsSkuId() {
            return goodsSkuId;
        }

        public double getPrice() {
            return price;
        }
    }
}
