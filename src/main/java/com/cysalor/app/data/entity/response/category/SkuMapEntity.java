/*
 * One spec category and its choices, where each choice carries a client-side selected flag.
 */
package com.cysalor.app.data.entity.response.category;

import java.io.Serializable;
import java.util.List;

/**
 * One spec category of a goods (e.g. colour) and its choices.
 */
public class SkuMapEntity implements Serializable {
    private String skuName;
    private List<GoodsSkuMapItemEntity> goodsSkuMapItemResponse;

    public String getSkuName() {
        return skuName;
    }

    public List<GoodsSkuMapItemEntity> getGoodsSkuMapItemResponse() {
        return goodsSkuMapItemResponse;
    }

    public static class GoodsSkuMapItemEntity implements Serializable {
        private long itemId;
        private String itemName;
        private String comments;
        /**
         * Not set from the constructor and false by default; setSelected changes only this item,
         * so clearing the other items of the same category is up to the caller.
         */
        private boolean selected;

        public long getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getComments() {
            return comments;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
