/*
 * Connects SelfSiteInfoDialog's view fields to the views of an inflated layout and routes clicks
 * on tv_go_to_look to its onViewClicked. The constructor looks up each view by ID and throws if
 * one is missing or has the wrong type. unbind clears the fields and the listener, and may be
 * called only once.
 */
package com.cysalor.app.feature.selfpickup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;

public class SelfSiteInfoDialog_ViewBinding implements Unbinder {
  private SelfSiteInfoDialog target;

  private View goToLookView;

  @UiThread
  public SelfSiteInfoDialog_ViewBinding(final SelfSiteInfoDialog target, View source) {
    this.target = target;

    View view;
    target.mTvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'mTvSiteName'", TextView.class);
    target.mTvSiteTime = Utils.findRequiredViewAsType(source, R.id.tv_site_time, "field 'mTvSiteTime'", TextView.class);
    target.mTvSitePickUp = Utils.findRequiredViewAsType(source, R.id.tv_site_pick_up, "field 'mTvSitePickUp'", TextView.class);
    target.mTvSiteAddress = Utils.findRequiredViewAsType(source, R.id.tv_site_address, "field 'mTvSiteAddress'", TextView.class);
    target.mIvSiteImg = Utils.findRequiredViewAsType(source, R.id.iv_site_img, "field 'mIvSiteImg'", ImageView.class);
    // The lookup description string only feeds the error message thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.tv_go_to_look, "field 'mTvGoToLook' and method 'onViewClicked'");
    target.mTvGoToLook = Utils.castView(view, R.id.tv_go_to_look, "field 'mTvGoToLook'", TextView.class);
    // Kept in goToLookView so unbind can still detach the listener after target has been cleared.
    goToLookView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap opens details once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfSiteInfoDialog target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSiteName = null;
    target.mTvSiteTime = null;
    target.mTvSitePickUp = null;
    target.mTvSiteAddress = null;
    target.mIvSiteImg = null;
    target.mTvGoToLook = null;

    goToLookView.setOnClickListener(null);
    goToLookView = null;
  }
}
