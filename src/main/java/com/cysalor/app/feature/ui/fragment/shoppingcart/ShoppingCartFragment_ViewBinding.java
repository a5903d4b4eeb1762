/*
 * Binds the shopping-cart fragment's views from its inflated layout. The constructor first lets
 * the base swipe-refresh binding bind its own views. It then looks up each required view by id and
 * casts it into the fragment's field. Three of those views, the calculate text, the checkbox and
 * the select-all row, are routed to the fragment's single onClick through debouncing listeners.
 * unbind undoes this in reverse: it clears the fields, then the three listeners, then calls the
 * base unbind, and a second call throws.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorSwipeRefreshFragment_ViewBinding;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

public class ShoppingCartFragment_ViewBinding extends CysaLorSwipeRefreshFragment_ViewBinding {
  private ShoppingCartFragment target;

  /**
   * Held separately because unbind nulls the fragment's calculateTv before it removes the
   * listener, so this is the only reference left to reach the view.
   */
  private View calculateClickView;

  private View checkBoxClickView;

  private View selectAllClickView;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names both the field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.tv_calculate, "field 'calculateTv' and method 'onClick'");
    target.calculateTv = Utils.castView(view, R.id.tv_calculate, "field 'calculateTv'", TextView.class);
    calculateClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one call
    // and fails with the field name if either step fails.
    target.mCouponPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'mCouponPriceTv'", TextView.class);
    target.mTotalMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTotalMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'mCheckBox' and method 'onClick'");
    target.mCheckBox = Utils.castView(view, R.id.checkbox, "field 'mCheckBox'", AnimationCheckBox.class);
    checkBoxClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mStateTypeLayout = Utils.findRequiredViewAsType(source, R.id.multi_state_layout, "field 'mStateTypeLayout'", MultiStateTypeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'mLlSelectAll' and method 'onClick'");
    target.mLlSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'mLlSelectAll'", LinearLayout.class);
    selectAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'mLlBottomBar'", LinearLayout.class);
    target.mLlPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'mLlPrice'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // The target is cleared on the first call, so this turns a repeated unbind into an immediate
    // error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calculateTv = null;
    target.mCouponPriceTv = null;
    target.mTotalMoneyTv = null;
    target.mCheckBox = null;
    target.mStateTypeLayout = null;
    target.mLlSelectAll = null;
    target.mLlBottomBar = null;
    target.mLlPrice = null;

    // Listeners are removed through the views held here, after the fragment fields are nulled, so
    // no click can reach the fragment once bindings are cleared.
    calculateClickView.setOnClickListener(null);
    calculateClickView = null;
    checkBoxClickView.setOnClickListener(null);
    checkBoxClickView = null;
    selectAllClickView.setOnClickListener(null);
    selectAllClickView = null;

    // The base binding is released last, matching the constructor, where it was bound first.
    super.unbind();
  }
}
