/*
 * Binds the goods-details summary row: price line, earn and share-earn hints, name, description
 * and comma-separated tags. Both price text and hint visibility depend on
 * CysaLorHelper.getUserLevel(), which is read again for each decision. onBindViewHolder delegates
 * to bindInfo, which finishes with bindLabels for the tag row. Every view's visibility is set on
 * each bind, so a recycled holder never keeps the state of an earlier item.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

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

/**
 * @Description: 商品详情基础信息binder
 */
public class GoodsDetailsInfoBinder extends ItemViewBinder<GoodsDetailsInfo, GoodsDetailsInfoBinder.InfoViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull InfoViewHolder holder, @NonNull GoodsDetailsInfo goodsDetailsInfo) {
        bindInfo(holder,goodsDetailsInfo);
    }

    @NonNull
    @Override
    protected InfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater,parent);
    }

    @NonNull
    protected InfoViewHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
        View root = inflater.inflate(R.layout.item_details_info,parent,false);
        return new InfoViewHolder(root);
    }

    protected void bindInfo(@NonNull InfoViewHolder holder,@NonNull GoodsDetailsInfo info){
        // Any nonzero level shows the platform price in black with the VIP price after it. Level 0
        // shows the platform price in the highlight colour and the market price struck through in
        // grey. Both large prices are 24 and the second is 16, 8dp apart.
        if (CysaLorHelper.getUserLevel()!=0){
            holder.priceText.setText(new SpanUtils().append("¥"+CysaLorHelper.formatPriceNoTrailingZero(info.getPlatformPrice())).setFontSize(24,true).setForegroundColor(ContextCompat.getColor(holder.priceText.getContext(),R.color.color_000000))
                    .appendSpace(SizeUtils.dp2px(8)).append("会员价¥"+CysaLorHelper.formatPriceNoTrailingZero(info.getVipPrice())).setFontSize(16,true).setForegroundColor(ContextCompat.getColor(holder.priceText.getContext(),R.color.color_title_view_bg)).create());
        }else{
            holder.priceText.setText(new SpanUtils().append("¥"+CysaLorHelper.formatPriceNoTrailingZero(info.getPlatformPrice())).setFontSize(24,true).setForegroundColor(ContextCompat.getColor(holder.priceText.getContext(),R.color.color_title_view_bg))
                    .appendSpace(SizeUtils.dp2px(8)).append("¥"+CysaLorHelper.formatPriceNoTrailingZero(info.getMarketPrice())).setFontSize(16,true).setForegroundColor(ContextCompat.getColor(holder.priceText.getContext(),R.color.color_b3b3b3))
                    .setStrikethrough().create());
        }
        // The hint is hidden when the value for this level is zero. For example, level 2 with a
        // JimeiBean of 0 is hidden, while level 1 with a score of 5 is shown as the score format
        // with "5".
        holder.earnText.setVisibility(((CysaLorHelper.getUserLevel()== 2 && info.getJimeiBean()==0) || (CysaLorHelper.getUserLevel()!= 2 && info.getScore()==0)) ? View.GONE : View.VISIBLE);
        // Level 2 reads the JimeiBean count and every other level reads the score, matching the
        // visibility rule above.
        holder.earnText.setText(CysaLorHelper.getUserLevel()== 2 ?
                holder.earnText.getContext().getString(R.string.earn_jimi_bean_format,""+info.getJimeiBean())
                :holder.earnText.getContext().getString(R.string.earn_score_format,""+info.getScore()));
        // The share hint needs a nonzero level and a positive platform-minus-VIP difference. For
        // example, 99 minus 89 gives 10 and the hint is shown, while an equal or lower platform
        // price hides it.
        holder.shareEarnText.setVisibility((CysaLorHelper.getUserLevel()== 0 || MathUtils.subtract2(info.getPlatformPrice(),info.getVipPrice())<=0) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden, using the same difference formatted
        // without trailing zeros.
        holder.shareEarnText.setText(holder.shareEarnText.getContext().getString(R.string.share_earn_format,CysaLorHelper.formatPriceNoTrailingZero(MathUtils.subtract2(info.getPlatformPrice(),info.getVipPrice()))));
        holder.nameText.setText(info.getGoodsName());
        holder.descText.setText(info.getGoodsDesc());
        // Empty or missing descriptions collapse the view instead of leaving a blank gap.
        holder.descText.setVisibility(StringUtils.isEmpty(info.getGoodsDesc()) ? View.GONE : View.VISIBLE);
        bindLabels(holder,holder.labelLayout,info.getGoodsSign());
    }

    /**
     * 绑定标签数据
     */
    private void bindLabels(InfoViewHolder holder, GoodsLabelLayout labelLayout, String sign) {
        // A non-empty sign string is split on commas into tags, so "a,b" gives two tags. Existing
        // child views are cleared first because the holder is reused.
        if (!StringUtils.isEmpty(sign)) {
            labelLayout.removeAllViews();
            labelLayout.setSignData(Arrays.asList(sign.split(",")));
            labelLayout.setVisibility(View.VISIBLE);
            holder.labelContainer.setVisibility(View.VISIBLE);
        }else{
            // Both the container and the layout are hidden, so no empty tag row takes space.
            holder.labelContainer.setVisibility(View.GONE);
            labelLayout.setVisibility(View.GONE);
        }
    }

    static class InfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * 商品价格
         */
        private TextView priceText;
        /**
         * 挣xx积分
         */
        private TextView earnText;
        /**
         * 分享赚
         */
        private TextView shareEarnText;
        /**
         * 商品标题
         */
        private TextView nameText;
        /**
         * 商品描述
         */
        private TextView descText;
        private GoodsLabelLayout labelLayout;
        private View labelContainer;

        InfoViewHolder(View itemView) {
            super(itemView);
            priceText = (TextView) itemView.findViewById(R.id.mTvPrice);
            earnText = (TextView) itemView.findViewById(R.id.mTvEarnIntegral);
            shareEarnText = (TextView) itemView.findViewById(R.id.mTvShareEarn);
            nameText = (TextView) itemView.findViewById(R.id.mTvGoodsTitle);
            descText = (TextView) itemView.findViewById(R.id.mTvGoodsDes);
            labelLayout = itemView.findViewById(R.id.labelLayout);
            labelContainer = itemView.findViewById(R.id.labelContainer);
        }
    }
}
