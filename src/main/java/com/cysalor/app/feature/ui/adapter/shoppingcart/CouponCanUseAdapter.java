/*
 * Lists the coupons usable on an order and allows one to be checked at a time. The checked coupon
 * is tracked by its position and by its checkbox view. Binding draws the coupon's value, threshold
 * and expiry. A check change clears the previous item's flag, marks the new one, and reports the
 * current position, which is -1 when nothing is checked.
 */
package com.cysalor.app.feature.ui.adapter.shoppingcart;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.DateUtils;
import com.taldavio.utils.MathUtils;
import com.flyco.labelview.LabelView;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.Coupon.CanUseCoupon;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

public class CouponCanUseAdapter extends QuickRcvAdapter<CanUseCoupon> {

    /**
     * -1 means no coupon is checked. The value passed to the constructor is replaced whenever a
     * bound item is already flagged as checked, or when a tap changes the selection.
     */
    private int checkedPosition = -1;
    private AnimationCheckBox checkedBox;
    private OnUseClickListener useClickListener;
    private OnCheckChangeListener checkChangeListener;

    public CouponCanUseAdapter(Context context, List<CanUseCoupon> data,int checkedPosition) {
        super(context, data, R.layout.item_coupon_can_use);
        this.checkedPosition = checkedPosition;
    }

    @Override
    protected void convert(QuickRcvHolder holder, final int position, CanUseCoupon item) {

        // Coupon type 0 is cash and shows its value with a currency symbol. Any other type is a
        // discount: the value is multiplied by 0.1 and shown with one decimal and no symbol, so 85
        // shows as 8.5.
        boolean isCash = item.getCouponsType() == 0;
        MoneyTextView moneyTextView = (MoneyTextView) holder.getView(R.id.mtv);
        LabelView labelView = (LabelView) holder.getView(R.id.lv_label);
        if (isCash) {
            moneyTextView.setAmount(String.valueOf(item.getCouponsVal()));
            moneyTextView.setSymbolTextSize(CysaLorHelper.spToPx(12));
            holder.getView(R.id.tv_discount).setVisibility(View.GONE);
        } else {

            double discount = MathUtils.multiply2(item.getCouponsVal(),0.1);
            moneyTextView.setDecimalFormat(new DecimalFormat("####0.0"));
            moneyTextView.setAmount(discount);
            moneyTextView.setSymbolTextSize(0);
            holder.getView(R.id.tv_discount).setVisibility(View.VISIBLE);
        }
        String limitPrice;
        // A threshold of 0 shows the no-limit text; any other threshold is wrapped in the "spend
        // at least" strings.
        if (item.getCouponsLimitPrice() == 0){
            limitPrice = context.getString(R.string.no_limit);
        }else {
            limitPrice = context.getString(R.string.enough) + item.getCouponsLimitPrice() + context.getString(R.string.use_money);
        }
        String timeLimit;
        String endTimeLong;
        // With dayLimit 0 the coupon ends on its fixed end day. Otherwise the end is the time the
        // user received it plus dayNumber days; a coupon received at some moment with dayNumber 7
        // ends seven days after that moment.
        if (item.getDayLimit() == 0) {
            timeLimit = context.getString(R.string.end_day) + DateUtils.format(Long.parseLong(item.getEndDay()), "yyyy-MM-dd");
            endTimeLong = DateUtils.format(Long.parseLong(item.getEndDay()), "yyyy-MM-dd");
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(item.getUserGetDtm()));
            calendar.add(Calendar.DAY_OF_YEAR, item.getDayNumber());
            timeLimit = context.getString(R.string.end_day) + DateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd");
            endTimeLong = DateUtils.format(calendar.getTimeInMillis(), "yyyy-MM-dd");
        }

        // The end is reduced to its yyyy-MM-dd form and parsed back, so its time of day is
        // dropped. The label appears when that date is at most 72 hours (259,200,000 ms) from now,
        // which includes dates already past.
        if (DateUtils.toTimeMillis(DateUtils.parse(endTimeLong,"yyyy-MM-dd")) - DateUtils.currentTimeMillis() <= (long)1000 * 60  * 60* 72){
            labelView.setVisibility(View.VISIBLE);
            labelView.setText("即将过期");
        }else {
            labelView.setVisibility(View.GONE);
        }

        holder.setText2(R.id.tv_type, isCash ? context.getString(R.string.cash_ticket) : context.getString(R.string.discount_ticket))
                .setText2(R.id.tv_limit, limitPrice)
                .setText2(R.id.tv_limit_time, timeLimit);
        RelativeLayout flBg = (RelativeLayout) holder.getView(R.id.fl_bg);
        flBg.setBackgroundResource(isCash?R.drawable.cash_coupon_bg:R.drawable.discount_coupon_bg);
        final AnimationCheckBox checkbox = (AnimationCheckBox) holder.getView(R.id.checkbox);
        // Binding an item already flagged as checked records its box and position, so the next tap
        // on another coupon can uncheck it.
        if (item.isCheck()) {
            checkbox.setChecked(true, false, false);
            checkedPosition = position;
            checkedBox = checkbox;
        } else {
            checkbox.setChecked(false, false, false);
        }

        checkbox.setTag(position);
        checkbox.setOnCheckedChangeListener(new AnimationCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(AnimationCheckBox cb, boolean isChecked) {
                int i = (int) cb.getTag();
                if (isChecked) {
                    // When a new box is checked, the previous box is unchecked without animation
                    // and the previous item's flag is cleared before the new position is recorded.
                    if (checkedBox != null) {
                        if (checkedBox != cb) {
                            checkedBox.setChecked(false, false, false);
                        }
                        getItem(checkedPosition).setCheck(false);
                    }
                    checkedBox = cb;
                    checkedPosition = i;
                    getItem(checkedPosition).setCheck(true);
                } else {
                    // The tracked state is reset only when the box being unchecked is the tracked
                    // one; the item's own flag is cleared either way.
                    if (checkedBox != null && cb == checkedBox) {
                        checkedBox = null;
                        checkedPosition = -1;
                    }
                    getItem(i).setCheck(false);
                }
                if (checkChangeListener != null) {
                    checkChangeListener.onCheckChanged(checkedPosition);
                }
            }
        });
        // A tap anywhere on the coupon background is routed to the checkbox, so it runs the same
        // check logic.
        flBg.setOnClickListener(v->checkbox.performClick());
    }

    public void setOnUseClickListener(OnUseClickListener useClickListener) {
        this.useClickListener = useClickListener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public interface OnUseClickListener {
    }

    public interface OnCheckChangeListener {

        /**
         * 优惠券check变化监听
         *
         * @param checkedPosition 最近一次选择的优惠券在adapter中的位置
         */
        void onCheckChanged(int checkedPosition);
    }

}
