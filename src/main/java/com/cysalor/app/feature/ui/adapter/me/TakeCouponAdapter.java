/*
 * Binds each coupon in a recycler list to a ticket-style row with limit and validity text, a link
 * to the goods it applies to, a take button and a label showing how many can still be taken. Both
 * the goods link and the take button first check login with a logic-state code. If that check
 * fails, a listener is set on the shared LogicCodeBlock singleton, and the action runs when that
 * same state is reported. A successful take updates the item's counters in place and redraws the
 * list, so label text and button visibility are recomputed from the new counts.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.DateUtils;
import com.taldavio.utils.MathUtils;
import com.flyco.labelview.LabelView;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.TakeCoupon;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;

import java.util.List;

public class TakeCouponAdapter extends QuickRcvAdapter<TakeCoupon> {
    @Override
    protected void convert(QuickRcvHolder holder, int position, TakeCoupon item) {
        // The left panel is a third of the screen width minus 12 dp on each side; e.g. a 1080 px
        // screen at 3x density gives (1080 - 72) / 3 = 336 px.
        holder.getView(R.id.fl_left).getLayoutParams().width = (CysaLorHelper.getScreenWidth() - 2 * CysaLorHelper.dpToPx(12)) / 3;
        // A limit price of zero shows the no-limit text, otherwise the price is put into the
        // order-limit format string.
        holder.setText2(R.id.coupon_limit, item.getCouponsLimitPrice() == 0 ? context.getString(R.string.coupon_use_no_limit) : context.getString(R.string.order_limit_format, item.getCouponsLimitPrice()+""));
        // A day limit of zero shows the end date formatted as yyyy-MM-dd; any other value shows
        // getDayNumber in the day-limit format string.
        holder.setText2(R.id.coupon_end_day, item.getDayLimit() == 0 ? context.getString(R.string.effective_day_format, DateUtils.format(item.getEndDay(), "yyyy-MM-dd")) : context.getString(R.string.day_limit_format, "" + item.getDayNumber()));
        // For couponsLimit 0 the row clears the arrow and the click listener, which a recycled
        // view may still carry from a coupon with a goods limit.
        if (item.getCouponsLimit() == 0) {
            holder.setText2(R.id.tv_suit_goods, context.getString(R.string.all_shop_suit_goods));
            ((TextView) holder.getView(R.id.tv_suit_goods)).setCompoundDrawables(null, null, null, null);
            holder.getView(R.id.tv_suit_goods).setOnClickListener(null);
        } else {
            holder.setText2(R.id.tv_suit_goods, context.getString(R.string.see_suit_goods));
            Drawable right = context.getResources().getDrawable(R.drawable.ic_more_coupon);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            ((TextView) holder.getView(R.id.tv_suit_goods)).setCompoundDrawables(null, null, right, null);
            ((TextView) holder.getView(R.id.tv_suit_goods)).setCompoundDrawablePadding(CysaLorHelper.dpToPx(8));
            holder.getView(R.id.tv_suit_goods).setOnClickListener(v -> {
                // The login check is keyed to the SeeAvailableGoods state; when it fails, the
                // listener opens the goods page only for that same state and ignores any other.
                if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.SeeAvailableGoods.value)) {
                    CysaLorHelper.openAvailableGoodsForCoupon((Activity) context, item.getCouponsId(), CysaLorHelper.formatPriceWithUnit(item.getCouponsLimitPrice(), item.getCouponsType(), item.getCouponsVal()));
                } else {
                    LogicCodeBlock.getInstance().setListener(state -> {
                        if (state == LogicCodeBlock.LogicState.SeeAvailableGoods.value) {
                            CysaLorHelper.openAvailableGoodsForCoupon((Activity) context, item.getCouponsId(), CysaLorHelper.formatPriceWithUnit(item.getCouponsLimitPrice(), item.getCouponsType(), item.getCouponsVal()));
                        }
                    });
                }
            });
        }
        RoundTextView tv_take = (RoundTextView) holder.getView(R.id.rt_take);
        // Same login gating as the goods link, keyed to the ReceiveCoupon state instead.
        tv_take.setOnClickListener(v -> {
            if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.ReceiveCoupon.value)) {
                receiveCoupon(context, item);
            } else {
                LogicCodeBlock.getInstance().setListener(state -> {
                    if (state == LogicCodeBlock.LogicState.ReceiveCoupon.value) {
                        receiveCoupon(context, item);
                    }
                });

            }
        });
        LabelView label_view = (LabelView) holder.getView(R.id.lv_label);
        // The label shows when the coupon has a per-user take limit or when stock left
        // (couponsNumber minus getNumber) is zero or less.
        holder.setVisible(R.id.lv_label, item.getGetLimit() != 0 || item.getCouponsNumber() - item.getGetNumber() <= 0);
        // Type 0 is a cash coupon showing its value as is; type 1 is a discount showing the value
        // divided by 10, e.g. a stored 85 becomes 8.5 before formatting, with its own background
        // and button colours.
        switch (item.getCouponsType()) {
            case 0:
                holder.setVisible(R.id.coupon_ren, true);
                holder.setVisible(R.id.coupon_zhe, false);
                holder.setText2(R.id.coupon_full_less, context.getString(R.string.cash_ticket));
                holder.setText2(R.id.coupon_money, CysaLorHelper.formatPriceTrimmed(item.getCouponsVal()));
                holder.getView(R.id.fl_coupon_bg).setBackgroundResource(R.drawable.cash_coupon_bg);
                tv_take.getDelegate().setStrokeColor(ContextCompat.getColor(context, R.color.color_fac404));
                tv_take.setTextColor(ContextCompat.getColor(context, R.color.color_fac404));
                break;
            case 1:
                holder.setVisible(R.id.coupon_ren, false);
                holder.setVisible(R.id.coupon_zhe, true);
                holder.setText2(R.id.coupon_full_less, context.getString(R.string.discount_ticket));
                holder.setText2(R.id.coupon_money, CysaLorHelper.formatPriceTrimmed(MathUtils.divide2(item.getCouponsVal(), 10.0)));
                holder.getView(R.id.fl_coupon_bg).setBackgroundResource(R.drawable.discount_coupon_bg);
                tv_take.getDelegate().setStrokeColor(ContextCompat.getColor(context, R.color.color_ff4d74));
                tv_take.setTextColor(ContextCompat.getColor(context, R.color.color_ff4d74));
                break;

        }
        // For a logged-in user, takes left are getLimit minus receiveNum; e.g. limit 3 with 1
        // received shows 2 in the limit string and keeps the button, while 3 received hides the
        // button and shows the fixed label text.
        if (CysaLorHelper.getUserLoginInfo() != null) {
            // Exhausted stock wins over any per-user limit: the button hides and the fixed label
            // text is shown.
            if (item.getCouponsNumber() - item.getGetNumber() <= 0) {
                label_view.setText("已领光");
                holder.setVisible(R.id.rt_take, false);
            } else {
                holder.setVisible(R.id.rt_take, item.getGetLimit() == 0 || (item.getGetLimit() - item.getReceiveNum() != 0));
                label_view.setText(item.getGetLimit() == 0 ? "" : (item.getGetLimit() - item.getReceiveNum() == 0 ? "已领光" : context.getString(R.string.receive_limit_format, "" + (item.getGetLimit() - item.getReceiveNum()))));
            }
        } else {
            // Without login, receiveNum is not used, so the label shows the full per-user limit
            // and the button stays visible while stock remains.
            if (item.getCouponsNumber() - item.getGetNumber() <= 0) {
                label_view.setText("已领光");
                holder.setVisible(R.id.rt_take, false);
            } else {
                holder.setVisible(R.id.rt_take, true);
                label_view.setText(item.getGetLimit() == 0 ? "" : context.getString(R.string.receive_limit_format,  "" + item.getGetLimit()));
            }
        }
    }

    /**
     * Sends the coupon id to the receive API through a DialogCallback; only the success callback
     * is overridden here.
     */
    private void receiveCoupon(Context context,TakeCoupon item){
        ApiRequests.receiveCoupons(context, item.getCouponsId(), new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> httpResponse) {
                ToastUtils.showShort(context.getString(R.string.take_suc));
                // Counters are raised locally rather than reloaded, so both takes left per user
                // and stock left drop by one on the redraw.
                item.setReceiveNum(item.getReceiveNum() + 1);
                item.setGetNumber(item.getGetNumber() + 1);
                // Rebinds every row, not only the one that was tapped.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The goods link casts context to Activity, so the adapter must be built with an Activity
     * context; rows use item_take_coupon.
     */
    public TakeCouponAdapter(Context context, List<TakeCoupon> list) {
        super(context, list, R.layout.item_take_coupon);
    }
}
