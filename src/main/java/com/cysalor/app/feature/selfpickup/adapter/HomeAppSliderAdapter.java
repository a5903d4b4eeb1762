/*
 * Shows a slider's images in one auto-scrolling banner row and sends banner taps to a menu target.
 * The RecyclerView hooks hand off to createHolder, which inflates item_home_banner, and to
 * bindHolder, which fills its HomeTopBanner from the HomeAppSlider given to the constructor. Each
 * bind rebuilds the URL list from slider.getData().getList() and starts scrolling again, so the
 * banner shows that list as it stands at bind time.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.adapter.home.slider.HomeAppSlider;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.HomeTopBanner;

import java.util.ArrayList;
import java.util.List;

public class HomeAppSliderAdapter extends CommonDelegateAdapter {

    /**
     * Source of both the image URLs and the tap targets, kept for the adapter's lifetime and read
     * again on every bind and every tap.
     */
    private HomeAppSlider slider;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HomeAppSliderHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HomeAppSliderAdapter(Context context, LayoutHelper layoutHelper, int viewType, HomeAppSlider slider) {
        super(context, layoutHelper, viewType);
        this.slider = slider;
    }

    public HomeAppSliderHolder createHolder(ViewGroup parent, int viewType) {
        return new HomeAppSliderHolder(
                LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false)
        );
    }

    public void bindHolder(HomeAppSliderHolder holder, int position) {
        List<String> urlList = new ArrayList<>();
        // Each entry's img path becomes a full URL, and the list keeps the beans' order, so banner
        // index i always matches bean i.
        for (HomeAppSlider.HomeAppSliderData.HomeAppSliderBean bean : slider.getData().getList()) {
            urlList.add(CysaLorHelper.toFullJossUrl(bean.getImg()));
        }
        holder.banner.setSource(urlList).startScroll();
        // position1 is the banner's index and picks the bean at that index when the tap happens.
        // id and goodsSkuId are cast to int, and the banner's context must be an Activity or the
        // cast throws.
        holder.banner.setOnItemClickL(position1 -> CysaLorHelper.openMenuTarget((Activity) holder.banner.getContext(),slider.getData().getList().get(position1).getType(),
                (int) slider.getData().getList().get(position1).getId(), (int) slider.getData().getList().get(position1).getGoodsSkuId(),
                slider.getData().getList().get(position1).getName(), slider.getData().getList().get(position1).getWeburl()));
    }

    static class HomeAppSliderHolder extends RecyclerView.ViewHolder {
        private HomeTopBanner banner;

        HomeAppSliderHolder(View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.home_top_banner);
        }
    }
}
