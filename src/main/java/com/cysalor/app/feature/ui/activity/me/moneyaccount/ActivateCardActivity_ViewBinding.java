/*
 * Binds the activate-card layout to ActivateCardActivity by assigning its two input fields and the
 * activate button, and sends clicks on the button to the activity's onClick. unbind undoes all of
 * this and may run only once, because the target is cleared on the first call.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;

public class ActivateCardActivity_ViewBinding extends CysaLorActivity_ViewBinding {
  private ActivateCardActivity target;

  private View viewTvActivate;

  @UiThread
  public ActivateCardActivity_ViewBinding(final ActivateCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCardVoucherList = Utils.findRequiredViewAsType(source, R.id.card_voucher_list, "field 'mCardVoucherList'", EditText.class);
    target.mCardVoucherPwd = Utils.findRequiredViewAsType(source, R.id.card_voucher_pwd, "field 'mCardVoucherPwd'", EditText.class);
    // A single lookup feeds both the field and the click listener, and the view is kept in
    // viewTvActivate so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_activate, "field 'mTvActivate' and method 'onClick'");
    target.mTvActivate = Utils.castView(view, R.id.tv_activate, "field 'mTvActivate'", TextView.class);
    viewTvActivate = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap does not normally
    // submit the activation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActivateCardActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardVoucherList = null;
    target.mCardVoucherPwd = null;
    target.mTvActivate = null;

    viewTvActivate.setOnClickListener(null);
    viewTvActivate = null;

    // The parent's bindings are cleared last, after this class has released its own views.
    super.unbind();
  }
}
