/*
 * Holds the banner picture list as it is given. The list is not copied, so changes the caller
 * makes show through.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import java.io.Serializable;
import java.util.List;

/**
 * Item of the goods details list: the pictures of the top banner.
 */
public class GoodsDetailsBanner implements Serializable {
    private List<String> bannerList;

    public GoodsDetailsBanner(List<String> bannerList) {
        this.bannerList = bannerList;
    }

    public List<String> getBannerList() {
        return bannerList;
    }
}
