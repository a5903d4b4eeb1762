/*
 * Binds ChangLoginPwdPhoneActivity's six views and connects three of them to its onClick. The
 * phone, code and new-password inputs are plain typed lookups. The code button, the commit text
 * and the old-password link are found, cast, stored in a View field and given a debouncing
 * listener that forwards the click. unbind is allowed once: it nulls the activity's six fields,
 * detaches the three listeners and finally calls the superclass unbind.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;
import com.cysalor.app.view.widgets.DelayButton;

public class ChangLoginPwdPhoneActivity_ViewBinding extends CysaLorActivity_ViewBinding {
  /**
   * Cleared by the first unbind; a null value here means the bindings are already gone.
   */
  private ChangLoginPwdPhoneActivity target;

  /**
   * Held only so unbind can remove this button's listener after the activity's own field has been
   * nulled.
   */
  private View viewGetCheckNum;

  private View viewLoginPwdCommit;

  private View viewChangPwdOri;

  @UiThread
  public ChangLoginPwdPhoneActivity_ViewBinding(final ChangLoginPwdPhoneActivity target,
      View source) {
    super(target, source);
    final ChangLoginPwdPhoneActivity activity = target;

    this.target = target;

    View view;
    // Typed as EditText to match the field, so the layout must supply an EditText for this id or
    // the typed lookup fails.
    target.tvCurPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_cur_phone_num, "field 'tvCurPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_check_num, "field 'getCheckNum' and method 'onClick'");
    // castView requires the DelayButton from com.cysalor.app.view.widgets, the one imported here.
    target.getCheckNum = Utils.castView(view, R.id.get_check_num, "field 'getCheckNum'", DelayButton.class);
    this.viewGetCheckNum = view;
    // Every tap reaches the activity's onClick, where the get_check_num id starts the local phone
    // checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    target.etInputCheckNum = Utils.findRequiredViewAsType(source, R.id.et_input_check_num, "field 'etInputCheckNum'", EditText.class);
    target.etInputSetPwdNew = Utils.findRequiredViewAsType(source, R.id.et_input_set_pwd_new, "field 'etInputSetPwdNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_chang_login_pwd_commit, "field 'tvChangLoginPwdCommit' and method 'onClick'");
    target.tvChangLoginPwdCommit = Utils.castView(view, R.id.tv_chang_login_pwd_commit, "field 'tvChangLoginPwdCommit'", TextView.class);
    this.viewLoginPwdCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chang_pwd_ori, "field 'changPwdOri' and method 'onClick'");
    target.changPwdOri = Utils.castView(view, R.id.chang_pwd_ori, "field 'changPwdOri'", TextView.class);
    this.viewChangPwdOri = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangLoginPwdPhoneActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurPhoneNum = null;
    target.getCheckNum = null;
    target.etInputCheckNum = null;
    target.etInputSetPwdNew = null;
    target.tvChangLoginPwdCommit = null;
    target.changPwdOri = null;

    // Listeners are detached after the fields are nulled, using the View references kept by the
    // constructor.
    viewGetCheckNum.setOnClickListener(null);
    viewGetCheckNum = null;
    viewLoginPwdCommit.setOnClickListener(null);
    viewLoginPwdCommit = null;
    viewChangPwdOri.setOnClickListener(null);
    viewChangPwdOri = null;

    super.unbind();
  }
}
