/*
 * Extends FullNumberInfo with a list of goods to give, each naming one goods and SKU pair by long
 * ids.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import java.io.Serializable;
import java.util.List;

public class ActivityFullSend extends FullNumberInfo {
    /**
     * Null until set, so callers must treat null and an empty list as different states.
     */
    private List<GiveGoodsBean> giveGoods;

    public List<GiveGoodsBean> getGiveGoods() {
        return giveGoods;
    }

    public void setGiveGoods(List<GiveGoodsBean> giveGoods) {
        this.giveGoods = giveGoods;
    }


    /**
     * Serializable, so entries can travel inside a serialized list.
     */
    public static class GiveGoodsBean implements Serializable{
        private long goodsId;
        private long goodsSkuId;

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public long getGoodsSkuId() {
            return goodsSkuId;
        }

        public void setGoodsSkuId(long goodsSkuId) {
            this.goodsSkuId = goodsSkuId;
        }
    }
}
