/*
 * Fills the popup helper's view fields from its inflated content view, and clears them again on
 * unbind. The constructor looks up fifteen views by id. Each lookup throws if the id is missing
 * or, for typed lookups, if the view is not of the expected class, naming the field in the
 * message. No click listeners are set here, since the helper wires its own after binding. unbind
 * nulls all fifteen fields and throws IllegalStateException if it is called again.
 */
package com.cysalor.app.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.view.widgets.CounterView;
import com.cysalor.app.view.widgets.MoneyTextView;

public class GoodsSpecPopUtils_ViewBinding implements Unbinder {
  private GoodsSpecPopUtils target;

  /**
   * Views are read from source at construction, so this must run on the main thread once the
   * content view is inflated.
   */
  @UiThread
  public GoodsSpecPopUtils_ViewBinding(GoodsSpecPopUtils target, View source) {
    this.target = target;

    target.mRlOutside = Utils.findRequiredViewAsType(source, R.id.rl_outside, "field 'mRlOutside'", RelativeLayout.class);
    target.mIvGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_goods_icon, "field 'mIvGoodsIcon'", ImageView.class);
    target.mRlGoodsPic = Utils.findRequiredViewAsType(source, R.id.rl_goods_pic, "field 'mRlGoodsPic'", RelativeLayout.class);
    target.mMtvPrice = Utils.findRequiredViewAsType(source, R.id.mtv_price, "field 'mMtvPrice'", MoneyTextView.class);
    target.mRlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'mRlClose'", RelativeLayout.class);
    target.mLlGoodsInfo = Utils.findRequiredViewAsType(source, R.id.ll_goods_info, "field 'mLlGoodsInfo'", RelativeLayout.class);
    // Bound as a plain View, so no type check is made for the divider.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mLlGoodsSpecLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods_spec_layout, "field 'mLlGoodsSpecLayout'", LinearLayout.class);
    target.mTvStockNum = Utils.findRequiredViewAsType(source, R.id.tv_stock_num, "field 'mTvStockNum'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mCounterView = Utils.findRequiredViewAsType(source, R.id.counter_view, "field 'mCounterView'", CounterView.class);
    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayoutMain'", RelativeLayout.class);
    // These fields hold the stubs themselves. Inflating one replaces it in the hierarchy with its
    // layout, so each stub can be inflated only once.
    target.mViewstubSpecSure = Utils.findRequiredViewAsType(source, R.id.viewstub_spec_sure, "field 'mViewstubSpecSure'", ViewStub.class);
    target.mViewstubSpecAddBuy = Utils.findRequiredViewAsType(source, R.id.viewstub_spec_add_buy, "field 'mViewstubSpecAddBuy'", ViewStub.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so that these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied locally so the binding's own reference can be cleared before the fields are nulled.
    GoodsSpecPopUtils target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlOutside = null;
    target.mIvGoodsIcon = null;
    target.mRlGoodsPic = null;
    target.mMtvPrice = null;
    target.mRlClose = null;
    target.mLlGoodsInfo = null;
    target.mViewDivider = null;
    target.mLlGoodsSpecLayout = null;
    target.mTvStockNum = null;
    target.mTvNum = null;
    target.mCounterView = null;
    target.mLayoutMain = null;
    target.mViewstubSpecSure = null;
    target.mViewstubSpecAddBuy = null;
    target.mLlContainer = null;
  }
}
