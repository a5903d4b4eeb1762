/*
 * Binds a member goods item into a list row built from item_details_info. It shows a single
 * platform price, a reward line chosen by CysaLorHelper.getUserLevel(), the name, an optional
 * description and optional labels. onCreateViewHolder caches the views in a holder, and
 * onBindViewHolder passes them to bindGoods, which sets every view's visibility on each bind so
 * recycled rows do not keep an earlier item's state.
 */
package com.cysalor.app.feature.ui.adapter.home;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.GoodsLabelLayout;

import java.util.Arrays;

import me.drakeet.multitype.ItemViewBinder;

public class MemberGoodsViewBinder extends ItemViewBinder<MemberGoodsInfo, MemberGoodsViewBinder.MemberGoodsHolder> {

    @Override
    protected void onBindViewHolder(@NonNull MemberGoodsHolder holder, @NonNull MemberGoodsInfo item) {
        bindGoods(holder, item);
    }

    @Override
    @NonNull
    protected MemberGoodsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    static class MemberGoodsHolder extends RecyclerView.ViewHolder {
        private TextView priceView;
        private TextView earnView;
        private TextView nameView;
        private TextView descView;
        private GoodsLabelLayout signLayout;
        private View signContainer;

        MemberGoodsHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.mTvPrice);
            // The reward text goes into the view with id mTvShareEarn in this layout.
            earnView = itemView.findViewById(R.id.mTvShareEarn);
            nameView = itemView.findViewById(R.id.mTvGoodsName);
            descView = itemView.findViewById(R.id.mTvGoodsDes);
            signLayout = itemView.findViewById(R.id.mCustomView);
            signContainer = itemView.findViewById(R.id.mLlSign);
        }
    }

    @NonNull
    protected MemberGoodsHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_details_info, parent, false);
        return new MemberGoodsHolder(root);
    }

    protected void bindGoods(@NonNull MemberGoodsHolder holder, @NonNull MemberGoodsInfo info) {

        // Unlike the group-buy row, only one price is drawn: the platform price at 24dp in the
        // title colour.
        holder.priceView.setText(new SpanUtils()
                .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(info.getPlatformPrice())).setFontSize(24, true).setForegroundColor(ContextCompat.getColor(holder.priceView.getContext(),R.color.color_title_view_bg))
                .create());
        // Text and visibility follow the same level test: level 2 uses the bean amount with
        // earn_jimi_bean_format, and every other level uses the score with earn_score_format.
        holder.earnView.setText(CysaLorHelper.getUserLevel() == 2 ? holder.earnView.getContext().getString(R.string.earn_jimi_bean_format, info.getJimiBean() + "") : holder.earnView.getContext().getString(R.string.earn_score_format, info.getScore() + ""));
        // Hides the reward line when the amount for the active level is zero; for example, level 2
        // with beans 0 hides it even if the score is non-zero.
        if (CysaLorHelper.getUserLevel() == 2) {
            holder.earnView.setVisibility(info.getJimiBean() == 0 ? View.GONE : View.VISIBLE);
        } else {
            holder.earnView.setVisibility(info.getScore() == 0 ? View.GONE : View.VISIBLE);
        }
        holder.nameView.setText(info.getGoodsName());
        holder.descView.setText(info.getGoodsDesc());
        // An empty description collapses its view so no blank line is left in the row.
        holder.descView.setVisibility(StringUtils.isEmpty(info.getGoodsDesc()) ? View.GONE : View.VISIBLE);
        bindGoodsSign(holder, holder.signLayout, info.getGoodsSign());
    }

    /**
     * Splits the label string on commas, so "a,b" shows two labels; an empty string hides both the
     * label view and its container.
     */
    private void bindGoodsSign(MemberGoodsHolder holder, GoodsLabelLayout goodsCustomView, String signData) {
        if (!StringUtils.isEmpty(signData)) {
            goodsCustomView.setSignData(Arrays.asList(signData.split(",")));
            goodsCustomView.setVisibility(View.VISIBLE);
            holder.signContainer.setVisibility(View.VISIBLE);
        } else {
            holder.signContainer.setVisibility(View.GONE);
            goodsCustomView.setVisibility(View.GONE);
        }
    }
}
