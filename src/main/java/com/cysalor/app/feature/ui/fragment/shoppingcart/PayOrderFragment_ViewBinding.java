/*
 * Wires PayOrderFragment to its inflated layout. The constructor looks up each view the fragment
 * uses by resource id and stores it in the fragment's fields. It also hooks nine views to the
 * fragment's single onClick: the address picker, address row, goods count, coupon, card, VIP
 * title, invoice, pay button and empty view. Those nine views are also kept here so unbind can
 * detach their listeners later. The constructor needs a source view that already holds all these
 * ids. Unbind must be called once, after which the fragment's view fields are null.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.SelectPayMethodView;

public class PayOrderFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Fragment being bound; set in the constructor and cleared at the start of unbind, which is how
   * a second unbind call is detected.
   */
  private PayOrderFragment target;

  /**
   * This and the following View fields hold the clickable views apart from the fragment's typed
   * fields, because unbind nulls the fragment fields first and still needs these references to
   * remove the click listeners.
   */
  private View viewSelectAddress;

  private View viewAddress;

  private View viewGoodsTotalNum;

  private View viewCoupon;

  private View viewCard;

  private View viewVipTitle;

  private View viewInvoice;

  private View viewGoPay;

  private View viewEmpty;

  /**
   * Each lookup below fails fast, so a layout missing any of these ids, or declaring one with the
   * wrong view type, throws here rather than leaving a null field to crash later.
   */
  @UiThread
  public PayOrderFragment_ViewBinding(final PayOrderFragment target, View source) {
    super(target, source);

    this.target = target;

    // Shared scratch variable: each clickable view is looked up untyped into it, cast for the
    // fragment field, remembered in a binding field and given a listener, then reused for the next
    // one.
    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is absent
    // from source; the description names both the field and onClick because the view serves both.
    view = Utils.findRequiredView(source, R.id.view_select_address, "field 'mViewSelectAddress' and method 'onClick'");
    // castView checks that the view really is a LinearLayout and throws with the field description
    // if the layout declares another type.
    target.mViewSelectAddress = Utils.castView(view, R.id.view_select_address, "field 'mViewSelectAddress'", LinearLayout.class);
    viewSelectAddress = view;
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // handled, so a quick double tap does not run onClick twice. Every clickable view routes to
    // the same target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only fields are found and cast in one step with findRequiredViewAsType; they get no
    // listener and no copy in a binding field.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mIvAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'mIvAddress'", ImageView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_address, "field 'mViewAddress' and method 'onClick'");
    target.mViewAddress = Utils.castView(view, R.id.view_address, "field 'mViewAddress'", RelativeLayout.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'mTvReceiveTime'", TextView.class);
    target.mViewDeliverTime = Utils.findRequiredViewAsType(source, R.id.view_deliver_time, "field 'mViewDeliverTime'", LinearLayout.class);
    target.mRcvLoadMore = Utils.findRequiredViewAsType(source, R.id.rcv_load_more, "field 'mRcvLoadMore'", LoadMoreRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_goods_total_num, "field 'mTvGoodsTotalNum' and method 'onClick'");
    target.mTvGoodsTotalNum = Utils.castView(view, R.id.tv_goods_total_num, "field 'mTvGoodsTotalNum'", TextView.class);
    viewGoodsTotalNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlMultiGoods = Utils.findRequiredViewAsType(source, R.id.ll_multi_goods, "field 'mLlMultiGoods'", LinearLayout.class);
    target.mLlSingleGoods = Utils.findRequiredViewAsType(source, R.id.ll_single_goods, "field 'mLlSingleGoods'", LinearLayout.class);
    target.mIvGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'mIvGoodsImg'", ImageView.class);
    target.mRvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'mRvLabel'", RoundTextView.class);
    target.mRlImage = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'mRlImage'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    // Money amounts use MoneyTextView, so the cast fails if the layout declares a plain TextView
    // for any of these ids.
    target.mTvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'mTvSalePrice'", MoneyTextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    // mLine is kept as a plain View, so no cast is done and any view type at R.id.line is
    // accepted.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
    target.mTvCouponTicket = Utils.findRequiredViewAsType(source, R.id.tv_coupon_ticket, "field 'mTvCouponTicket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_coupon, "field 'mViewCoupon' and method 'onClick'");
    target.mViewCoupon = Utils.castView(view, R.id.view_coupon, "field 'mViewCoupon'", LinearLayout.class);
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCardTicket = Utils.findRequiredViewAsType(source, R.id.tv_card_ticket, "field 'mTvCardTicket'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_card, "field 'mViewCard' and method 'onClick'");
    target.mViewCard = Utils.castView(view, R.id.view_card, "field 'mViewCard'", LinearLayout.class);
    viewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPayGoodsTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_goods_total, "field 'mTvPayGoodsTotal'", MoneyTextView.class);
    target.mTvPayLogistic = Utils.findRequiredViewAsType(source, R.id.tv_pay_logistic, "field 'mTvPayLogistic'", MoneyTextView.class);
    target.mTvCouponMinus = Utils.findRequiredViewAsType(source, R.id.tv_coupon_minus, "field 'mTvCouponMinus'", TextView.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", MoneyTextView.class);
    target.mTvCreditsMinus = Utils.findRequiredViewAsType(source, R.id.tv_credits_minus, "field 'mTvCreditsMinus'", TextView.class);
    target.mTvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'mTvCredits'", MoneyTextView.class);
    target.mTvBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_balance_title, "field 'mTvBalanceTitle'", TextView.class);
    target.mTvBalanceMinus = Utils.findRequiredViewAsType(source, R.id.tv_balance_minus, "field 'mTvBalanceMinus'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", MoneyTextView.class);
    // The field mRlVip is bound from the id ll_vip and must be a RelativeLayout in the layout;
    // field and id names differ, so search by id when renaming either.
    target.mRlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mRlVip'", RelativeLayout.class);
    target.mTvVipMinus = Utils.findRequiredViewAsType(source, R.id.tv_vip_minus, "field 'mTvVipMinus'", TextView.class);
    target.mTvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'mTvVip'", MoneyTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_vip_title, "field 'mTvVipTitle' and method 'onClick'");
    target.mTvVipTitle = Utils.castView(view, R.id.tv_vip_title, "field 'mTvVipTitle'", TextView.class);
    viewVipTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'mTvPayTotal'", MoneyTextView.class);
    target.mTvInvoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'mTvInvoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_invoice, "field 'mViewInvoice' and method 'onClick'");
    target.mViewInvoice = Utils.castView(view, R.id.view_invoice, "field 'mViewInvoice'", LinearLayout.class);
    viewInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mViewPayMethod = Utils.findRequiredViewAsType(source, R.id.view_pay_method, "field 'mViewPayMethod'", SelectPayMethodView.class);
    target.mTvAccountPrice = Utils.findRequiredViewAsType(source, R.id.tv_account_price, "field 'mTvAccountPrice'", TextView.class);
    target.mTvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'mTvRealPay'", MoneyTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_pay, "field 'mTvGoPay' and method 'onClick'");
    target.mTvGoPay = Utils.castView(view, R.id.tv_go_pay, "field 'mTvGoPay'", TextView.class);
    viewGoPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    // The empty view is stored as a plain View without a cast, so any view type at view_empty is
    // accepted; it still routes clicks to onClick like the others.
    view = Utils.findRequiredView(source, R.id.view_empty, "field 'mViewEmpty' and method 'onClick'");
    target.mViewEmpty = view;
    viewEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mTvVipDes comes from the id tv_vip_right, another place where the field and id names do not
    // match.
    target.mTvVipDes = Utils.findRequiredViewAsType(source, R.id.tv_vip_right, "field 'mTvVipDes'", TextView.class);
  }

  /**
   * Drops the fragment's references into the view hierarchy and the click listeners set up in the
   * constructor.
   */
  @Override
  public void unbind() {
    PayOrderFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the guard above still trips on a retry even if a later
    // step throws.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to the constructor must
    // also be added to this list.
    target.mViewSelectAddress = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mIvAddress = null;
    target.mTvAddress = null;
    target.mViewAddress = null;
    target.mTvReceiveTime = null;
    target.mViewDeliverTime = null;
    target.mRcvLoadMore = null;
    target.mTvGoodsTotalNum = null;
    target.mLlMultiGoods = null;
    target.mLlSingleGoods = null;
    target.mIvGoodsImg = null;
    target.mRvLabel = null;
    target.mRlImage = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mTvSalePrice = null;
    target.mTvCount = null;
    target.mLine = null;
    target.mTvCouponTicket = null;
    target.mViewCoupon = null;
    target.mTvCardTicket = null;
    target.mViewCard = null;
    target.mTvPayGoodsTotal = null;
    target.mTvPayLogistic = null;
    target.mTvCouponMinus = null;
    target.mTvCoupon = null;
    target.mTvCreditsMinus = null;
    target.mTvCredits = null;
    target.mTvBalanceTitle = null;
    target.mTvBalanceMinus = null;
    target.mTvBalance = null;
    target.mRlVip = null;
    target.mTvVipMinus = null;
    target.mTvVip = null;
    target.mTvVipTitle = null;
    target.mTvPayTotal = null;
    target.mTvInvoice = null;
    target.mViewInvoice = null;
    target.mViewPayMethod = null;
    target.mTvAccountPrice = null;
    target.mTvRealPay = null;
    target.mTvGoPay = null;
    target.mLlContent = null;
    target.mViewEmpty = null;
    target.mTvVipDes = null;

    // Listeners are removed through the stored views, not through the fragment fields, which are
    // already null at this point; each view is detached and then forgotten.
    viewSelectAddress.setOnClickListener(null);
    viewSelectAddress = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewGoodsTotalNum.setOnClickListener(null);
    viewGoodsTotalNum = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewCard.setOnClickListener(null);
    viewCard = null;
    viewVipTitle.setOnClickListener(null);
    viewVipTitle = null;
    viewInvoice.setOnClickListener(null);
    viewInvoice = null;
    viewGoPay.setOnClickListener(null);
    viewGoPay = null;
    viewEmpty.setOnClickListener(null);
    viewEmpty = null;

    // The base unbind runs last, after this class's own bindings are cleared.
    super.unbind();
  }
}
