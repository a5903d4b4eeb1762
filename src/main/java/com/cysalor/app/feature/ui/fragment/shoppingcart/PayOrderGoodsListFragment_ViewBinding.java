/*
 * Binds the one LoadMoreRecyclerView of PayOrderGoodsListFragment by id in the constructor and
 * clears it in unbind; no click listeners are attached.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

public class PayOrderGoodsListFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private PayOrderGoodsListFragment target;

  @UiThread
  public PayOrderGoodsListFragment_ViewBinding(PayOrderGoodsListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if rcv_load_more is missing from the layout or is not a LoadMoreRecyclerView.
    target.mRcvLoadMore = Utils.findRequiredViewAsType(source, R.id.rcv_load_more, "field 'mRcvLoadMore'", LoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    PayOrderGoodsListFragment target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvLoadMore = null;

    super.unbind();
  }
}
