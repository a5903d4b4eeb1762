/*
 * Connects ForgetPwdActivity's five annotated views and routes clicks on the code button and the
 * submit button to target.onClick through debouncing listeners. Every lookup is required, so a
 * missing id or wrong view type fails when the binding is built, and the message names the field.
 * unbind clears the fields, detaches both listeners and then calls the base unbind. A second call
 * throws because target is already null.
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

public class ForgetPwdActivity_ViewBinding extends CysaLorActivity_ViewBinding {
  private ForgetPwdActivity target;

  /**
   * The two button views are kept only so unbind can remove their click listeners.
   */
  private View btnDelayView;

  private View submitView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEdtLoginUserName = Utils.findRequiredViewAsType(source, R.id.edt_login_userName, "field 'mEdtLoginUserName'", AwesomeEditTextView.class);
    target.mEdtLoginVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_login_verify_code, "field 'mEdtLoginVerifyCode'", AwesomeEditTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_delay, "field 'mBtnDelay' and method 'onClick'");
    target.mBtnDelay = Utils.castView(view, R.id.btn_delay, "field 'mBtnDelay'", DelayButton.class);
    btnDelayView = view;
    // The debouncing listener drops a quick repeat tap, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEdtSettingPassword = Utils.findRequiredViewAsType(source, R.id.edt_setting_password, "field 'mEdtSettingPassword'", AwesomeEditTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners drops the references between the activity and
    // its views.
    target.mEdtLoginUserName = null;
    target.mEdtLoginVerifyCode = null;
    target.mBtnDelay = null;
    target.mEdtSettingPassword = null;
    target.mTvSubmit = null;

    btnDelayView.setOnClickListener(null);
    btnDelayView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
