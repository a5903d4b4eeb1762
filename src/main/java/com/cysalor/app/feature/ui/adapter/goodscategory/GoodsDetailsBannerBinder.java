/*
 * Shows the goods-details top banner as one row of a multitype list. onCreateViewHolder inflates
 * item_details_banner through createHolder, and onBindViewHolder passes the item's banner list to
 * the holder's DetailsTopBanner through bindBanner. Both steps go through protected helpers, so a
 * subclass can replace either one.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysalor.app.R;
import com.cysalor.app.view.widgets.DetailsTopBanner;

import me.drakeet.multitype.ItemViewBinder;

public class GoodsDetailsBannerBinder extends ItemViewBinder<GoodsDetailsBanner, GoodsDetailsBannerBinder.BannerViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull GoodsDetailsBanner goodsDetailsBanner) {
        bindBanner(holder,goodsDetailsBanner);
    }

    @NonNull
    @Override
    protected BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater,parent);
    }

    @NonNull
    protected BannerViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
        View root = inflater.inflate(R.layout.item_details_banner,parent,false);
        return new BannerViewHolder(root);
    }

    protected void bindBanner(@NonNull BannerViewHolder holder, @NonNull GoodsDetailsBanner banner){
        // The value setSource returns is cast back to DetailsTopBanner so startScroll can be
        // called on it. Scrolling starts again on every bind, including when a recycled holder is
        // bound again.
        DetailsTopBanner bn = (DetailsTopBanner) holder.banner.setSource(banner.getBannerList());
        bn.startScroll();
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * 顶部banner
         */
        private DetailsTopBanner banner;

        BannerViewHolder(View itemView) {
            super(itemView);
            // The banner view is looked up once per holder, so later binds skip the findViewById
            // search.
            banner = (DetailsTopBanner) itemView.findViewById(R.id.goods_details_top_banner);
        }
    }
}
