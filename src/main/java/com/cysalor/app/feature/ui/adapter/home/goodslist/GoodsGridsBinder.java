/*
 * Renders a GoodsGrids item as a nested two-column RecyclerView inside a multi-type list. Each
 * holder builds its own GoodsGridAdapter once, when the view is created, using the binder's style.
 * Every bind after that only swaps the adapter's data, so recycled rows keep the same grid and
 * adapter.
 */
package com.cysalor.app.feature.ui.adapter.home.goodslist;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.adapter.GoodsGridAdapter;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class GoodsGridsBinder extends ItemViewBinder<GoodsGrids, GoodsGridsBinder.GoodsGridsHolder> {
    /**
     * Passed to each GoodsGridAdapter when its holder is created, so it fixes the style for every
     * holder this binder makes; it is 0 unless the one-argument constructor is used.
     */
    private int style = 0;

    public GoodsGridsBinder() {
    }

    public GoodsGridsBinder(int style) {
        this.style = style;
    }

    @NonNull
    @Override
    protected GoodsGridsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_home_app_grids, parent, false);
        return new GoodsGridsHolder(view, style);
    }

    @Override
    protected void onBindViewHolder(@NonNull GoodsGridsHolder holder, @NonNull GoodsGrids gridsList) {
        // Reuses the adapter built in the holder, so only its data changes from one bind to the
        // next.
        holder.adapter.replaceAll(gridsList.getGoodsList());
    }

    static class GoodsGridsHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private GoodsGridAdapter adapter;

        GoodsGridsHolder(View itemView, int style) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rcv_horizontal);
            adapter = new GoodsGridAdapter(recyclerView.getContext(), new ArrayList<>(), style);
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2) {
                @Override
                public boolean canScrollVertically() {
                    return false; // 禁止RecyclerView内部的竖向滑动
                }
            });
            recyclerView.setAdapter(adapter);
            // Horizontal padding of 20dp on each side, converted to pixels for the current screen
            // density.
            recyclerView.setPadding(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), 0);
        }
    }
}
