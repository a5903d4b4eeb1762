/*
 * Parsed slider module in three nested levels: the module, its data object, and one bean per
 * slide. Each slide has a picture and a name, plus the type, weburl, id and goodsSkuId fields that
 * decide where a tap leads. All levels are read-only through getters.
 */
package com.cysalor.app.feature.ui.adapter.home.slider;

import com.cysalor.app.data.entity.response.home.BaseHomeData;

import java.io.Serializable;
import java.util.List;

/**
 * Slider module of a page layout: pictures that each open a menu target (CysaLorHelper.openMenuTarget).
 */
public class HomeAppSlider extends BaseHomeData {
    private HomeAppSliderData data;

    public HomeAppSliderData getData() {
        return data;
    }

    /**
     * Serializable, so the slide list and its beans can travel together in a Bundle.
     */
    public static class HomeAppSliderData implements Serializable {
        private List<HomeAppSliderBean> list;

        public List<HomeAppSliderBean> getList() {
            return list;
        }

        public static class HomeAppSliderBean implements Serializable {
            private String img;
            private String name;
            private String weburl;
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
