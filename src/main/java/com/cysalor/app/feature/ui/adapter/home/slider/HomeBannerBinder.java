/*
 * Binds a HomeBanner to a HomeTopBanner slider. On each bind it takes one picture URL per
 * BannerInfo, hands the list to the slider and starts auto-scrolling. A tapped position is mapped
 * back to the same BannerInfo, whose push action is run through CysaLorHelper.
 */
package com.cysalor.app.feature.ui.adapter.home.slider;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.home.BannerInfo;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.HomeTopBanner;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeBannerBinder extends ItemViewBinder<HomeBanner, HomeBannerBinder.HomeBannerHolder> {

    @NonNull
    @Override
    protected HomeBannerHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_home_banner, parent, false);
        return new HomeBannerHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeBannerHolder holder, @NonNull HomeBanner banner) {
        // The URLs keep the order of getBannerInfoList(), so slide positions line up with list
        // indices.
        List<String> urlList = new ArrayList<>();
        for (BannerInfo bannerInfo : banner.getBannerInfoList()) {
            urlList.add(bannerInfo.getBannerPic());
        }
        holder.bannerView.setSource(urlList).startScroll();
        holder.bannerView.setOnItemClickL(position -> {
            // The list is read again at tap time, so the index lookup relies on it still matching
            // the slides set above.
            BannerInfo bannerInfo = banner.getBannerInfoList().get(position);
            CysaLorHelper.handlePushAction(bannerInfo.getViewType(), bannerInfo.getForwardUrl(), false);
        });
    }

    static class HomeBannerHolder extends RecyclerView.ViewHolder {
        private HomeTopBanner bannerView;

        HomeBannerHolder(View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.home_top_banner);
        }
    }
}
