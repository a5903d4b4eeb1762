/*
 * Binds one self-pickup goods row in a MultiType list. onCreateViewHolder delegates to
 * createHolder, which inflates the row and caches its child views in GoodsInfoViewHolder.
 * onBindViewHolder casts the item to SelfPurchaseGoodItem and passes it to bindGoodsInfo. Binding
 * fills the two prices, the name and the description from the wrapped goods. It wires the add
 * button to post an add-to-cart event on the default EventBus, and shows that button only when the
 * goods' open flag is 1.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.model.AddToCartBean;
import com.cysalor.app.view.widgets.MoneyTextView;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class SelfGoodsInfoBinder extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume this binder only receives SelfPurchaseGoodItem items and holders built
        // by createHolder; any other type throws ClassCastException here.
        bindGoodsInfo((GoodsInfoViewHolder) holder, (SelfPurchaseGoodItem) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected GoodsInfoViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View mainView = inflater.inflate(R.layout.item_self_goods_info, parent, false);
        return new GoodsInfoViewHolder(mainView);
    }

    protected void bindGoodsInfo(@NonNull GoodsInfoViewHolder holder, @NonNull SelfPurchaseGoodItem goodsItem) {
        holder.accountPriceView.setAmount(goodsItem.getGoods().getPrice());
        holder.originPriceView.setAmount(goodsItem.getGoods().getGoodsPrice());
        holder.goodsNameView.setText(goodsItem.getGoods().getGoodsName());
        holder.goodsDescView.setText(goodsItem.getGoods().getGoodsDesc());


        // A new listener is attached on every bind, so a recycled holder always adds the goods of
        // the item it currently shows, not the one it showed before.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the cart request for the current goods with the fixed arguments null, 1
                // and 3 and posts it under event code 1473; the cart change is made by whichever
                // subscriber handles that EventMessage, not here.
                AddToCartBean addToCartBean = new AddToCartBean(goodsItem.getGoods(), null, 1, 3);
                EventBus.getDefault().post(new EventMessage<AddToCartBean>(1473, addToCartBean));
            }
        });

        // Visibility is set both ways on every bind because holders are reused; any isOpen value
        // other than 1, for example 0, hides the button.
        holder.addButton.setVisibility(goodsItem.getGoods().getIsOpen() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the row's child views once per inflation so later binds only write values into
     * them.
     */
    static class GoodsInfoViewHolder extends RecyclerView.ViewHolder {

        private MoneyTextView accountPriceView;
        private MoneyTextView originPriceView;
        private ImageView addButton;

        private TextView goodsNameView;
        private TextView goodsDescView;

        GoodsInfoViewHolder(View itemView) {
            super(itemView);

            accountPriceView = (MoneyTextView) itemView.findViewById(R.id.tv_account_price);
            originPriceView = (MoneyTextView) itemView.findViewById(R.id.tv_origin_price);
            addButton = (ImageView) itemView.findViewById(R.id.iv_add);

            goodsNameView = (TextView) itemView.findViewById(R.id.mTvGoodsName);
            goodsDescView = (TextView) itemView.findViewById(R.id.mTvGoodsDes);
        }
    }
}
