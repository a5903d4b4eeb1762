/*
 * Connects the fragment's three annotated fields to views in the inflated layout. It also gives
 * the forget-password and pay-now views click listeners that both forward to the fragment's
 * `onClick`. The two clickable views are kept in fields so `unbind` can detach their listeners. It
 * then nulls the fragment's fields and throws if called twice.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.PasswordView;
import com.yalantis.ucrop.R;

/**
 * R here is the ucrop R class, so tv_title resolves from it. The other ids name com.cysalor.app.R
 * explicitly, matching the fragment's annotations.
 */
public class PayByBalanceFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private PayByBalanceFragment target;

  /**
   * Held only so `unbind` can remove this view's click listener.
   */
  private View viewForgetPassword;

  private View viewPayNow;

  @UiThread
  public PayByBalanceFragment_ViewBinding(final PayByBalanceFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mMtPayAccount = Utils.findRequiredViewAsType(source, com.cysalor.app.R.id.mt_pay_account, "field 'mMtPayAccount'", MoneyTextView.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, com.cysalor.app.R.id.layout_password, "field 'mPasswordView'", PasswordView.class);
    view = Utils.findRequiredView(source, com.cysalor.app.R.id.tv_forget_password, "method 'onClick'");
    viewForgetPassword = view;
    // The debouncing listener ignores a click that follows another too quickly, so one tap
    // triggers one `onClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.cysalor.app.R.id.rt_pay_now, "method 'onClick'");
    viewPayNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayByBalanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mMtPayAccount = null;
    target.mPasswordView = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the released fragment.
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;

    super.unbind();
  }
}
