/*
 * Binds a HomeAppImgs entry to a RecyclerView row that shows its images in a horizontal
 * UltraViewPager. onCreateViewHolder inflates item_home_app_imgs, and the holder looks up the
 * pager once. On every bind, onBindViewHolder builds a fresh HomeAppImgsPagerAdapter over the
 * entry's list, so a recycled row shows the new entry's images. It then applies the width,
 * multi-screen and looping settings before refreshing the pager.
 */
package com.cysalor.app.feature.ui.adapter.home.appimgs;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysalor.app.R;
import com.tmall.ultraviewpager.UltraViewPager;

import me.drakeet.multitype.ItemViewBinder;

public class HomeAppImgsBinder extends ItemViewBinder {
    /**
     * Maximum width handed to the pager; 0 leaves the pager's own width unchanged.
     */
    private int itemWidth;

    public HomeAppImgsBinder(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindHolder((HomeAppImgsHolder) holder, (HomeAppImgs) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected HomeAppImgsHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_app_imgs, parent, false);
        return new HomeAppImgsHolder(root);
    }

    protected void bindHolder(@NonNull HomeAppImgsHolder holder, @NonNull HomeAppImgs item) {
        // Requires item.getData() to be non-null, or this line throws NullPointerException.
        holder.pagerAdapter = new HomeAppImgsPagerAdapter(holder.viewPager.getContext(), item.getData().getList());
        holder.viewPager.setAdapter(holder.pagerAdapter);
        if (itemWidth != 0) {
            holder.viewPager.setMaxWidth(itemWidth);
        }

        // Each page takes 0.57 of the pager width so that neighbouring images show at the sides.
        holder.viewPager.setMultiScreen(0.57f);
        holder.viewPager.setInfiniteLoop(true);
        holder.viewPager.setInfiniteRatio(400);


        // Refreshes the inner ViewPager through its current adapter once the adapter and loop
        // settings have been applied.
        holder.viewPager.getViewPager().getAdapter().notifyDataSetChanged();

    }

    static class HomeAppImgsHolder extends RecyclerView.ViewHolder {
        private HomeAppImgsPagerAdapter pagerAdapter;

        private UltraViewPager viewPager;



        HomeAppImgsHolder(View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.ultra_viewPager);
            viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        }
    }
}
