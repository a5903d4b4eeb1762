/*
 * Wires AccountSafeActivity's three rows to its fields and its click handler, and later undoes
 * that wiring. The constructor finds each required view in the source hierarchy, casts it into the
 * activity field, keeps its own reference for unbinding and attaches a debouncing listener that
 * forwards to activity.onClick. unbind must run at most once after construction; it clears the
 * fields and listeners before delegating to the superclass.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;

public class AccountSafeActivity_ViewBinding extends CysaLorActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind; unbind uses the null state to reject a
   * second call.
   */
  private AccountSafeActivity target;

  /**
   * Kept separately from the activity field so unbind can still detach the listener after that
   * field is nulled.
   */
  private View viewPhoneNumInto;

  private View viewPhonePwdInto;

  private View viewChangLoginPwd;

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    super(target, source);
    final AccountSafeActivity activity = target;

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone_num_into, "field 'mPhoneNumInto' and method 'onClick'");
    target.mPhoneNumInto = Utils.castView(view, R.id.phone_num_into, "field 'mPhoneNumInto'", RelativeLayout.class);
    this.viewPhoneNumInto = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_pwd_into, "field 'mPhonePwdInto' and method 'onClick'");
    target.mPhonePwdInto = Utils.castView(view, R.id.phone_pwd_into, "field 'mPhonePwdInto'", RelativeLayout.class);
    this.viewPhonePwdInto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chang_login_pwd, "field 'mChangLoginPwd' and method 'onClick'");
    target.mChangLoginPwd = Utils.castView(view, R.id.chang_login_pwd, "field 'mChangLoginPwd'", RelativeLayout.class);
    this.viewChangLoginPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumInto = null;
    target.mPhonePwdInto = null;
    target.mChangLoginPwd = null;

    viewPhoneNumInto.setOnClickListener(null);
    viewPhoneNumInto = null;
    viewPhonePwdInto.setOnClickListener(null);
    viewPhonePwdInto = null;
    viewChangLoginPwd.setOnClickListener(null);
    viewChangLoginPwd = null;

    super.unbind();
  }
}
