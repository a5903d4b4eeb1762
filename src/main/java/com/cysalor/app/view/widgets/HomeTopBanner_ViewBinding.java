/*
 * Sets HomeTopBanner's mIvHomeBanner to the view with id iv_home_banner in the source view. unbind
 * clears that field and the stored target.
 */
package com.cysalor.app.view.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysalor.app.R;

public class HomeTopBanner_ViewBinding implements Unbinder {
  private HomeTopBanner target;

  @UiThread
  public HomeTopBanner_ViewBinding(HomeTopBanner target, View source) {
    this.target = target;

    target.mIvHomeBanner = Utils.findRequiredViewAsType(source, R.id.iv_home_banner, "field 'mIvHomeBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTopBanner target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHomeBanner = null;
  }
}
