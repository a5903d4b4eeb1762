/*
 * Binds RunProgressDialog's image and marquee fields to views found by id in the inflated layout,
 * and clears them in unbind.
 */
package com.cysalor.app.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.zhilianbao.marqueeview.MarqueeView;

public class RunProgressDialog_ViewBinding implements Unbinder {
  private RunProgressDialog target;

  @UiThread
  public RunProgressDialog_ViewBinding(RunProgressDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the layout or the view has another type.
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mLoadingTextView = Utils.findRequiredViewAsType(source, R.id.loading_textView, "field 'mLoadingTextView'", MarqueeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunProgressDialog target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLoading = null;
    target.mLoadingTextView = null;
  }
}
