/*
 * Assigns and clears the three bound views of LeProgressDialog for ButterKnife. After unbind the
 * fields are null, so LeProgressDialog's null checks treat the views as absent. A second unbind
 * throws.
 */
package com.cysalor.app.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldavio.materialprogressbar.MaterialProgressBar;
import com.taldavio.roundview.RoundLinearLayout;
import com.cysalor.app.R;

public class LeProgressDialog_ViewBinding implements Unbinder {
  private LeProgressDialog target;

  @UiThread
  public LeProgressDialog_ViewBinding(LeProgressDialog target, View source) {
    this.target = target;

    // Required lookups fail at once with the named field if an id is missing or the view has
    // another type.
    target.mMaterialProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'mMaterialProgressBar'", MaterialProgressBar.class);
    target.mTvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'mTvLoading'", TextView.class);
    target.mRoundLinearLayout = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRoundLinearLayout'", RoundLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaterialProgressBar = null;
    target.mTvLoading = null;
    target.mRoundLinearLayout = null;
  }
}
