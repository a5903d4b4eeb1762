/*
 * Renders the goods detail pictures as a nested vertical list inside one multitype row. Each
 * holder builds its own inner RecyclerView and GoodsDetailsPicAdapter once, starting with an empty
 * list. bindPics then replaces the adapter's data with the bound item's picture list.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysalor.app.R;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

/**
 * @Description: 详情商品详情图列表Binder
 */
public class GoodsDetailsPicsBinder extends ItemViewBinder<GoodsDetailsPics, GoodsDetailsPicsBinder.PicsViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull PicsViewHolder holder, @NonNull GoodsDetailsPics goodsDetailsPics) {
        bindPics(holder,goodsDetailsPics);
    }

    @NonNull
    @Override
    protected PicsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater,parent);
    }

    @NonNull
    protected PicsViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
        View root = inflater.inflate(R.layout.item_goods_details_pics,parent,false);
        return new PicsViewHolder(root);
    }

    protected void bindPics(@NonNull PicsViewHolder holder,@NonNull GoodsDetailsPics goodsDetailsPics){
        // Swapping the data in the existing adapter reuses the inner list instead of building a
        // new adapter on every bind.
        holder.picAdapter.replaceAll(goodsDetailsPics.getPicList());
    }

    static class PicsViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView picList;

        private GoodsDetailsPicAdapter picAdapter;

        PicsViewHolder(View itemView) {
            super(itemView);
            picList = (RecyclerView) itemView.findViewById(R.id.mRcvGoodsPic);
            // Vertical scrolling is switched off for the inner list, so it does not handle
            // vertical scroll itself; vertical drags are left to the outer list.
            picList.setLayoutManager(new LinearLayoutManager(picList.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // The adapter starts with an empty list and stays empty until the first bind fills it.
            picAdapter = new GoodsDetailsPicAdapter(picList.getContext(),new ArrayList<String>());
            picList.setAdapter(picAdapter);
        }
    }

}
