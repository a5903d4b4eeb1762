/*
 * Binds the open-groups fragment's header views and list to its fields by id, with no click
 * listeners, and clears them again in unbind.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.widgets.MoneyTextView;

public class GrouponOpenListFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private GrouponOpenListFragment target;

  @UiThread
  public GrouponOpenListFragment_ViewBinding(GrouponOpenListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'mTvGoodsDesc'", TextView.class);
    target.mTvGrouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_groupon_price, "field 'mTvGrouponPrice'", MoneyTextView.class);
    target.mRcvJoinGroupon = Utils.findRequiredViewAsType(source, R.id.rcv_join_groupon, "field 'mRcvJoinGroupon'", LoadMoreRecyclerView.class);
    target.mIvGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'mIvGoodsPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    GrouponOpenListFragment target = this.target;
    // A second unbind throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGoodsName = null;
    target.mTvGoodsDesc = null;
    target.mTvGrouponPrice = null;
    target.mRcvJoinGroupon = null;
    target.mIvGoodsPic = null;

    super.unbind();
  }
}
