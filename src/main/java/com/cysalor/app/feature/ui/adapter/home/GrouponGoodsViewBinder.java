/*
 * Binds a group-buy goods item into a list row: onCreateViewHolder inflates
 * item_groupon_goods_info and caches its views in a holder, and onBindViewHolder fills those views
 * from a GrouponGoodsInfo through bindGoods. bindGoods builds the two-part price text, the sale
 * and member counts, a reward line chosen by CysaLorHelper.getUserLevel(), a share-earn line and
 * the name and description. It then hands the comma-separated label string to bindGoodsSign.
 * Because holders are recycled, every view's visibility is set on every bind, so a row never keeps
 * the state of an earlier item.
 */
package com.cysalor.app.feature.ui.adapter.home;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.taldavio.utils.MathUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.GoodsLabelLayout;

import java.util.Arrays;

import me.drakeet.multitype.ItemViewBinder;

public class GrouponGoodsViewBinder extends ItemViewBinder<GrouponGoodsInfo, GrouponGoodsViewBinder.GrouponGoodsHolder> {

    @Override
    protected void onBindViewHolder(@NonNull GrouponGoodsHolder holder, @NonNull GrouponGoodsInfo item) {
        bindGoods(holder, item);
    }

    @Override
    @NonNull
    protected GrouponGoodsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    /**
     * Kept separate from onCreateViewHolder so a subclass can swap the layout while keeping the
     * same holder lookups.
     */
    @NonNull
    protected GrouponGoodsHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_groupon_goods_info, parent, false);
        return new GrouponGoodsHolder(root);
    }

    /**
     * Looks up each child view once, when the row is created, so binding does no findViewById
     * calls.
     */
    static class GrouponGoodsHolder extends RecyclerView.ViewHolder {
        private TextView priceView;
        private TextView joinCountView;
        private TextView earnView;
        private TextView shareEarnView;
        private TextView nameView;
        private TextView descView;
        private GoodsLabelLayout signLayout;
        private View signContainer;

        GrouponGoodsHolder(View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.mTvPrice);
            joinCountView = itemView.findViewById(R.id.mTvJoinCount);
            earnView = itemView.findViewById(R.id.mTvEarnIntegral);
            shareEarnView = itemView.findViewById(R.id.mTvShareEarn);
            nameView = itemView.findViewById(R.id.mTvGoodsName);
            descView = itemView.findViewById(R.id.mTvGoodsDes);
            signLayout = itemView.findViewById(R.id.mCustomView);
            signContainer = itemView.findViewById(R.id.mLlSign);
        }
    }

    protected void bindGoods(@NonNull GrouponGoodsHolder holder, @NonNull GrouponGoodsInfo info) {

        // One spannable holds both prices: the group price at 24dp in the title colour, an 8dp
        // gap, then the direct price at 16dp in grey with a strikethrough. For example, a group
        // price of 59 and a direct price of 79 render as ¥59, then a struck-out ¥79.
        holder.priceView.setText(new SpanUtils()
                .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(info.getGrouponPrice())).setFontSize(24, true).setForegroundColor(ContextCompat.getColor(holder.priceView.getContext(),R.color.color_title_view_bg))
                .appendSpace(SizeUtils.dp2px(8))
                .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(info.getDirectPrice())).setFontSize(16, true).setForegroundColor(ContextCompat.getColor(holder.priceView.getContext(),R.color.color_b3b3b3))
                .setStrikethrough()
                .create());
        // Combines the sale number and the member count in one line, for example 120 items and 35
        // members.
        holder.joinCountView.setText("已拼"+info.getSaleNumber()+"件·"+info.getMemberCount()+"人拼团");
        // && binds tighter than ||, so the row is hidden when the level is 2 and the bean reward
        // is 0, or when the level is not 2 and the score is 0. For example, level 1 with score 0
        // hides it, while level 2 with score 0 and beans 5 shows it.
        holder.earnView.setVisibility(CysaLorHelper.getUserLevel() == 2 && info.getJimeiBean() == 0.0 || (CysaLorHelper.getUserLevel() != 2 && info.getScore() == 0) ? View.GONE : View.VISIBLE);
        // Level 2 shows the bean amount through earn_jimi_bean_format, and every other level shows
        // the score through earn_score_format.
        holder.earnView.setText(CysaLorHelper.getUserLevel() == 2 ? holder.earnView.getContext().getString(R.string.earn_jimi_bean_format, info.getJimeiBean() + "") : holder.earnView.getContext().getString(R.string.earn_score_format, info.getScore() + ""));
        // The share amount is platform price minus VIP price via MathUtils.subtract2. It is hidden
        // for level 0 or when the difference is not positive; for example, 99 minus 89 shows 10,
        // while 89 minus 89 hides the row.
        holder.shareEarnView.setVisibility(CysaLorHelper.getUserLevel() == 0 || MathUtils.subtract2(info.getPlatformPrice(), info.getVipPrice()) <= 0 ? View.GONE : View.VISIBLE);
        holder.shareEarnView.setText(holder.shareEarnView.getContext().getString(R.string.share_earn_format, CysaLorHelper.formatPriceNoTrailingZero(MathUtils.subtract2(info.getPlatformPrice(), info.getVipPrice()))));
        holder.nameView.setText(info.getGoodsName());
        holder.descView.setText(info.getGoodsDesc());
        holder.descView.setVisibility(StringUtils.isEmpty(info.getGoodsDesc()) ? View.GONE : View.VISIBLE);
        bindGoodsSign(holder, holder.signLayout, info.getGoodsSign());
    }

    /**
     * A non-empty string is split on commas into labels, so "new,hot" gives two labels. Otherwise
     * the label view and its container are both hidden, so a recycled row drops the labels of an
     * earlier item.
     */
    private void bindGoodsSign(GrouponGoodsHolder holder, GoodsLabelLayout goodsCustomView, String signData) {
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
