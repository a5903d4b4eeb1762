/*
 * Holds one home-feed entry for an image strip. It combines the inherited BaseHomeData fields with
 * a nested Serializable payload whose list reuses HomeAppSlider's slider beans.
 */
package com.cysalor.app.feature.ui.adapter.home.appimgs;

import com.cysalor.app.data.entity.response.home.BaseHomeData;
import com.cysalor.app.feature.ui.adapter.home.slider.HomeAppSlider;

import java.io.Serializable;
import java.util.List;

public class HomeAppImgs extends BaseHomeData {

    private HomeAppImgsData data;

    public HomeAppImgsData getData() {
        return data;
    }

    public void setData(HomeAppImgsData data) {
        this.data = data;
    }

    public  static class HomeAppImgsData implements Serializable {
        /**
         * Null until setList is called. HomeAppImgsBinder passes it to HomeAppImgsPagerAdapter as
         * it is.
         */
        private List<HomeAppSlider.HomeAppSliderData.HomeAppSliderBean> list;

        public List<HomeAppSlider.HomeAppSliderData.HomeAppSliderBean> getList() {
            return list;
        }

        public void setList(List<HomeAppSlider.HomeAppSliderData.HomeAppSliderBean> list) {
            this.list = list;
        }


    }
}
