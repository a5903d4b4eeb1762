/*
 * Keeps the banner list it was built with, without copying. Order and contents are whatever the
 * caller passed, and the list may be null.
 */
package com.cysalor.app.feature.ui.adapter.home.slider;

import com.cysalor.app.data.entity.response.home.BannerInfo;

import java.util.List;

/**
 * The home banner row: the banners in the order they are shown.
 */
public class HomeBanner {
    private List<BannerInfo> bannerInfoList;

    public HomeBanner(List<BannerInfo> bannerInfoList) {
        this.bannerInfoList = bannerInfoList;
    }

    public List<BannerInfo> getBannerInfoList() {
        return bannerInfoList;
    }
}
