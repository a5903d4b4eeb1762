/*
 * Binds a pre-order goods item into a row built from item_reserve_goods_details_info.
 * bindReserveGoods writes the deposit, the final payment with the saving and the order count, and
 * a status line. For status 0 that line is a live countdown run by startCountdown. It also writes
 * reward and share-earn lines chosen by CysaLorHelper.getUserLevel(), the expected delivery date,
 * the name, the description and the labels. The active CountdownView is kept as a tag on the
 * countdown text view under R.id.mTvCountDownTime, so a later bind of the same recycled view can
 * stop it.
 */
package com.cysalor.app.feature.ui.adapter.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavio.utils.DateUtils;
import com.taldavio.utils.MathUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.countdown.CountdownView;
import com.cysalor.app.view.widgets.GoodsLabelLayout;

import java.util.Arrays;

import me.drakeet.multitype.ItemViewBinder;

public class ReserveGoodsViewBinder extends ItemViewBinder<ReserveGoodsDetailsInfo, ReserveGoodsViewBinder.ReserveGoodsHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ReserveGoodsHolder holder, @NonNull ReserveGoodsDetailsInfo item) {
        bindReserveGoods(holder, item);
    }

    @Override
    @NonNull
    protected ReserveGoodsHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    static class ReserveGoodsHolder extends RecyclerView.ViewHolder {
        private TextView prePayView;
        private TextView priceOrderView;
        private TextView countDownView;
        private TextView deliveryView;
        private TextView earnView;
        private TextView nameView;
        private TextView descView;
        private GoodsLabelLayout signLayout;
        private TextView shareEarnView;

        ReserveGoodsHolder(View itemView) {
            super(itemView);
            prePayView = itemView.findViewById(R.id.mTvPrePay);
            priceOrderView = itemView.findViewById(R.id.mTvPriceOrder);
            countDownView = itemView.findViewById(R.id.mTvCountDownTime);
            deliveryView = itemView.findViewById(R.id.mTvDeliveryTime);
            earnView = itemView.findViewById(R.id.mTvEarnIntegral);
            nameView = itemView.findViewById(R.id.mTvGoodsName);
            descView = itemView.findViewById(R.id.mTvGoodsDes);
            signLayout = itemView.findViewById(R.id.mCustomView);
            shareEarnView = itemView.findViewById(R.id.mTvShareEarn);
        }
    }

    @NonNull
    protected ReserveGoodsHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_reserve_goods_details_info, parent, false);
        return new ReserveGoodsHolder(root);
    }

    protected void bindReserveGoods(@NonNull ReserveGoodsHolder holder, @NonNull ReserveGoodsDetailsInfo info) {

        holder.prePayView.setText("预付¥" + CysaLorHelper.formatPriceNoTrailingZero(info.getReservePrice()));
        // The saving is the market price minus deposit plus final payment: deposit 10 and final 90
        // against a market price of 120 shows a saving of 20.
        double reseredPrice = MathUtils.add2(info.getReservePrice(), info.getFinalPrice());
        holder.priceOrderView.setText("尾款¥" + CysaLorHelper.formatPriceNoTrailingZero(info.getFinalPrice()) + ",立省¥" + CysaLorHelper.formatPriceNoTrailingZero(MathUtils.subtract2(info.getMarketPrice(), reseredPrice)) + ",已订" + info.getSaleNumber() + "件");
        // Status 0 runs a countdown to the end timestamp, 1 shows that the event has not started
        // and 2 that it has ended; other codes leave the view untouched.
        switch (info.getStatusCode()) {
            case 0:
                startCountdown(holder.countDownView, info.getEndDtm() - System.currentTimeMillis());
                break;
            case 1:
                // Drops the stored ticker reference, since no countdown runs in this state.
                holder.countDownView.setTag(R.id.mTvCountDownTime, null);
                holder.countDownView.setText("活动未开始");
                break;
            case 2:
                holder.countDownView.setTag(R.id.mTvCountDownTime, null);
                holder.countDownView.setText("活动已结束");
                break;
            default:
                break;
        }
        // Hidden when the level is 2 with zero beans, or when the level is not 2 with a zero
        // score, because && binds tighter than ||.
        holder.earnView.setVisibility(CysaLorHelper.getUserLevel()==2&&info.getJimeiBean()==0|| (CysaLorHelper.getUserLevel()!= 2 && info.getScore() == 0) ? View.GONE : View.VISIBLE);
        holder.earnView.setText(CysaLorHelper.getUserLevel()== 2 ? holder.earnView.getContext().getString(R.string.earn_jimi_bean_format, info.getJimeiBean() + "") : holder.earnView.getContext().getString(R.string.earn_score_format, info.getScore() + ""));

        // The share amount is platform price minus VIP price via MathUtils.subtract2. It is hidden
        // for level 0 or a non-positive difference; for example, 50 minus 45 shows 5.
        holder.shareEarnView.setVisibility(CysaLorHelper.getUserLevel()== 0 || MathUtils.subtract2(info.getPlatformPrice(),info.getVipPrice())<=0? View.GONE : View.VISIBLE);
        holder.shareEarnView.setText(holder.shareEarnView.getContext().getString(R.string.share_earn_format, CysaLorHelper.formatPriceNoTrailingZero(MathUtils.subtract2(info.getPlatformPrice(),info.getVipPrice()))));

        // Formats the final-payment timestamp with the year-month-day pattern.
        holder.deliveryView.setText("预计发货时间:" + DateUtils.format(info.getFinalDtm(), "yyyy-MM-dd"));
        holder.nameView.setText(info.getGoodsName());
        holder.descView.setText(info.getGoodsDesc());
        holder.descView.setVisibility(StringUtils.isEmpty(info.getGoodsDesc()) ? View.GONE : View.VISIBLE);
        bindGoodsSign(holder.signLayout, info.getGoodsSign());
    }

    /**
     * Writes the initial text via formatDurationText, stops any ticker left from an earlier bind
     * and clears the tag. Then, unless the duration is 0, it stores and starts a new ticker that
     * updates the text every 1000 ms.
     */
    private void startCountdown(TextView tv, long duration) {
        if (tv != null) {
            tv.setText(CysaLorHelper.formatDurationText(duration));
            // A recycled view's earlier ticker is stopped before the new one replaces it.
            if (tv.getTag(R.id.mTvCountDownTime) instanceof CountdownView) {
                ((CountdownView) tv.getTag(R.id.mTvCountDownTime)).stop();
            }
            tv.setTag(R.id.mTvCountDownTime, null);
        }
        // With no time left, the static text stays and no ticker is created or stored.
        if (duration == 0) {
            return;
        }
        CountdownView countdownView = new CountdownView(tv.getContext());
        tv.setTag(R.id.mTvCountDownTime, countdownView);
        countdownView.start(duration);
        countdownView.setOnTickListener(1000, (totalTime, time) -> {
            if (tv != null && tv.getTag(R.id.mTvCountDownTime) == totalTime) {
                tv.setText(CysaLorHelper.formatDurationText(time));
            }
        });
    }

    /**
     * Splits the comma-separated labels into a list, so "a,b,c" gives three labels; an empty
     * string hides the label view.
     */
    private void bindGoodsSign(GoodsLabelLayout goodsCustomView, String signData) {
        if (!StringUtils.isEmpty(signData)) {
            goodsCustomView.setSignData(Arrays.asList(signData.split(",")));
            goodsCustomView.setVisibility(View.VISIBLE);
        } else {
            goodsCustomView.setVisibility(View.GONE);
        }
    }
}
