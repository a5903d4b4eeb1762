/*
 * Binds the pay-group-order screen's views to fields of the target fragment and sends taps on four
 * views to the fragment's onClick(View). The constructor looks up each view by id in the source
 * view tree and casts it to the declared widget type. It keeps the clickable views in local fields
 * so unbind() can detach their listeners later. unbind() is the only teardown path and may run
 * once per binding: it nulls the fragment's fields, removes the listeners, and then hands off to
 * the base binding.
 */
package com.cysalor.app.feature.ui.fragment.group;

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
import com.cysalor.app.view.widgets.MoneyTextView;

public class PayGroupOrderFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Fragment whose fields this binding fills; set to null in unbind(), which is also how a second
   * unbind is detected.
   */
  private PayGroupOrderFragment target;

  /**
   * Clickable views are held here only so unbind() can clear their listeners; the fragment itself
   * keeps no reference to view_card.
   */
  private View viewSelectAddress;

  private View viewAddress;

  private View viewGoPayNow;

  private View viewCard;

  @UiThread
  public PayGroupOrderFragment_ViewBinding(final PayGroupOrderFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string only appears in the exception message when view_select_address is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.view_select_address, "field 'mViewSelectAddress' and method 'onClick'");
    target.mViewSelectAddress = Utils.castView(view, R.id.view_select_address, "field 'mViewSelectAddress'", LinearLayout.class);
    viewSelectAddress = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap yields a single onClick;
    // every clickable view shares the same target method, and the fragment tells them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_address, "field 'mViewAddress' and method 'onClick'");
    target.mViewAddress = Utils.castView(view, R.id.view_address, "field 'mViewAddress'", RelativeLayout.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'mIvGoodsImg'", ImageView.class);
    target.mRvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'mRvLabel'", RoundTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    target.mTvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'mTvSalePrice'", MoneyTextView.class);
    target.mTvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'mTvOriginPrice'", MoneyTextView.class);
    target.mTvCardTicket = Utils.findRequiredViewAsType(source, R.id.tv_card_ticket, "field 'mTvCardTicket'", TextView.class);
    target.mTvPayGoodsTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_goods_total, "field 'mTvPayGoodsTotal'", MoneyTextView.class);
    target.mTvCreditsMinus = Utils.findRequiredViewAsType(source, R.id.tv_credits_minus, "field 'mTvCreditsMinus'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvCredits = Utils.findRequiredViewAsType(source, R.id.tv_credits, "field 'mTvCredits'", MoneyTextView.class);
    target.mTvPayTotal = Utils.findRequiredViewAsType(source, R.id.tv_pay_total, "field 'mTvPayTotal'", MoneyTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_pay_now, "field 'mTvGoPayNow' and method 'onClick'");
    target.mTvGoPayNow = Utils.castView(view, R.id.tv_go_pay_now, "field 'mTvGoPayNow'", TextView.class);
    viewGoPayNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // view_card is bound only for its click handler, so it is looked up without a cast and never
    // assigned to a fragment field.
    view = Utils.findRequiredView(source, R.id.view_card, "method 'onClick'");
    viewCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayGroupOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewSelectAddress = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mViewAddress = null;
    target.mIvGoodsImg = null;
    target.mRvLabel = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.mTvSalePrice = null;
    target.mTvOriginPrice = null;
    target.mTvCardTicket = null;
    target.mTvPayGoodsTotal = null;
    target.mTvCreditsMinus = null;
    target.mTvNum = null;
    target.mTvCredits = null;
    target.mTvPayTotal = null;
    target.mTvGoPayNow = null;

    // The anonymous listeners capture the fragment, so detaching them stops the views from holding
    // the fragment alive after teardown.
    viewSelectAddress.setOnClickListener(null);
    viewSelectAddress = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewGoPayNow.setOnClickListener(null);
    viewGoPayNow = null;
    viewCard.setOnClickListener(null);
    viewCard = null;

    // The base binding is cleared last, after this class has released its own fields and
    // listeners.
    super.unbind();
  }
}
