/*
 * Shows the user's coupons. For each row, convert looks up the views into adapter fields and sizes
 * the left column to a third of the usable width. It then styles the coupon face by type (cash or
 * discount) and sets the limit and end-date texts. Finally it sets the look from the status code:
 * usable, with a "expiring soon" label inside three days; used; or expired. Tapping the use area
 * opens the goods the coupon applies to.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.DateUtils;
import com.taldavio.utils.MathUtils;
import com.flyco.labelview.LabelView;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.CouponResponse;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

public class CouponAdapter extends QuickRcvAdapter<CouponResponse> {
    /**
     * Overwritten on every convert, so they always point at the row being bound.
     */
    private RelativeLayout itemLayout;
    private ImageView usedImage;
    private TextView fullLessText;
    private TextView limitText;
    private TextView endDayText;
    private TextView moneyText;
    private TextView renText;
    private TextView zheText;
    private LabelView labelView;
    private RelativeLayout useLayout;
    private TextView seeGoodsText;

    @Override
    protected void convert(QuickRcvHolder holder, int position, CouponResponse dataItem) {
        itemLayout = (RelativeLayout) holder.getView(R.id.item_coupon);
        seeGoodsText = (TextView) holder.getView(R.id.tv_item_coupon_see_avalible_goods);
        usedImage = (ImageView) holder.getView(R.id.iv_has_used);
        fullLessText = (TextView) holder.getView(R.id.coupon_full_less);
        limitText = (TextView) holder.getView(R.id.coupon_limit);
        endDayText = (TextView) holder.getView(R.id.coupon_end_day);
        moneyText = (TextView) holder.getView(R.id.coupon_money);
        renText = (TextView) holder.getView(R.id.coupon_ren);
        zheText = (TextView) holder.getView(R.id.coupon_zhe);
        labelView = (LabelView) holder.getView(R.id.lv_label);
        useLayout = (RelativeLayout) holder.getView(R.id.rl_use);
        // A third of the screen width after 12 dp margins on each side, e.g. (1080 - 72) / 3 = 336
        // px when 12 dp is 36 px.
        holder.getView(R.id.rl_coupon_num).getLayoutParams().width = (CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(12.0F) * 2) / 3;

        int couponsType = dataItem.getCouponsType();
        double couponsVal = dataItem.getCouponsVal();
        double couponsLimitPrice = dataItem.getCouponsLimitPrice();
        dataItem.getDayLimit();
        int statusCode = dataItem.getStatusCode();

        // Only types 0 and 1 restyle the face; other types leave the holder's previous look.
        if (couponsType == 0) { // 现金券
            fullLessText.setText("现金券");
            renText.setVisibility(View.VISIBLE);
            zheText.setVisibility(View.GONE);
            moneyText.setText(CysaLorHelper.formatPriceTrimmed(couponsVal));
            itemLayout.setBackgroundResource(R.drawable.cash_coupon_bg);
            seeGoodsText.setTextColor(ContextCompat.getColor(context, R.color.color_fac404));
        } else if (couponsType == 1) { // 折扣券
            fullLessText.setText("折扣券");
            renText.setVisibility(View.GONE);
            zheText.setVisibility(View.VISIBLE);
            // The discount value is divided by 10, e.g. 85 shows as 8.5 with the discount unit.
            moneyText.setText(CysaLorHelper.formatPriceTrimmed(MathUtils.divide2(couponsVal, 10.0)));
            itemLayout.setBackgroundResource(R.drawable.discount_coupon_bg);
            seeGoodsText.setTextColor(ContextCompat.getColor(context, R.color.color_ff4d74));
        }

        if (couponsLimitPrice == 0.0) {
            limitText.setText("优惠券使用无限制");
        } else {
            // The double is concatenated directly, so a limit of 100 reads "订单满100.0元可用".
            limitText.setText("订单满" + couponsLimitPrice + "元可用");
        }

        // The end time is cut to its day here and parsed back below, so the countdown starts from
        // the start of the end day.
        String endDay = DateUtils.format(dataItem.getEndDay(), "yyyy-MM-dd");
        endDayText.setText(endDay);
        if (statusCode == 0) {
            usedImage.setVisibility(View.GONE);
            useLayout.setVisibility(View.VISIBLE);
            // 259200000 ms is 3 × 24 × 3600 × 1000. The label also shows once the end day has
            // passed, because the difference is then negative.
            if (DateUtils.toTimeMillis(DateUtils.parse(endDay, "yyyy-MM-dd")) - DateUtils.currentTimeMillis() <= 259200000L) { //3天
                labelView.setVisibility(View.VISIBLE);
                labelView.setText("即将过期");
            } else {
                labelView.setVisibility(View.GONE);
            }
        } else if (statusCode == 1) { //已使用
            itemLayout.setBackgroundResource(R.drawable.coupon_userd_bg);
            usedImage.setImageResource(R.drawable.ic_used);
            usedImage.setVisibility(View.VISIBLE);
            useLayout.setVisibility(View.GONE);
            labelView.setVisibility(View.GONE);
        } else if (statusCode == 2) { //已过期
            itemLayout.setBackgroundResource(R.drawable.coupon_userd_bg);
            usedImage.setVisibility(View.VISIBLE);
            useLayout.setVisibility(View.GONE);
            usedImage.setImageResource(R.drawable.ic_expired);
            labelView.setVisibility(View.GONE);
        }

        // Set on every row, but only status-0 rows show the use area to tap. context is cast to
        // Activity, so the adapter needs an Activity context.
        useLayout.setOnClickListener(v -> CysaLorHelper.openAvailableGoodsForCoupon(
                (Activity) context, dataItem.getCouponsId(),
                CysaLorHelper.formatPriceWithUnit(dataItem.getCouponsLimitPrice(), dataItem.getCouponsType(), dataItem.getCouponsVal())));
    }

    public CouponAdapter(Context context, List<CouponResponse> list) {
        super(context, list, R.layout.item_my_coupon);
    }
}
