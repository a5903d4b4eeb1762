/*
 * Supplies group-buy goods rows to a vlayout delegate list built on CommonDelegateAdapter, which
 * receives the context, the layout helper and the count. onCreateViewHolder delegates to
 * createItemHolder to inflate the row and cache its views, and onBindViewHolder delegates to
 * bindItem. bindItem writes literal title, price and colour values rather than data looked up by
 * position. The buy button opens spell group details through CysaLorHelper.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.taldavio.roundview.RoundLinearLayout;
import com.cysalor.app.R;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

@SuppressWarnings({"unused", "WeakerAccess",})
public class SelfSiteSpellGoodsAdapter extends CommonDelegateAdapter {

    // All three arguments go unchanged to CommonDelegateAdapter; the context read later in
    // createItemHolder and bindItem comes through that base.
    public SelfSiteSpellGoodsAdapter(Context context, LayoutHelper layoutHelper, int count) {
        super(context, layoutHelper, count);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SpellGoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SpellGoodsViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new SpellGoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_self_site_spell, parent, false));
    }

    // Every value written here is a literal, so each row shows the same title, the prices 98.8 and
    // 168.0, and the same background colour whatever the position.
    public void bindItem(SpellGoodsViewHolder holder, int position) {
        holder.titleView.setText("拼团商品测试标题");
        holder.accountPriceView.setAmount(98.8);
        holder.originPriceView.setAmount(168.0);
        holder.imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_ff3f68));

        // The context is cast to Activity only when the button is tapped, so an adapter built with
        // a non-Activity context binds without error and fails with ClassCastException on the
        // first tap.
        holder.buyButton.setOnClickListener(view -> {
            CysaLorHelper.openSpellGroupDetails((Activity) context, 664L);
        });
    }

    // Reports the same view type for every position; createItemHolder ignores viewType and always
    // inflates the same layout.
    @Override
    public int getItemViewType(int position) {
        return 3;
    }

    static class SpellGoodsViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView imageView;
        private MoneyTextView accountPriceView;
        private MoneyTextView originPriceView;
        private RoundLinearLayout buyButton;

        SpellGoodsViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_spell_goods_name);
            imageView = (ImageView) itemView.findViewById(R.id.iv_spell_goods_pic);
            accountPriceView = (MoneyTextView) itemView.findViewById(R.id.tv_account_price);
            originPriceView = (MoneyTextView) itemView.findViewById(R.id.tv_origin_price);
            buyButton = (RoundLinearLayout) itemView.findViewById(R.id.rl_go_to_ope);
        }
    }
}
