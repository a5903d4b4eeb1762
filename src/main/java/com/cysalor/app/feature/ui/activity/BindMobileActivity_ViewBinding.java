/*
 * Connects BindMobileActivity's annotated fields and click handler to views found in the given
 * source view, and disconnects them in unbind. The constructor looks each id up as a required view
 * of the expected type. It routes clicks on both buttons to target.onClick through debouncing
 * listeners. unbind nulls the fields and listeners and may run only once.
 */
package com.cysalor.app.feature.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;
import com.cysalor.app.view.widgets.AwesomeEditTextView;
import com.cysalor.app.view.widgets.DelayButton;

public class BindMobileActivity_ViewBinding extends CysaLorActivity_ViewBinding {
  private BindMobileActivity target;

  /**
   * Kept only so unbind can detach the click listener from the same view.
   */
  private View btnDelayView;

  private View tvLoginView;

  @UiThread
  public BindMobileActivity_ViewBinding(final BindMobileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails at bind time when the id is absent or the view has another type, and
    // the quoted field name appears in the error.
    target.mEdtLoginPhone = Utils.findRequiredViewAsType(source, R.id.mEditPhone, "field 'mEdtLoginPhone'", AwesomeEditTextView.class);
    target.mEdtLoginVerifyCode = Utils.findRequiredViewAsType(source, R.id.mEditVerifyCode, "field 'mEdtLoginVerifyCode'", AwesomeEditTextView.class);
    view = Utils.findRequiredView(source, R.id.mBtnDelay, "field 'mBtnDelay' and method 'onClick'");
    target.mBtnDelay = Utils.castView(view, R.id.mBtnDelay, "field 'mBtnDelay'", DelayButton.class);
    btnDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvConfirm, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.mTvConfirm, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BindMobileActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtLoginPhone = null;
    target.mEdtLoginVerifyCode = null;
    target.mBtnDelay = null;
    target.mTvLogin = null;

    btnDelayView.setOnClickListener(null);
    btnDelayView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;

    super.unbind();
  }
}
