/*
 * Binds VipPrivilegeDialog's RecyclerView and rounded content container to views in the inflated
 * layout, throwing at bind time if either id is absent. The binding starts from ButterKnife.bind
 * in onCreateView, so mRcvVip is set before setUiBeforeShow uses it. unbind clears both fields.
 */
package com.cysalor.app.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundLinearLayout;
import com.cysalor.app.R;

public class VipPrivilegeDialog_ViewBinding implements Unbinder {
  private VipPrivilegeDialog target;

  @UiThread
  public VipPrivilegeDialog_ViewBinding(VipPrivilegeDialog target, View source) {
    this.target = target;

    target.mRcvVip = Utils.findRequiredViewAsType(source, R.id.rcv_vip, "field 'mRcvVip'", RecyclerView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RoundLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPrivilegeDialog target = this.target;
    // target is cleared the first time, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvVip = null;
    target.mRlContent = null;
  }
}
