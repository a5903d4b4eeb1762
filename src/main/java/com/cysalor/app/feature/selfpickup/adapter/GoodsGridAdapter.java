/*
 * Binds GoodsInfo entries into a two-column grid of goods cards. convert sets the card margin by
 * column, sizes the picture as a square, loads the image and name, shows the activity label, and
 * builds a two-part price span whose content depends on the user level and displayMode. In
 * displayMode 2 the price text is built a second time to show earned points or beans, and a tap
 * opens the member goods page; in every other mode it opens the normal goods page.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.GoodsInfo;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * DESC 商品列表
 */

public class GoodsGridAdapter extends QuickRcvAdapter<GoodsInfo> {

    /**
     * Stays 0 when the two-argument constructor is used; 1 enables the activity label, and 2
     * switches to the prize price text and the member detail page.
     */
    private int displayMode;

    public GoodsGridAdapter(Context context, List<GoodsInfo> goodsInfos) {
        super(context, goodsInfos, R.layout.item_goods_grid);
    }

    public GoodsGridAdapter(Context context, List<GoodsInfo> goodsInfos, int displayMode) {
        super(context, goodsInfos, R.layout.item_goods_grid);
        this.displayMode = displayMode;
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, final GoodsInfo goodsInfo) {

        // Odd positions are the right-hand column and get a 10dp left gap. Both branches set the
        // margin because holders are recycled and would otherwise keep the margin from an earlier
        // position.
        if (position % 2 == 1) {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.getView(R.id.ll_goods_grid).getLayoutParams();
            layoutParams.leftMargin = CysaLorHelper.dpToPx(10.0F);
        } else {
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.getView(R.id.ll_goods_grid).getLayoutParams();
            layoutParams.leftMargin = 0;
        }

        ViewGroup.LayoutParams layoutParams = holder.getView(R.id.iv_goods).getLayoutParams();
        // Width and height are both half of the screen width minus 50dp. For example, a 1080px
        // screen at density 3 gives (1080 − 150) / 2 = 465px square.
        layoutParams.width = (CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(50.0F)) / 2;
        layoutParams.height = (CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(50.0F)) / 2;

        GlideImageLoader.loadGoodsImage(goodsInfo.getGoodsPic(), (ImageView) holder.getView(R.id.iv_goods));
        holder.setText2(R.id.tv_goods_name, goodsInfo.getGoodsName());
        holder.setVisible(R.id.tv_goods_label, displayMode == 1 && !StringUtils.isEmpty(goodsInfo.getActivitySign()));
        holder.setText2(R.id.tv_goods_label, goodsInfo.getActivitySign());

        TextView priceTv = (TextView) holder.getView(R.id.tv_goods_price);

        // Any non-zero user level shows the price in black, followed by a smaller member price.
        // Level 0 shows the price in the highlight colour, with the mPrice value struck through in
        // grey.
        if (CysaLorHelper.getUserLevel() != 0) {
            priceTv.setText(new SpanUtils()
                    .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(goodsInfo.getPrice()))
                    .setFontSize(14, true)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_000000))
                    .appendSpace(SizeUtils.dp2px(5))
                    .append("会员价¥" + CysaLorHelper.formatPriceNoTrailingZero(goodsInfo.getVipPrice()))
                    .setFontSize(10, true)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg))
                    .create());
        } else {
            priceTv.setText(new SpanUtils()
                    .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(goodsInfo.getPrice()))
                    .setFontSize(14, true)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg))
                    .appendSpace(SizeUtils.dp2px(5))
                    .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(goodsInfo.getmPrice()))
                    .setFontSize(10, true)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_b3b3b3))
                    .setStrikethrough()
                    .create());
        }

        // In displayMode 2 the price text set above is replaced, so only the span built here is
        // visible. The click listener casts context to Activity, so the adapter needs an Activity
        // context.
        if (displayMode == 2) {
            //奖品商品
            holder.getView(R.id.ll_goods_grid).setOnClickListener(v -> CysaLorHelper.openMemberGoodsDetails((Activity) context, goodsInfo.getGoodsId(), goodsInfo.getGoodsSkuId()));

            // Levels other than 2 show the score as points; level 2 shows the getJimeiBean value
            // as beans.
            if (CysaLorHelper.getUserLevel() != 2) {
                priceTv.setText(new SpanUtils()
                        .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(goodsInfo.getPrice()))
                        .setFontSize(14, true)
                        .setForegroundColor(ContextCompat.getColor(context, R.color.color_000000))
                        .appendSpace(SizeUtils.dp2px(5))
                        .append("赚" + goodsInfo.getScore() + "积分")
                        .setFontSize(10, true)
                        .setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg))
                        .create());
            } else {
                priceTv.setText(new SpanUtils()
                        .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(goodsInfo.getPrice()))
                        .setFontSize(14, true)
                        .setForegroundColor(ContextCompat.getColor(context, R.color.color_000000))
                        .appendSpace(SizeUtils.dp2px(5))
                        .append("赚" + goodsInfo.getJimeiBean() + "金豆")
                        .setFontSize(10, true)
                        .setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg))
                        .create());
            }
        }else{
            //普通商品
            holder.getView(R.id.ll_goods_grid).setOnClickListener(v -> CysaLorHelper.openGoodsDetails((Activity) context, goodsInfo.getGoodsId(), goodsInfo.getGoodsSkuId()));
        }
    }
}
