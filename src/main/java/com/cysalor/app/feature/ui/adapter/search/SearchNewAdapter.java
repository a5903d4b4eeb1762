/*
 * Binds goods to grid cards with a square image sized to half the screen, a name, an optional
 * activity label and a styled price line. The price line depends on the user level from
 * CysaLorHelper: any nonzero level shows the price plus a member price, level 0 shows the price
 * plus a struck-through market price. Goods with classify type 2 then have that line replaced by
 * the price and either the score or the getJimeiBean value, chosen by whether the user level is 2.
 */
package com.cysalor.app.feature.ui.adapter.search;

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

public class SearchNewAdapter extends QuickRcvAdapter<GoodsInfo> {

    public SearchNewAdapter(Context context, List<GoodsInfo> items) {
        super(context, items, R.layout.item_goods_grid);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, GoodsInfo item) {
        // Odd positions get a 10 dp left margin and even ones 0; the reset is needed because a
        // recycled view may come from the other parity.
        if (position % 2 == 1) {
            ((GridLayoutManager.LayoutParams) holder.getView(R.id.ll_goods_grid).getLayoutParams()).leftMargin = CysaLorHelper.dpToPx(10);

        } else {
            ((GridLayoutManager.LayoutParams) holder.getView(R.id.ll_goods_grid).getLayoutParams()).leftMargin = 0;
        }
        ViewGroup.LayoutParams params = holder.getView(R.id.iv_goods).getLayoutParams();
        // Width and height are set together so the image is square, at half of screen width minus
        // 50 dp; e.g. 1080 px at 3x density gives (1080 - 150) / 2 = 465 px.
        params.width = params.height = (CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(50)) /2;
        GlideImageLoader.loadGoodsImage(item.getGoodsPic(), (ImageView) holder.getView(R.id.iv_goods));
        holder.setText2(R.id.tv_goods_name, item.getGoodsName());
        holder.setVisible(R.id.tv_goods_label, !StringUtils.isEmpty(item.getActivitySign()));
        // The text is set even when the label is hidden, so a recycled view does not keep an older
        // sign.
        holder.setText2(R.id.tv_goods_label, item.getActivitySign());
        TextView tv_goods_price = (TextView) holder.getView(R.id.tv_goods_price);
        // Any nonzero user level takes the member branch; only level 0 gets the struck-through
        // market price.
        if (CysaLorHelper.getUserLevel() != 0){
            //会员

            tv_goods_price.setText(new SpanUtils().append("¥" + CysaLorHelper.formatPriceNoTrailingZero(item.getPrice())).setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.color_000000)).appendSpace(SizeUtils.dp2px(5))
                    .append("会员价"+"¥" + CysaLorHelper.formatPriceNoTrailingZero(item.getVipPrice())).setFontSize(10, true).setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg)).create());

        } else {
            //普通
            tv_goods_price.setText(new SpanUtils().append("¥" + CysaLorHelper.formatPriceNoTrailingZero(item.getPrice())).setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg)).appendSpace(SizeUtils.dp2px(5))
                    .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(item.getmPrice())).setFontSize(10, true).setForegroundColor(ContextCompat.getColor(context, R.color.color_b3b3b3)).setStrikethrough().create());
        }

        // Runs after the block above and replaces the whole price text for classify type 2, so for
        // these goods the member or regular line is never shown.
        if (item.getGoodsClassifyType() == 2) {
            //获得积分
            if (CysaLorHelper.getUserLevel() != 2){
                // Any level other than 2 appends the score value; level 2 appends getJimeiBean
                // instead.
                tv_goods_price.setText(new SpanUtils().append("¥" + CysaLorHelper.formatPriceNoTrailingZero(item.getPrice())).setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.color_000000)).appendSpace(SizeUtils.dp2px(5))
                        .append("赚" + item.getScore() + "积分").setFontSize(10, true).setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg)).create());

            }else{
                tv_goods_price.setText(new SpanUtils().append("¥" + CysaLorHelper.formatPriceNoTrailingZero(item.getPrice())).setFontSize(14, true).setForegroundColor(ContextCompat.getColor(context, R.color.color_000000)).appendSpace(SizeUtils.dp2px(5))
                        .append("赚" + item.getJimeiBean() + "吉米豆").setFontSize(10, true).setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg)).create());

            }

        }
    }
}
