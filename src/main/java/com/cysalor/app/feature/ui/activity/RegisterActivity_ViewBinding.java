/*
 * Binds RegisterActivity's three inputs, its code button and its register button, and routes both
 * buttons' clicks to the activity's onClick. Unbind nulls the fields and detaches those listeners,
 * and may run only once.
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

public class RegisterActivity_ViewBinding extends CysaLorActivity_ViewBinding {
  private RegisterActivity target;

  /**
   * Only the two clickable views are kept, because their listeners must be removed in unbind.
   */
  private View btnDelayView;
  private View tvRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEdtLoginUserName = Utils.findRequiredViewAsType(source, R.id.edt_login_userName, "field 'mEdtLoginUserName'", AwesomeEditTextView.class);
    target.mEdtLoginVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_login_verify_code, "field 'mEdtLoginVerifyCode'", AwesomeEditTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delay, "field 'mBtnDelay' and method 'onClick'");
    target.mBtnDelay = Utils.castView(view, R.id.btn_delay, "field 'mBtnDelay'", DelayButton.class);
    btnDelayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password field is bound after the code button, so binding order does not follow field
    // order on the activity.
    target.mEdtLoginPassword = Utils.findRequiredViewAsType(source, R.id.edt_login_password, "field 'mEdtLoginPassword'", AwesomeEditTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing the target first makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtLoginUserName = null;
    target.mEdtLoginVerifyCode = null;
    target.mBtnDelay = null;
    target.mEdtLoginPassword = null;
    target.mTvRegister = null;

    // Listeners are detached so the buttons stop calling into the activity after unbind.
    btnDelayView.setOnClickListener(null);
    btnDelayView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;

    super.unbind();
  }
}
