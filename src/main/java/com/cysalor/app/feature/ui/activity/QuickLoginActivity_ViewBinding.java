/*
 * Binds QuickLoginActivity's inputs, code button and text buttons, and sends clicks from them and
 * from the QQ and WeChat icons to the activity's single onClick. That method switches on the view
 * id. Each clickable view is kept in its own field, so unbind can detach its listener after the
 * activity's fields are nulled.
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

public class QuickLoginActivity_ViewBinding extends CysaLorActivity_ViewBinding {
  private QuickLoginActivity target;

  /**
   * These references exist only so unbind can remove the click listeners. Two of them belong to
   * icons that have no field on the activity.
   */
  private View btnDelayView;
  private View tvLoginView;
  private View tvUsePasswordView;
  private View tvRegisterView;
  private View weChatView;
  private View qqView;

  @UiThread
  public QuickLoginActivity_ViewBinding(QuickLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEdtLoginPhone = Utils.findRequiredViewAsType(source, R.id.edt_login_phone, "field 'mEdtLoginPhone'", AwesomeEditTextView.class);
    target.mEdtLoginVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_login_verify_code, "field 'mEdtLoginVerifyCode'", AwesomeEditTextView.class);
    // A view that is both a field and a click target is found once. It is then cast for the field
    // and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_delay, "field 'mBtnDelay' and method 'onClick'");
    target.mBtnDelay = Utils.castView(view, R.id.btn_delay, "field 'mBtnDelay'", DelayButton.class);
    btnDelayView = view;
    // The debouncing listener drops clicks that come too quickly after one another. Any click that
    // passes reaches the shared onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_password, "field 'mTvUsePassword' and method 'onClick'");
    target.mTvUsePassword = Utils.castView(view, R.id.tv_use_password, "field 'mTvUsePassword'", TextView.class);
    tvUsePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The social icons are click-only, so they are found but never cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_login_WeChat, "method 'onClick'");
    weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_QQ, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuickLoginActivity target = this.target;
    // This guard makes a second unbind throw rather than touch the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtLoginPhone = null;
    target.mEdtLoginVerifyCode = null;
    target.mBtnDelay = null;
    target.mTvLogin = null;
    target.mTvUsePassword = null;
    target.mTvRegister = null;

    // Each listener is removed before its reference is dropped. Otherwise the views would still
    // hold listeners that call into the activity.
    btnDelayView.setOnClickListener(null);
    btnDelayView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvUsePasswordView.setOnClickListener(null);
    tvUsePasswordView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    weChatView.setOnClickListener(null);
    weChatView = null;
    qqView.setOnClickListener(null);
    qqView = null;

    super.unbind();
  }
}
