/*
 * Connects LoginActivity's views to its fields and routes clicks on five of them to
 * LoginActivity.onClick. The constructor first lets the parent bind its views, then looks up each
 * view by id in the source view. A lookup fails if the view is missing or of the wrong type. The
 * clickable views are kept in this class's own fields. unbind reverses this: it clears the
 * activity's fields, removes the click listeners, and then lets the parent clean up. A binding can
 * be released only once.
 */
package com.cysalor.app.feature.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;
import com.cysalor.app.view.widgets.AwesomeEditTextView;

public class LoginActivity_ViewBinding extends CysaLorActivity_ViewBinding {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private LoginActivity target;

  /**
   * Each of these five fields is kept only so unbind can remove the listener it set on that view.
   */
  private View viewIvLoginQQ;

  private View viewIvLoginWeChat;

  private View viewTvRegister;

  private View viewTvForgetPassword;

  private View viewTvLogin;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The parent binding handles the views of CysaLorActivity before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.edt_login_userName, "field 'mEdtUserName'", AwesomeEditTextView.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edt_login_password, "field 'mEdtPassword'", AwesomeEditTextView.class);
    // The description string is used only in the error message when the required view is absent.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onClick'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    viewTvLogin = view;
    // The five clickable views all share the single onClick, which picks its action by view id.
    // ButterKnife's debouncing listener drops a quick second click before it reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'mTvForgetPassword' and method 'onClick'");
    target.mTvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'mTvForgetPassword'", TextView.class);
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_QQ, "field 'mIvLoginQQ' and method 'onClick'");
    target.mIvLoginQQ = Utils.castView(view, R.id.iv_login_QQ, "field 'mIvLoginQQ'", ImageView.class);
    viewIvLoginQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_WeChat, "field 'mIvLoginWeChat' and method 'onClick'");
    target.mIvLoginWeChat = Utils.castView(view, R.id.iv_login_WeChat, "field 'mIvLoginWeChat'", ImageView.class);
    viewIvLoginWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The third-party login row is bound as a field only, with no click listener.
    target.mLlThirdLogin = Utils.findRequiredViewAsType(source, R.id.ll_third_login, "field 'mLlThirdLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtUserName = null;
    target.mEdtPassword = null;
    target.mTvLogin = null;
    target.mTvForgetPassword = null;
    target.mIvLoginQQ = null;
    target.mIvLoginWeChat = null;
    target.mLlThirdLogin = null;
    target.mTvRegister = null;

    // The listeners are removed so the views no longer call back into the activity.
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewIvLoginQQ.setOnClickListener(null);
    viewIvLoginQQ = null;
    viewIvLoginWeChat.setOnClickListener(null);
    viewIvLoginWeChat = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;

    // The parent is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
