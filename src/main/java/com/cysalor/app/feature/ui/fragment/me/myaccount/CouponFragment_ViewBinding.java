/*
 * Wires CouponFragment's coupon-center TextView for ButterKnife on top of the base tab binding.
 * The constructor looks the view up in the inflated layout and stores it in the fragment field,
 * and unbind clears it. Calling unbind a second time throws, because target is nulled on the first
 * call.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorTabFragment_ViewBinding;

public class CouponFragment_ViewBinding extends CysaLorTabFragment_ViewBinding {
  private CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mTvGoToCouponCenter = Utils.findRequiredViewAsType(source, R.id.tv_go_to_coupon_center, "field 'mTvGoToCouponCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGoToCouponCenter = null;

    super.unbind();
  }
}
