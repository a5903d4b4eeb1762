/*
 * Lays out the goods of an open pickup site as item_goods_list rows, each with a name,
 * description, picture and two prices. The add button posts event code 13704 with an
 * AddToCartBean, and tapping the row opens the goods detail through the support fragment manager.
 * Every position reports view type 1. Unlike the grid variant, no sizing is done, so each row
 * keeps the layout's own picture size.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.model.AddToCartBean;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelfSiteOpenGoodsListAdapter extends CommonDelegateAdapter {

    /**
     * Goods in display order. Each bound position indexes straight into this list and must be
     * below its size.
     */
    private List<SelfPickUpSiteBean.SelfPurchaseGood> goodsList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SelfSiteOpenGoodsListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SelfSiteOpenGoodsListAdapter(Context context, LayoutHelper layoutHelper, int viewType, List<SelfPickUpSiteBean.SelfPurchaseGood> goodsList) {
        super(context, layoutHelper, viewType);
        this.goodsList = goodsList;
    }

    public SelfSiteOpenGoodsListHolder createHolder(ViewGroup parent, int viewType) {
        return new SelfSiteOpenGoodsListHolder(
                LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false)
        );
    }


    @Override
    public int getItemViewType(int position) {
        // Returns 1 for every position. The constructor's viewType goes only to the superclass.
        return 1;
    }

    public void bindHolder(SelfSiteOpenGoodsListHolder holder, int position) {

        // Each bind reads the list at position directly, so the row shows whatever good sits there
        // at bind time.
        final SelfPickUpSiteBean.SelfPurchaseGood good = goodsList.get(position);
        holder.goodsName.setText(good.getGoodsName());
        holder.goodsDesc.setText(good.getGoodsDesc());
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(good.getGoodsPic()), holder.goodsPic);
        holder.accountPrice.setAmount(good.getPrice());
        holder.originPrice.setAmount(good.getGoodsPrice());


        holder.addButton.setOnClickListener(v -> {
            // The picture view travels with the good. The final value is 3 where the grid adapter
            // passes 4.
            EventBus.getDefault().post(new EventMessage<>(13704, new AddToCartBean(good, holder.goodsPic, 1, 3)));
        });

        // This uses the adapter's context, not the view's, and it must be an AppCompatActivity for
        // the cast to succeed. The row's position is passed with the ids.
        holder.itemView.setOnClickListener(v -> CysaLorHelper.showSelfPurGoodsDetail(
                ((AppCompatActivity) context).getSupportFragmentManager(),
                good.getSelfPurchaseId(), good.getGoodsId(), good.getGoodsSkuId(), position));
    }

    static class SelfSiteOpenGoodsListHolder extends RecyclerView.ViewHolder {

        private TextView goodsName;
        private TextView goodsDesc;
        private LinearLayout tagLayout;
        private RoundTextView tag1;
        private RoundTextView tag2;
        private ImageView goodsPic;
        private ImageView addButton;
        private MoneyTextView accountPrice;
        private MoneyTextView originPrice;

        SelfSiteOpenGoodsListHolder(View itemView) {
            super(itemView);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            goodsDesc = itemView.findViewById(R.id.tv_goods_des);
            goodsPic = itemView.findViewById(R.id.iv_goods_pic);
            addButton = itemView.findViewById(R.id.iv_add);
            accountPrice = itemView.findViewById(R.id.tv_account_price);
            originPrice = itemView.findViewById(R.id.tv_origin_price);
            tagLayout = itemView.findViewById(R.id.ll_tag);
            tag1 = itemView.findViewById(R.id.rtv_tag_1);
            tag2 = itemView.findViewById(R.id.rtv_tag_2);
        }
    }
}
