/*
 * A read-only hot-goods page with clickable goods areas on a 1080-pixel-wide page, scaled like
 * AdSpecialItem. On a 1440-pixel-wide view the factor is 1.333, so top 300 and height 150 become
 * 400 and 200.
 */
package com.cysalor.app.data.entity.response.home;

import java.io.Serializable;
import java.util.List;

/**
 * A hot-goods page of a special activity: its picture and the goods areas on it
 * (sizes in pixels of a 1080 x 1920 page).
 */
public class SpecialActivityHotList implements Serializable {
    private String pagePic;
    private double height;
    private List<GoodsListBean> goodsList;

    public String getPagePic() {
        return pagePic;
    }

    public double getHeight() {
        return height;
    }

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public static class GoodsListBean implements Serializable {
        private double width;
        private double height;
        private double left;
        private double top;
        /**
         * Unlike AdSpecialItem, these ids are already numbers.
         */
        private long goodsId;
        private long goodsSkuId;
        private String goodsName;

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }

        public double getLeft() {
            return left;
        }

        public double getTop() {
            return top;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public long getGoodsSkuId() {
            return goodsSkuId;
        }

        public String getGoodsName() {
            return goodsName;
        }
    }
}
