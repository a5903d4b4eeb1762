/*
 * Binds the dialog's views by id and routes clicks on five of them to its onClick. The constructor
 * looks up each required view, casts it to the field's type and assigns it on the target; for each
 * clickable one it also keeps the view and installs a debouncing listener. unbind reverses this by
 * clearing the target's fields and removing those listeners, and a second call throws because the
 * target is cleared first.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.view.widgets.AwesomeEditTextView;
import com.cysalor.app.view.widgets.MoneyTextView;

public class SelfPurOrderDetailDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private SelfPurOrderDetailDialog target;

  /**
   * Clickable views are kept so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View viewDialogDis;

  private View viewLocationPic;

  private View viewCoupon;

  private View viewPayNow;

  private View viewCard;

  @UiThread
  public SelfPurOrderDetailDialog_ViewBinding(SelfPurOrderDetailDialog target, View source) {
    this.target = target;

    View view;
    // The description string appears in the error thrown when the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_dialog_dis, "field 'mIvDialogDis' and method 'onClick'");
    target.mIvDialogDis = Utils.castView(view, R.id.iv_dialog_dis, "field 'mIvDialogDis'", ImageView.class);
    viewDialogDis = view;
    // Repeat clicks are filtered before being forwarded to the dialog's single onClick, which
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in one call.
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", MoneyTextView.class);
    target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'mTvCouponPrice'", MoneyTextView.class);
    target.mTvCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_card_price, "field 'mTvCardPrice'", MoneyTextView.class);
    target.mTvLogo = Utils.findRequiredViewAsType(source, R.id.tv_logo, "field 'mTvLogo'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_location_pic, "field 'mIvLocationPic' and method 'onClick'");
    target.mIvLocationPic = Utils.castView(view, R.id.iv_location_pic, "field 'mIvLocationPic'", ImageView.class);
    viewLocationPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'mEdtUserName'", AwesomeEditTextView.class);
    target.mEdtUserMobile = Utils.findRequiredViewAsType(source, R.id.edt_user_mobile, "field 'mEdtUserMobile'", AwesomeEditTextView.class);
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
    view = Utils.findRequiredView(source, R.id.tv_pay_now, "field 'mTvPayNow' and method 'onClick'");
    target.mTvPayNow = Utils.castView(view, R.id.tv_pay_now, "field 'mTvPayNow'", RoundTextView.class);
    viewPayNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfPurOrderDetailDialog target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the dialog's references to the views.
    target.mIvDialogDis = null;
    target.mTvGoodsPrice = null;
    target.mTvCouponPrice = null;
    target.mTvCardPrice = null;
    target.mTvLogo = null;
    target.mTvLocation = null;
    target.mIvLocationPic = null;
    target.mTvTime = null;
    target.mEdtUserName = null;
    target.mEdtUserMobile = null;
    target.mTvCouponTicket = null;
    target.mViewCoupon = null;
    target.mTvCardTicket = null;
    target.mViewCard = null;
    target.mTvPayNow = null;

    // Each listener is removed before the kept view reference is cleared.
    viewDialogDis.setOnClickListener(null);
    viewDialogDis = null;
    viewLocationPic.setOnClickListener(null);
    viewLocationPic = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewCard.setOnClickListener(null);
    viewCard = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
  }
}
