/*
 * vlayout section adapter that shows one horizontally scrolling UltraViewPager of images. Binding
 * ignores the position: it builds a fresh HomeAppImgsPagerAdapter from the same imgs list each
 * time, then sets the pager's width, side-page range and infinite looping.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.adapter.home.appimgs.HomeAppImgs;
import com.cysalor.app.feature.ui.adapter.home.appimgs.HomeAppImgsPagerAdapter;
import com.tmall.ultraviewpager.UltraViewPager;

/**
 * desc app 首页 多图
 */

public class HomeAppImgsAdapter extends CommonDelegateAdapter {

    private HomeAppImgs imgs;
    /**
     * A value of 0 means no maximum width is applied to the pager.
     */
    private int itemWidth;

    public HomeAppImgsAdapter(Context context, LayoutHelper layoutHelper, int itemCount, HomeAppImgs imgs,int itemWidth) {
        super(context, layoutHelper, itemCount);
        this.imgs = imgs;
        this.itemWidth = itemWidth;
    }

    public ImgsViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ImgsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_app_imgs, parent, false));
    }

    /**
     * Every bind creates a new pager adapter, so a recycled holder shows the current imgs list
     * rather than keeping its previous adapter.
     */
    public void bindHolder(ImgsViewHolder holder, int position) {
        //创建适配器
        holder.pagerAdapter = new HomeAppImgsPagerAdapter(holder.viewPager.getContext(), imgs.getData().getList());
        holder.viewPager.setAdapter(holder.pagerAdapter);

        //设置ViewPager中Item的宽度
        if(itemWidth!=0){
            holder.viewPager.setMaxWidth(itemWidth);
        }
        //调节下面用来显示隐藏页面的范围(0到1之间)
        holder.viewPager.setMultiScreen(0.7f);
        //开启无限循环
        holder.viewPager.setInfiniteLoop(true);
        holder.viewPager.setInfiniteRatio(400);

        // Refreshes the inner ViewPager's adapter after the looping settings have been applied.
        holder.viewPager.getViewPager().getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ImgsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class ImgsViewHolder extends RecyclerView.ViewHolder {
        private UltraViewPager viewPager;
        private HomeAppImgsPagerAdapter pagerAdapter;

        ImgsViewHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.ultra_viewPager);
            // The scroll mode is set once when the holder is created, not on each bind.
            viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        }
    }
}
