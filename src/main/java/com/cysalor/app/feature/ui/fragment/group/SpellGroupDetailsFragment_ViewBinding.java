/*
 * Binds the group-details screen's views to the fragment's fields and sends taps on the
 * order-details link to its no-argument onClick(). The constructor resolves every view by id and
 * type from the inflated layout and fails fast when one is missing or of the wrong class. Only the
 * link view is kept locally, so unbind() can remove its listener. unbind() nulls the fragment's
 * fields and then defers to the base binding, and it may be called only once.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.countdown.CountdownView;
import com.cysalor.app.view.widgets.MoneyTextView;

public class SpellGroupDetailsFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Cleared in unbind(); a null here means the binding has already been released.
   */
  private SpellGroupDetailsFragment target;

  private View viewCheckOrderDetails;

  @UiThread
  public SpellGroupDetailsFragment_ViewBinding(final SpellGroupDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mIvGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'mIvGoods'", ImageView.class);
    target.mTvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'mTvGoodsTitle'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mTvGoodsSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_sub_title, "field 'mTvGoodsSubTitle'", TextView.class);
    target.mTvGroupPrice = Utils.findRequiredViewAsType(source, R.id.tv_group_price, "field 'mTvGroupPrice'", MoneyTextView.class);
    target.mTvNumInfo = Utils.findRequiredViewAsType(source, R.id.tv_num_info, "field 'mTvNumInfo'", TextView.class);
    target.mRcvJoinInfo = Utils.findRequiredViewAsType(source, R.id.rcv_join_info, "field 'mRcvJoinInfo'", RecyclerView.class);
    // This is the only clickable view, so it is bound both as a field and for its listener.
    view = Utils.findRequiredView(source, R.id.tv_check_order_details, "field 'mTvCheckOrderDetails' and method 'onClick'");
    target.mTvCheckOrderDetails = Utils.castView(view, R.id.tv_check_order_details, "field 'mTvCheckOrderDetails'", TextView.class);
    viewCheckOrderDetails = view;
    // The debouncing listener ignores rapid repeat taps, so one tap opens the order detail once;
    // the view argument is dropped because the fragment's handler takes none.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mViewCountDown = Utils.findRequiredViewAsType(source, R.id.view_count_down, "field 'mViewCountDown'", CountdownView.class);
    target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'mLlCountDown'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SpellGroupDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mIvGoods = null;
    target.mTvGoodsTitle = null;
    target.mTvGoodsNum = null;
    target.mTvGoodsSubTitle = null;
    target.mTvGroupPrice = null;
    target.mTvNumInfo = null;
    target.mRcvJoinInfo = null;
    target.mTvCheckOrderDetails = null;
    target.mViewCountDown = null;
    target.mLlCountDown = null;

    viewCheckOrderDetails.setOnClickListener(null);
    viewCheckOrderDetails = null;

    // The base binding's own cleanup runs after this class's fields are released.
    super.unbind();
  }
}
