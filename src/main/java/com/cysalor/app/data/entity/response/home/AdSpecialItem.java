/*
 * A read-only ad page with its clickable areas, all measured on a 1080-pixel-wide page. To place
 * an area, scale every size by the shown width / 1080. On a 720-pixel-wide view the factor is
 * 0.667, so left 540 and width 270 become 360 and 180.
 */
package com.cysalor.app.data.entity.response.home;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an ad special: its picture and the areas on it that open goods or targets
 * (sizes in pixels of a 1080 x 1920 page).
 */
public class AdSpecialItem implements Serializable {
    private String pagePic;
    private double height;
    private List<AdGoodsListBean> adGoodsList;

    public String getPagePic() {
        return pagePic;
    }

    public double getHeight() {
        return height;
    }

    public List<AdGoodsListBean> getAdGoodsList() {
        return adGoodsList;
    }

    public static class AdGoodsListBean implements Serializable {
        private double width;
        private double height;
        private double left;
        private double top;
        /**
         * type, id and goodsSkuId are all text, so an id needs parsing before any numeric use.
         */
        private String type;
        private String id;
        private String goodsSkuId;
        private String name;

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

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getGoodsSkuId() {
            return goodsSkuId;
        }

        public String getName() {
            return name;
        }
    }
}
