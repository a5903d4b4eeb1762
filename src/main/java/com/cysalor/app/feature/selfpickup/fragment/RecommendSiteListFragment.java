/*
 * Reuses NearbySiteListFragment unchanged except that every query sends isHot 1, so only sites
 * carrying that flag are listed.
 */
package com.cysalor.app.feature.selfpickup.fragment;

/**
 * 推荐自提点: the sites marked hot, nearest first.
 */
public class RecommendSiteListFragment extends NearbySiteListFragment {

    public static RecommendSiteListFragment getInstance() {
        return new RecommendSiteListFragment();
    }

    @Override
    protected Integer isHot() {
        return 1;
    }
}
