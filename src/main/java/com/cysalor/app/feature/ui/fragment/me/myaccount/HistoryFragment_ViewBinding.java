/*
 * Binds HistoryFragment's balance view, recharge button and state layout for ButterKnife on top of
 * the swipe-refresh base binding. The constructor looks each view up in the inflated layout, keeps
 * the recharge view in rechargeView, and attaches a debouncing click listener that calls
 * onViewClicked. unbind nulls the fragment fields, detaches that listener and then lets the base
 * clear its own bindings.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorSwipeRefreshFragment_ViewBinding;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

public class HistoryFragment_ViewBinding extends CysaLorSwipeRefreshFragment_ViewBinding {
  private HistoryFragment target;

  private View rechargeView;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'mBalance'", MoneyTextView.class);
    // Fetched as a plain View first, so the same instance can be cast into the field and also
    // given the click listener.
    View view = Utils.findRequiredView(source, R.id.tv_recharge_now, "field 'mTvRechargeNow' and method 'onViewClicked'");
    target.mTvRechargeNow = Utils.castView(view, R.id.tv_recharge_now, "field 'mTvRechargeNow'", TextView.class);
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'mStateLayout'", MultiStateTypeLayout.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // Target is nulled right after this check, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBalance = null;
    target.mTvRechargeNow = null;
    target.mStateLayout = null;

    // Removing the listener drops the anonymous listener's captured reference to the fragment.
    rechargeView.setOnClickListener(null);
    rechargeView = null;

    super.unbind();
  }
}
