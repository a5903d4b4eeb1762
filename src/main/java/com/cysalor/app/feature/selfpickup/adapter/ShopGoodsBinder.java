/*
 * Binds a ShopGoods item as a row that holds its own nested RecyclerView of goods. Each holder
 * creates one ShopGoodsAdapter and a LinearLayoutManager that cannot scroll vertically, and it
 * does this once at inflation. Every bind then pushes the site's open flag, its name and its goods
 * list into that same adapter. A recycled row is refilled this way, not rebuilt.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysalor.app.R;

import java.util.ArrayList;

import me.drakeet.multitype.ItemViewBinder;

public class ShopGoodsBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindShopGoods((ShopGoodsViewHolder) holder, (ShopGoods) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected ShopGoodsViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View mainView = inflater.inflate(R.layout.item_shop_goods, parent, false);
        return new ShopGoodsViewHolder(mainView);
    }

    protected void bindShopGoods(@NonNull ShopGoodsViewHolder holder, @NonNull ShopGoods item) {

        //在这里给商户是否营业重新赋值.
        holder.adapter.setIsOpen(item.getIsOpen());
        // The open flag and the name are set before replaceAll, so if replaceAll refreshes the
        // nested rows, they bind with this site's values rather than those of the row the holder
        // showed before.
        holder.adapter.setName(item.getSelfSiteName());
        holder.adapter.replaceAll(item.getSelfPurchaseGoodsList());
    }

    static class ShopGoodsViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView goodsList;
        private ShopGoodsAdapter adapter;

        ShopGoodsViewHolder(View itemView) {
            super(itemView);

            goodsList = (RecyclerView) itemView.findViewById(R.id.mRcvShopGoods);
            // Vertical scrolling is disabled on the nested list, so the outer list does all
            // vertical scrolling and the nested list shows its rows inside it.
            goodsList.setLayoutManager(new LinearLayoutManager(goodsList.getContext()) {

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            // The adapter starts with an empty list; its contents arrive only through
            // bindShopGoods.
            adapter = new ShopGoodsAdapter(goodsList.getContext(), new ArrayList<>());
            goodsList.setAdapter(adapter);
        }
    }
}
