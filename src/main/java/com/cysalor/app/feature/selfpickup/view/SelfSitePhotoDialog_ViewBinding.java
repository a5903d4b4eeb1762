/*
 * Binds SelfSitePhotoDialog's dismiss icon and photo view from an inflated layout, sending
 * dismiss-icon clicks through a debouncing listener to onViewClicked. unbind, allowed once, nulls
 * both fields and detaches that listener.
 */
package com.cysalor.app.feature.selfpickup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;

public class SelfSitePhotoDialog_ViewBinding implements Unbinder {
  private SelfSitePhotoDialog target;

  private View dismissView;

  @UiThread
  public SelfSitePhotoDialog_ViewBinding(final SelfSitePhotoDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "field 'mIvDismiss' and method 'onViewClicked'");
    target.mIvDismiss = Utils.castView(view, R.id.iv_dismiss, "field 'mIvDismiss'", ImageView.class);
    // Held separately so unbind can detach the listener after the target reference is gone.
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.mIvSelfSitePhoto = Utils.findRequiredViewAsType(source, R.id.iv_self_site_photo, "field 'mIvSelfSitePhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfSitePhotoDialog target = this.target;
    // Throws on a repeated unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDismiss = null;
    target.mIvSelfSitePhoto = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
