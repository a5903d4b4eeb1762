/*
 * Connects UserGuideBanner's annotated fields to views: the constructor looks up each of the 22
 * views by id under a given root and stores it in the banner's package-private field. unbind
 * clears those fields again. Lookups are optional, so an id missing from the root leaves its field
 * null instead of failing. Each binding can be unbound once; a second call throws, because the
 * first call clears the target reference.
 */
package com.cysalor.app.view.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;

public class UserGuideBanner_ViewBinding implements Unbinder {
  /**
   * The banner whose fields this binding fills; unbind sets it to null, which marks the binding as
   * spent.
   */
  private UserGuideBanner target;

  /**
   * ButterKnife.bind creates this with the view whose subtree is searched. Each construction
   * overwrites all 22 fields, including ones assigned by an earlier binding, and must run on the
   * main thread.
   */
  @UiThread
  public UserGuideBanner_ViewBinding(UserGuideBanner target, View view) {
    this.target = target;

    // Each lookup searches the root for the id, casts the view found to the given class, and
    // yields null when the id is absent; the quoted text names the field in the error raised when
    // the view has a different type.
    target.mIvBg0Bottom = Utils.findOptionalViewAsType(view, R.id.iv_bg_0_bottom, "field 'mIvBg0Bottom'", ImageView.class);
    target.mIvBg0Phone = Utils.findOptionalViewAsType(view, R.id.iv_bg_0_phone, "field 'mIvBg0Phone'", ImageView.class);
    target.mIvBg0Top = Utils.findOptionalViewAsType(view, R.id.iv_bg_0_top, "field 'mIvBg0Top'", ImageView.class);
    target.mIvCloud00 = Utils.findOptionalViewAsType(view, R.id.iv_cloud_0_0, "field 'mIvCloud00'", ImageView.class);
    target.mIvCloud01 = Utils.findOptionalViewAsType(view, R.id.iv_cloud_0_1, "field 'mIvCloud01'", ImageView.class);
    target.mIvCloud02 = Utils.findOptionalViewAsType(view, R.id.iv_cloud_0_2, "field 'mIvCloud02'", ImageView.class);
    target.mIvBg1Bottom = Utils.findOptionalViewAsType(view, R.id.iv_bg_1_bottom, "field 'mIvBg1Bottom'", ImageView.class);
    target.mIvBg1Phone = Utils.findOptionalViewAsType(view, R.id.iv_bg_1_phone, "field 'mIvBg1Phone'", ImageView.class);
    target.mIvBg1Top = Utils.findOptionalViewAsType(view, R.id.iv_bg_1_top, "field 'mIvBg1Top'", ImageView.class);
    target.mIvCloud10 = Utils.findOptionalViewAsType(view, R.id.iv_cloud_1_0, "field 'mIvCloud10'", ImageView.class);
    target.mIvCloud11 = Utils.findOptionalViewAsType(view, R.id.iv_cloud_1_1, "field 'mIvCloud11'", ImageView.class);
    target.mIvCloud12 = Utils.findOptionalViewAsType(view, R.id.iv_cloud_1_2, "field 'mIvCloud12'", ImageView.class);
    target.mIvBg2Bottom = Utils.findOptionalViewAsType(view, R.id.iv_bg_2_bottom, "field 'mIvBg2Bottom'", ImageView.class);
    target.mIvBg2Phone = Utils.findOptionalViewAsType(view, R.id.iv_bg_2_phone, "field 'mIvBg2Phone'", ImageView.class);
    target.mIvBg2Top = Utils.findOptionalViewAsType(view, R.id.iv_bg_2_top, "field 'mIvBg2Top'", ImageView.class);
    target.mIvCloud20 = Utils.findOptionalViewAsType(view, R.id.iv_cloud_2_0, "field 'mIvCloud20'", ImageView.class);
    target.mIvCloud21 = Utils.findOptionalViewAsType(view, R.id.iv_cloud_2_1, "field 'mIvCloud21'", ImageView.class);
    target.mIvCloud22 = Utils.findOptionalViewAsType(view, R.id.iv_cloud_2_2, "field 'mIvCloud22'", ImageView.class);
    target.mIvCircle0 = Utils.findOptionalViewAsType(view, R.id.iv_circle_0, "field 'mIvCircle0'", ImageView.class);
    target.mIvCircle1 = Utils.findOptionalViewAsType(view, R.id.iv_circle_1, "field 'mIvCircle1'", ImageView.class);
    target.mIvCircle2 = Utils.findOptionalViewAsType(view, R.id.iv_circle_2, "field 'mIvCircle2'", ImageView.class);
    target.mTvJump = Utils.findOptionalViewAsType(view, R.id.tv_jump, "field 'mTvJump'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserGuideBanner target = this.target;
    // Stops a second unbind on the same binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.mIvBg0Bottom = null;
    target.mIvBg0Phone = null;
    target.mIvBg0Top = null;
    target.mIvCloud00 = null;
    target.mIvCloud01 = null;
    target.mIvCloud02 = null;
    target.mIvBg1Bottom = null;
    target.mIvBg1Phone = null;
    target.mIvBg1Top = null;
    target.mIvCloud10 = null;
    target.mIvCloud11 = null;
    target.mIvCloud12 = null;
    target.mIvBg2Bottom = null;
    target.mIvBg2Phone = null;
    target.mIvBg2Top = null;
    target.mIvCloud20 = null;
    target.mIvCloud21 = null;
    target.mIvCloud22 = null;
    target.mIvCircle0 = null;
    target.mIvCircle1 = null;
    target.mIvCircle2 = null;
    target.mTvJump = null;
  }
}
