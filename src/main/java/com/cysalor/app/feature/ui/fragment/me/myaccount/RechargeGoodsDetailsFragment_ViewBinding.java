/*
 * Connects the six @BindView fields of RechargeGoodsDetailsFragment to views in its inflated
 * layout, after the base binding class sets up its own fields. Construction fails if any required
 * view is missing or has the wrong type. unbind clears these fields and then calls the base
 * unbind. A second unbind throws IllegalStateException.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.widgets.MoneyTextView;

public class RechargeGoodsDetailsFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Set to null by unbind; that null is how a repeat unbind call is detected.
   */
  private RechargeGoodsDetailsFragment target;

  @UiThread
  public RechargeGoodsDetailsFragment_ViewBinding(RechargeGoodsDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong type; the
    // quoted field name appears in that error.
    target.mTvDetailsCardName = Utils.findRequiredViewAsType(source, R.id.tv_details_card_name, "field 'mTvDetailsCardName'", TextView.class);
    target.mTvDetailsCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_details_card_price, "field 'mTvDetailsCardPrice'", MoneyTextView.class);
    target.mRcvDetail = Utils.findRequiredViewAsType(source, R.id.rcv_detail, "field 'mRcvDetail'", RecyclerView.class);
    target.mRlDetailContainer = Utils.findRequiredViewAsType(source, R.id.rl_detail_container, "field 'mRlDetailContainer'", RelativeLayout.class);
    target.mTvBuyCardNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_card_now, "field 'mTvBuyCardNow'", TextView.class);
    target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    RechargeGoodsDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view references so the fragment holds no views after unbinding.
    target.mTvDetailsCardName = null;
    target.mTvDetailsCardPrice = null;
    target.mRcvDetail = null;
    target.mRlDetailContainer = null;
    target.mTvBuyCardNow = null;
    target.mIvGoodsPic = null;

    super.unbind();
  }
}
