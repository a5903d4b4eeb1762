/*
 * Finds the four views the fragment annotates in the inflated layout and assigns them to its
 * fields. Each lookup fails if the view is missing or has the wrong type. `unbind` clears those
 * fields and the stored target, so each binding can be released once.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.widgets.AwesomeEditTextView;
import com.cysalor.app.view.widgets.ModifyView;

public class InvoiceFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private InvoiceFragment target;

  @UiThread
  public InvoiceFragment_ViewBinding(InvoiceFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mCompanyEt = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'mCompanyEt'", AwesomeEditTextView.class);
    target.mModifyView = Utils.findRequiredViewAsType(source, R.id.mv_invoice_title, "field 'mModifyView'", ModifyView.class);
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.switch_invoice, "field 'mSwitchCompat'", SwitchCompat.class);
    target.mDeliver = Utils.findRequiredView(source, R.id.deliver, "field 'mDeliver'");
  }

  @Override
  public void unbind() {
    InvoiceFragment target = this.target;
    // A second `unbind` throws because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCompanyEt = null;
    target.mModifyView = null;
    target.mSwitchCompat = null;
    target.mDeliver = null;

    super.unbind();
  }
}
