/*
 * Renders a mixed list of RechargeGoodsItemListBean items as either recharge goods rows or coupon
 * rows. getViewType maps itemType 1 to goods (0) and everything else to coupons (1), and convert
 * branches on that same value. Goods rows report taps to an OnItemClickListener. Coupon rows may
 * show a "suitable goods" link that opens the available-goods screen, at once if the user is
 * logged in, otherwise through a listener registered on the LogicCodeBlock singleton. replaceData
 * swaps the whole list.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.DateUtils;
import com.taldavio.utils.MathUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.BalanceResponse;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.ArrayList;
import java.util.List;

public class CardDetailAdapter extends QuickRcvAdapter<BalanceResponse.RechargeGoodsItemListBean> {
    private OnItemClickListener itemClickListener;

    public CardDetailAdapter(Context c) {
        // Starts empty; rows are supplied later through replaceData.
        this(c, new ArrayList<>());
    }

    public CardDetailAdapter(Context c, List<BalanceResponse.RechargeGoodsItemListBean> data) {
        // The two layouts are listed in the order of the view types 0 (goods) and 1 (coupon) that
        // getViewType returns.
        super(c, data, R.layout.item_recharge_goods, R.layout.item_take_coupon);
    }

    @Override
    protected void convert(QuickRcvHolder holder, final int position, BalanceResponse.RechargeGoodsItemListBean dataItem) {
        if (getViewType(position, dataItem) == 0) {
            holder.setText2(R.id.tv_goods_name, dataItem.getGoodsName());
            // goodsType 1 shows the item values here and the SKU price below; any other goods type
            // uses the description and the plain price.
            holder.setText2(R.id.tv_goods_desc, dataItem.getGoodsType() == 1 ? dataItem.getItemVals() : dataItem.getGoodsDesc());
            MoneyTextView mtvPrice = (MoneyTextView) holder.getView(R.id.mtv_price);
            mtvPrice.setAmount(dataItem.getGoodsType() == 1 ? dataItem.getSkuPrice() : dataItem.getPrice());
            ImageView goodsPic = (ImageView) holder.getView(R.id.iv_goods_pic);
            GlideImageLoader.loadGoodsDetailImage(CysaLorHelper.toFullJossUrl(dataItem.getGoodsPic()), goodsPic);
            // position is captured at bind time, while itemClickListener is read at click time, so
            // a listener set later still receives taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        } else if (getViewType(position, dataItem) == 1) {
            bindCouponView(holder, dataItem);
        }

    }

    /**
     * The coupon layout's take button and label are always hidden here, since this list only
     * displays coupons.
     */
    private void bindCouponView(final QuickRcvHolder holder, final BalanceResponse.RechargeGoodsItemListBean dataItem) {
        holder.setVisible(R.id.rt_take, false);
        // Next, the left block is sized to a third of the screen width after 12 dp margins on both
        // sides; e.g. a 1080 px screen where 12 dp is 36 px gives (1080 - 72) / 3 = 336 px.
        holder.setVisible(R.id.lv_label, false);
        // 优惠券左侧布局
        holder.getView(R.id.fl_left).getLayoutParams().width = (CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(12.0F) * 2) / 3;
        //满减优惠券
        double limitPrice = dataItem.getCouponsLimitPrice();
        // A limit price of 0 shows the no-limit text; otherwise the double is concatenated, so 50
        // appears as "50.0". Validity below uses a fixed end date when dayLimit is 0, which needs
        // getEndDay() to hold epoch milliseconds as digits or Long.parseLong throws
        // NumberFormatException; otherwise it shows the day count.
        holder.setText2(R.id.coupon_limit, limitPrice == 0 ?
                context.getString(R.string.coupon_use_no_limit) :
                context.getString(R.string.order_limit_format, limitPrice + ""));
        //有效天数
        holder.setText2(R.id.coupon_end_day, dataItem.getDayLimit() == 0 ?
                context.getString(R.string.effective_day_format, DateUtils.format(Long.parseLong(dataItem.getEndDay()), "yyyy-MM-dd")) :
                context.getString(R.string.day_limit_format, dataItem.getDayNumber() + ""));
        //适用商品 0:全部可用
        if (dataItem.getCouponsLimit() == 0) {
            // couponsLimit 0 means all goods qualify. Holders are reused, so the arrow drawable
            // and click listener that a limited coupon may have left are cleared here.
            holder.setText2(R.id.tv_suit_goods, context.getString(R.string.all_shop_suit_goods));
            ((TextView) holder.getView(R.id.tv_suit_goods)).setCompoundDrawables(null, null, null, null);
            holder.getView(R.id.tv_suit_goods).setOnClickListener(null);
        } else {
            holder.setText2(R.id.tv_suit_goods, context.getString(R.string.see_suit_goods));
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first or nothing visible is drawn.
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_more_coupon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) holder.getView(R.id.tv_suit_goods)).setCompoundDrawables(null, null, drawable, null);
            ((TextView) holder.getView(R.id.tv_suit_goods)).setCompoundDrawablePadding(CysaLorHelper.dpToPx(8.0F));
            holder.getView(R.id.tv_suit_goods).setOnClickListener(v -> {
                // context is cast to Activity, so the adapter must be built with an Activity. If
                // the login check fails, the open is deferred to a LogicCodeBlock listener that
                // acts only when the SeeAvailableGoods code is reported back.
                if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.SeeAvailableGoods.value)) {
                    CysaLorHelper.openAvailableGoodsForCoupon(
                            (Activity) context, dataItem.getCouponsId(),
                            CysaLorHelper.formatPriceWithUnit(dataItem.getCouponsLimitPrice(), dataItem.getCouponsType(), dataItem.getCouponsVal()));
                } else {
                    LogicCodeBlock.getInstance().setListener(logicCode -> {
                        if (logicCode == LogicCodeBlock.LogicState.SeeAvailableGoods.value) {
                            CysaLorHelper.openAvailableGoodsForCoupon(
                                    (Activity) context, dataItem.getCouponsId(),
                                    CysaLorHelper.formatPriceWithUnit(dataItem.getCouponsLimitPrice(), dataItem.getCouponsType(), dataItem.getCouponsVal()));
                        }
                    });
                }
            });
        }

        //根据优惠券类型显示不同UI 0 现金券；1 折扣券
        switch (dataItem.getCouponsType()) {
            // Only types 0 and 1 are handled; any other type changes none of these views.
            case 0: // 现金券
                holder.setVisible(R.id.coupon_ren, true);
                holder.setVisible(R.id.coupon_zhe, false);
                holder.setText2(R.id.coupon_full_less, context.getString(R.string.cash_ticket));
                holder.setText2(R.id.coupon_money, CysaLorHelper.formatPriceTrimmed(dataItem.getCouponsVal()));
                holder.getView(R.id.fl_coupon_bg).setBackgroundResource(R.drawable.cash_coupon_bg);
                break;
            case 1: // 折扣券
                holder.setVisible(R.id.coupon_ren, false);
                holder.setVisible(R.id.coupon_zhe, true);
                holder.setText2(R.id.coupon_full_less, context.getString(R.string.discount_ticket));
                // The discount value is divided by 10 before display, e.g. a value of 85 gives
                // 8.5.
                holder.setText2(R.id.coupon_money, CysaLorHelper.formatPriceTrimmed(MathUtils.divide2(dataItem.getCouponsVal(), 10.0)));
                holder.getView(R.id.fl_coupon_bg).setBackgroundResource(R.drawable.discount_coupon_bg);
                break;
        }
    }

    /**
     * Clears the current items and then adds the new ones, so the list is replaced rather than
     * appended to.
     */
    public void replaceData(List<BalanceResponse.RechargeGoodsItemListBean> balanceList) {
        clear();
        addAll(balanceList);
    }

    @Override
    public int getViewType(int position, BalanceResponse.RechargeGoodsItemListBean item) {
        // itemType 1 is a goods row; any other value, including unknown ones, is treated as a
        // coupon.
        if (item.getItemType() == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
