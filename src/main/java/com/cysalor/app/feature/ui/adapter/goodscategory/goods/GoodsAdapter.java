/*
 * Binds GoodsInfo items into product rows showing name, description, price, image and an optional
 * activity label, and handles two kinds of tap. The add-to-cart icon passes the item and its logo
 * view to OnGoodsClickListener, while a tap on the row opens the goods page through CysaLorHelper.
 * The classifyType given to the constructor chooses which activity-sign field feeds the label.
 * GoodsViewHolder is an inner class so that bind can read the adapter's listener and classifyType.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory.goods;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.DebouncedClickListener;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 商品列表
 */

public class GoodsAdapter extends ItemViewBinder {

    /**
     * These fields belong to this adapter and are used only by its own rows.
     */
    private OnGoodsClickListener goodsClickListener;
    /**
     * Chooses the label source in bind: 0 uses activitySign, 1 uses goodsActivitySign, and any
     * other value always hides the label.
     */
    private int classifyType;

    public GoodsAdapter(int type, OnGoodsClickListener goodsClickListener) {
        classifyType = type;
        this.goodsClickListener = goodsClickListener;
        LogUtils.i("GoodsAdapter mClassifyType = " + classifyType);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected GoodsViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_category_content, parent, false);
        return new GoodsViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindGoods((GoodsViewHolder) holder, (GoodsInfo) item);
    }

    protected void bindGoods(@NonNull final GoodsViewHolder holder, @NonNull GoodsInfo item) {
        holder.bind(holder, item);
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private final ImageView logoView;
        private final TextView nameView;
        private final TextView descView;
        private final MoneyTextView priceView;
        private final ImageView addCartView;
        private final RoundTextView activityLabel;
        private final RelativeLayout itemLayout;

        GoodsViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_goods_name);
            descView = (TextView) itemView.findViewById(R.id.tv_goods_desc);
            logoView = (ImageView) itemView.findViewById(R.id.iv_goods_logo);
            addCartView = (ImageView) itemView.findViewById(R.id.iv_category_add_cart);
            priceView = (MoneyTextView) itemView.findViewById(R.id.tv_goods_price_vip_value);
            activityLabel = (RoundTextView) itemView.findViewById(R.id.rtv_activity_label);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }

        public void bind(final GoodsViewHolder holder, final GoodsInfo info) {
            long skuId = info.getGoodsSkuId();
            int type = info.getGoodsType();
            nameView.setText(info.getGoodsName());
            descView.setText(info.getGoodsDesc());
            // Type 1 goods with a non-zero SKU id use the SKU price; all others use the base
            // price, so type 1 with skuId 0 falls back to getPrice. The chosen value is then
            // formatted to two decimals.
            priceView.setAmount(CysaLorHelper.formatPriceTwoDecimals((type == 1 && skuId != 0) ? info.getSkuPrice() : info.getPrice()));
            GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(info.getGoodsPic()), logoView);

            // The listener is replaced on every bind so it captures this row's info and logo view;
            // a null goodsClickListener makes the tap do nothing.
            addCartView.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onSafeClick(View v) {
                    if (null != goodsClickListener) {
                        goodsClickListener.onGoodsClick(info, logoView);
                    }
                }
            });

            // The row's context is cast to Activity, so a context that is not an Activity makes
            // this tap throw ClassCastException.
            itemLayout.setOnClickListener((v) -> {
                CysaLorHelper.openGoodsActivity((Activity) itemLayout.getContext(), info.getGoodsId(), skuId, false);
            });
            // Under the same type-and-SKU rule as the price, the SKU's item values replace the
            // description set above, so this must stay after that setText.
            if (type == 1 && skuId != 0) {
                String items = info.getItemVals();
                descView.setText(items);
            }
            // The label appears only when the field chosen by classifyType is non-empty; for
            // example, classifyType 1 with an empty goodsActivitySign hides it even if
            // activitySign is set.
            if ((classifyType == 0 && null != info.getActivitySign() && !TextUtils.isEmpty(info.getActivitySign()))
                    || (classifyType == 1 && null != info.getGoodsActivitySign() && !TextUtils.isEmpty(info.getGoodsActivitySign()))) {
                activityLabel.setVisibility(View.VISIBLE);
                activityLabel.setText(classifyType == 0 ? info.getActivitySign() : info.getGoodsActivitySign());
            } else {
                // Hiding the label here clears one that a recycled row left visible.
                activityLabel.setVisibility(View.GONE);
            }
        }
    }

    public interface OnGoodsClickListener {
        void onGoodsClick(GoodsInfo info, ImageView startView);
    }

}
