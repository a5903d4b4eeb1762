/*
 * Binds one ApplyServiceOrderItem row of a multitype list: picture, name, unit price and selected
 * quantity. The picture path goes through CysaLorHelper.toFullJossUrl before GlideImageLoader
 * loads it. The price goes to a MoneyTextView, and the quantity fills the goods_num format string.
 */
package com.cysalor.app.feature.ui.adapter.backorder.goods;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.backorder.ApplyServiceOrderItem;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

/**
 * Description: 订单商品Item ViewBinder
 */
public class GoodsItemViewBinder extends me.drakeet.multitype.ItemViewBinder<ApplyServiceOrderItem,
        GoodsItemViewBinder.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView picView;
        private final TextView nameView;
        private final TextView numView;
        /**
         * A MoneyTextView, so binding passes the raw amount through setAmount rather than
         * formatted text.
         */
        private final MoneyTextView priceView;

        ViewHolder(View view) {
            super(view);
            picView = (ImageView) view.findViewById(R.id.iv_pic);
            nameView = (TextView) view.findViewById(R.id.tv_goods_name);
            numView = (TextView) view.findViewById(R.id.tv_goods_num);
            priceView = (MoneyTextView) view.findViewById(R.id.mtv_goods_price);
        }

    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_refund_service_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ApplyServiceOrderItem item) {
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getGoodsPic()), holder.picView);
        holder.nameView.setText(item.getGoodsName());
        holder.priceView.setAmount(item.getUnitPrice());
        // getSelectNum fills the goods_num string, which is taken from the item view's own context
        // resources.
        holder.numView.setText(String.format(holder.itemView.getContext().getString(R.string.goods_num), item.getSelectNum()));
    }


}
