/*
 * Butter Knife binding for SelfPurCartDialog. The constructor finds each bound view in the
 * inflated source, casts it, assigns it to the dialog's fields, and routes clicks on the clear and
 * calculate views to the dialog's onClick. unbind reverses all of this and may run only once.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

public class SelfPurCartDialog_ViewBinding implements Unbinder {
  private SelfPurCartDialog target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the dialog's
   * fields are nulled.
   */
  private View viewCalculate;

  private View viewClear;

  @UiThread
  public SelfPurCartDialog_ViewBinding(final SelfPurCartDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewClear = view;
    // Butter Knife's debouncing listener ignores further clicks until the main loop runs again, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType both finds the view and casts it to the given class, failing with the
    // quoted field name if the view is absent or of the wrong type.
    target.mRcvLoadMore = Utils.findRequiredViewAsType(source, R.id.rcv_load_more, "field 'mRcvLoadMore'", LoadMoreRecyclerView.class);
    target.mPrtLayout = Utils.findRequiredViewAsType(source, R.id.prt_layout, "field 'mPrtLayout'", PtrClassicFrameLayout.class);
    // The line view is bound as a plain View, so no cast is done.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mTvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_calculate, "field 'tvCalculate' and method 'onClick'");
    target.tvCalculate = Utils.castView(view, R.id.tv_calculate, "field 'tvCalculate'", TextView.class);
    viewCalculate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    target.mRtvCartNum = Utils.findRequiredViewAsType(source, R.id.rtv_cart_num, "field 'mRtvCartNum'", RoundTextView.class);
    target.rlCart = Utils.findRequiredViewAsType(source, R.id.rl_cart, "field 'rlCart'", RelativeLayout.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", RelativeLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.stateLayout, "field 'stateLayout'", MultiStateTypeLayout.class);
  }

  /**
   * A second call throws IllegalStateException because target was nulled by the first call. Fields
   * and listeners are cleared so the views no longer hold the dialog.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelfPurCartDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClear = null;
    target.mRcvLoadMore = null;
    target.mPrtLayout = null;
    target.line = null;
    target.mTvGoodsPrice = null;
    target.tvCalculate = null;
    target.ivCart = null;
    target.mRtvCartNum = null;
    target.rlCart = null;
    target.llBottomBar = null;
    target.stateLayout = null;

    viewClear.setOnClickListener(null);
    viewClear = null;
    viewCalculate.setOnClickListener(null);
    viewCalculate = null;
  }
}
