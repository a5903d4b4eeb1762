/*
 * A read-only data holder in three nested levels: the module, its data object, and one bean per
 * grid cell. Each bean carries a picture, a name or title, and the type, weburl, id and goodsSkuId
 * fields for its menu target. There are no setters, so getters only expose what the object already
 * holds.
 */
package com.cysalor.app.feature.ui.adapter.home.grids;

import com.cysalor.app.data.entity.response.home.BaseHomeData;

import java.io.Serializable;
import java.util.List;

/**
 * Grid module of a page layout: icons with a name, each opening a menu target (the notice module's
 * rows reuse its bean, with a title).
 */
public class HomeAppGrids extends BaseHomeData {
    private HomeAppGridsData data;

    public HomeAppGridsData getData() {
        return data;
    }

    /**
     * Serializable like its beans, so the module's data can be put into a Bundle or Intent.
     */
    public static class HomeAppGridsData implements Serializable {
        private List<HomeAppGridsBean> list;

        public List<HomeAppGridsBean> getList() {
            return list;
        }

        public static class HomeAppGridsBean implements Serializable {
            private String img;
            private String name;
            private String title;
            private String weburl;
            /**
             * An int, so it reads 0 until it is set.
             */
            private int type;
            private long id;
            /**
             * Both ids are long and read 0 until they are set.
             */
            private long goodsSkuId;

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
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
