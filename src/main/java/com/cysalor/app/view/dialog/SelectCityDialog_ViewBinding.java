/*
 * Connects SelectCityDialog's close icon, tab strip and pager to views in the inflated layout, and
 * routes close-icon clicks to onViewClicked. unbind reverses all of it.
 */
package com.cysalor.app.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.tablayout.SlidingTabLayout;
import com.cysalor.app.R;
import com.cysalor.app.view.widgets.CustomViewPager;

public class SelectCityDialog_ViewBinding implements Unbinder {
  private SelectCityDialog target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View ivCloseView;

  @UiThread
  public SelectCityDialog_ViewBinding(SelectCityDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener ignores repeat clicks until it re-enables itself on a later
    // main-thread post, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityDialog target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mSlidingTab = null;
    target.mViewpager = null;

    // Removing the listener drops the anonymous listener's captured reference to the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
