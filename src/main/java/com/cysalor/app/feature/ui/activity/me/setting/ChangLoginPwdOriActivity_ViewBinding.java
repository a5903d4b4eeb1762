/*
 * Binds the four views of ChangLoginPwdOriActivity and routes the two clickable ones to its
 * onClick. The two password inputs are only looked up and cast. The commit and phone-link text
 * views also get a debouncing listener, and each View is kept in a field so unbind can detach it.
 * unbind may run once; it nulls the activity fields, clears both listeners and then calls the
 * superclass.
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

public class ChangLoginPwdOriActivity_ViewBinding extends CysaLorActivity_ViewBinding {
  private ChangLoginPwdOriActivity target;

  private View viewLoginPwdCommit;

  private View viewChangPwdPho;

  @UiThread
  public ChangLoginPwdOriActivity_ViewBinding(final ChangLoginPwdOriActivity target, View source) {
    super(target, source);
    final ChangLoginPwdOriActivity activity = target;

    this.target = target;

    View view;
    // Plain typed lookups with no listener, so these inputs need no extra View field for
    // unbinding.
    target.etInputPwdOld = Utils.findRequiredViewAsType(source, R.id.et_input_pwd_old, "field 'etInputPwdOld'", EditText.class);
    target.etInputSetPwdNew = Utils.findRequiredViewAsType(source, R.id.et_input_set_pwd_new, "field 'etInputSetPwdNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_chang_login_pwd_commit, "field 'tvChangLoginPwdCommit' and method 'onClick'");
    target.tvChangLoginPwdCommit = Utils.castView(view, R.id.tv_chang_login_pwd_commit, "field 'tvChangLoginPwdCommit'", TextView.class);
    this.viewLoginPwdCommit = view;
    // Forwards to the activity's single onClick, which chooses the action from v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chang_pwd_pho, "field 'tvChangPwdPho' and method 'onClick'");
    target.tvChangPwdPho = Utils.castView(view, R.id.tv_chang_pwd_pho, "field 'tvChangPwdPho'", TextView.class);
    this.viewChangPwdPho = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangLoginPwdOriActivity target = this.target;
    // Rejects a second unbind, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputPwdOld = null;
    target.etInputSetPwdNew = null;
    target.tvChangLoginPwdCommit = null;
    target.tvChangPwdPho = null;

    viewLoginPwdCommit.setOnClickListener(null);
    viewLoginPwdCommit = null;
    viewChangPwdPho.setOnClickListener(null);
    viewChangPwdPho = null;

    super.unbind();
  }
}
