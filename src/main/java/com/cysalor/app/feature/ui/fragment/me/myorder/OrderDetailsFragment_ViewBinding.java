/*
 * Looks up each view of the order detail layout by id in the given root view and stores it in the
 * matching field of OrderDetailsFragment, then clears every one of those fields again in unbind().
 * The constructor lets the parent binding fill its own fields first and then fills this page's
 * fields. unbind() does the reverse: it clears this page's fields and then hands over to the
 * parent. The kept target reference is the only state. unbind() checks it and drops it, so a
 * binding can be cleared once only.
 */
package com.cysalor.app.feature.ui.fragment.me.myorder;

import android.support.annotation.UiThread;
import android.widget.LinearLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

/**
 * Binds the order detail page's views to OrderDetailsFragment's fields; the three bottom buttons in
 * the order setBottomButtons fills them.
 */
public class OrderDetailsFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * The fragment whose fields are filled. It becomes null in unbind(), which is how a second
   * unbind() call is detected.
   */
  private OrderDetailsFragment target;

  @UiThread
  public OrderDetailsFragment_ViewBinding(OrderDetailsFragment target, View source) {
    // CysaLorFragment_ViewBinding binds its own fields on the same fragment from the same root
    // view before the lookups below run.
    super(target, source);
    this.target = target;

  // Each lookup throws, naming the field, when the id is absent from the source view or the view
  // found is not of the given class. A layout that loses one of these ids therefore makes the
  // whole binding fail rather than leaving that field null.
  target.mRcvGoods = Utils.findRequiredViewAsType(source, R.id.rcv_goods, "field 'mRcvGoods'", RecyclerView.class);
  target.mTvPlaceOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_place_order_time, "field 'mTvPlaceOrderTime'", TextView.class);
  target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
  target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
  target.mTvTicketTitle = Utils.findRequiredViewAsType(source, R.id.tv_ticket_title, "field 'mTvTicketTitle'", TextView.class);
  target.mTvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_left_time, "field 'mTvLeftTime'", TextView.class);
  target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
  target.mTvHandleStatus = Utils.findRequiredViewAsType(source, R.id.tv_handle_status, "field 'mTvHandleStatus'", TextView.class);
  target.mTvHandleTime = Utils.findRequiredViewAsType(source, R.id.tv_handle_time, "field 'mTvHandleTime'", TextView.class);
  target.mTvVipTitle = Utils.findRequiredViewAsType(source, R.id.tv_vip_title, "field 'mTvVipTitle'", TextView.class);
  target.mTvAdName = Utils.findRequiredViewAsType(source, R.id.tv_ad_name, "field 'mTvAdName'", TextView.class);
  target.mTvAdPhone = Utils.findRequiredViewAsType(source, R.id.tv_ad_phone, "field 'mTvAdPhone'", TextView.class);
  target.mTvStrAddress = Utils.findRequiredViewAsType(source, R.id.tv_str_address, "field 'mTvStrAddress'", TextView.class);
  // The amounts from here on are MoneyTextView, while each "Minus" label next to them is a plain
  // TextView. A layout change must keep every id's view class in step with the class named in its
  // lookup.
  target.mTvPayGoodsTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_goods_total, "field 'mTvPayGoodsTotal'", MoneyTextView.class);
  target.mTvPayLogistic = Utils.findRequiredViewAsType(source, R.id.tv_pay_logistic, "field 'mTvPayLogistic'", MoneyTextView.class);
  target.mTvCouponMinus = Utils.findRequiredViewAsType(source, R.id.tv_coupon_minus, "field 'mTvCouponMinus'", TextView.class);
  target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", MoneyTextView.class);
  target.mTvVipMinus = Utils.findRequiredViewAsType(source, R.id.tv_vip_minus, "field 'mTvVipMinus'", TextView.class);
  target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", MoneyTextView.class);
  target.mTvMOdifyMinus = Utils.findRequiredViewAsType(source, R.id.tv_modify_minus, "field 'mTvMOdifyMinus'", TextView.class);
  target.mTvModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'mTvModify'", MoneyTextView.class);
  target.mTvCreditsMinus = Utils.findRequiredViewAsType(source, R.id.tv_credits_minus, "field 'mTvCreditsMinus'", TextView.class);
  target.mTvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'mTvCredits'", MoneyTextView.class);
  target.mTvBalanceMinus = Utils.findRequiredViewAsType(source, R.id.tv_balance_minus, "field 'mTvBalanceMinus'", TextView.class);
  target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", MoneyTextView.class);
  target.mTvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'mTvPayTotal'", MoneyTextView.class);
  target.mLlNameAddress = Utils.findRequiredViewAsType(source, R.id.ll_name_address, "field 'mLlNameAddress'", LinearLayout.class);
  target.mLlTicketTitle = Utils.findRequiredViewAsType(source, R.id.ll_ticket_title, "field 'mLlTicketTitle'", LinearLayout.class);
  // mRlVip is looked up by ll_vip and must be a RelativeLayout, unlike the LinearLayout rows
  // around it.
  target.mRlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mRlVip'", RelativeLayout.class);
  target.mLlModify = Utils.findRequiredViewAsType(source, R.id.ll_modify, "field 'mLlModify'", LinearLayout.class);
  target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MultiStateTypeLayout.class);
  target.mLlOrderHandleStatus = Utils.findRequiredViewAsType(source, R.id.ll_order_handle_status, "field 'mLlOrderHandleStatus'", LinearLayout.class);
  target.mLlSendTime = Utils.findRequiredViewAsType(source, R.id.ll_send_time, "field 'mLlSendTime'", LinearLayout.class);
  target.mTvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'mTvSendTime'", TextView.class);
  target.mTvSendTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_send_time_title, "field 'mTvSendTimeTitle'", TextView.class);
  // The list keeps the lookup order: index 0 is tv_one_normal, 1 is tv_two_normal and 2 is
  // tv_three_red. All three are required like any other field.
  target.mBottomButtonList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_one_normal, "field 'mBottomButtonList'", RoundTextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_two_normal, "field 'mBottomButtonList'", RoundTextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_three_red, "field 'mBottomButtonList'", RoundTextView.class));
  }

  @Override
  public void unbind() {
    OrderDetailsFragment target = this.target;
    // A second unbind() throws here instead of doing nothing, so the owner must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any repeated call is caught by
    // the check above.
    this.target = null;

  // Nulling the fields lets the views be collected while the fragment object itself lives on.
  // Fragment code that runs after this sees null fields.
  target.mRcvGoods = null;
  target.mTvPlaceOrderTime = null;
  target.mTvOrderNo = null;
  target.mTvPayType = null;
  target.mTvTicketTitle = null;
  target.mTvLeftTime = null;
  target.mTvOrderStatus = null;
  target.mTvHandleStatus = null;
  target.mTvHandleTime = null;
  target.mTvVipTitle = null;
  target.mTvAdName = null;
  target.mTvAdPhone = null;
  target.mTvStrAddress = null;
  target.mTvPayGoodsTotal = null;
  target.mTvPayLogistic = null;
  target.mTvCouponMinus = null;
  target.mTvCoupon = null;
  target.mTvVipMinus = null;
  target.mTvVip = null;
  target.mTvMOdifyMinus = null;
  target.mTvModify = null;
  target.mTvCreditsMinus = null;
  target.mTvCredits = null;
  target.mTvBalanceMinus = null;
  target.mTvBalance = null;
  target.mTvPayTotal = null;
  target.mLlNameAddress = null;
  target.mLlTicketTitle = null;
  target.mRlVip = null;
  target.mLlModify = null;
  target.mStateLayout = null;
  target.mLlOrderHandleStatus = null;
  target.mLlSendTime = null;
  target.mTvSendTime = null;
  target.mTvSendTimeTitle = null;
  target.mBottomButtonList = null;

    // The parent unbinds last, the reverse of the constructor's order, and clears its own fields
    // on the same fragment.
    super.unbind();
  }
}
