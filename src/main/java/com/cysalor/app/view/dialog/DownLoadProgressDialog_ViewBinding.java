/*
 * Binds and clears the three views of DownLoadProgressDialog by id for ButterKnife. The
 * constructor assigns each field from the inflated view and unbind sets them back to null. unbind
 * can run only once per binding.
 */
package com.cysalor.app.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysalor.app.R;

public class DownLoadProgressDialog_ViewBinding implements Unbinder {
  private DownLoadProgressDialog target;

  @UiThread
  public DownLoadProgressDialog_ViewBinding(DownLoadProgressDialog target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of another type, fails here with the quoted
    // field name in the message instead of leaving a null field.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.tvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.tv_download_progress, "field 'tvDownloadProgress'", TextView.class);
    target.tvDownloadMaxProgress = Utils.findRequiredViewAsType(source, R.id.tv_download_max_progress, "field 'tvDownloadMaxProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadProgressDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoading = null;
    target.tvDownloadProgress = null;
    target.tvDownloadMaxProgress = null;
  }
}
