/*
 * Layout data for the magic cube module. data.type gives the side of the square in design units,
 * and each bean places one picture at x, y with width w and height h in those units. Each bean
 * also carries the same menu-target fields as the other home modules. All levels are Serializable
 * and expose their values only through getters.
 */
package com.cysalor.app.feature.ui.adapter.home.magic;

import com.cysalor.app.data.entity.response.home.BaseHomeData;

import java.io.Serializable;
import java.util.List;

/**
 * "Magic cube" module of a page layout: pictures placed at x, y with size w, h on a square whose
 * side is data.type design units; each opens a menu target.
 */
public class HomeAppMagic extends BaseHomeData {
    private HomeAppMagicData data;

    public HomeAppMagicData getData() {
        return data;
    }

    public static class HomeAppMagicData implements Serializable {
        /**
         * The side of the whole square in units. It is separate from each bean's own type field.
         */
        private int type;
        private List<HomeAppMagicBean> list;

        public int getType() {
            return type;
        }

        public List<HomeAppMagicBean> getList() {
            return list;
        }

        public static class HomeAppMagicBean implements Serializable {
            /**
             * Cell position and size in the square's units. With a data type of 4, a bean at x 2,
             * y 0 with w 2, h 2 covers the top-right quarter.
             */
            private int x;
            private int y;
            private int w;
            private int h;
            private String img;
            private String name;
            private String weburl;
            /**
             * The bean's own type, read apart from the square's side in HomeAppMagicData.
             */
            private int type;
            private long id;
            private long goodsSkuId;

            public int getX() {
                return x;
            }

            public int getY() {
                return y;
            }

            public int getW() {
                return w;
            }

            public int getH() {
                return h;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getWeburl() {
                return weburl;
            }

            public int getType() {
                return type;
            }

            public long getId() {
                return id;
            }

            public long getGoodsSkuId() {
                return goodsSkuId;
            }
        }
    }
}
