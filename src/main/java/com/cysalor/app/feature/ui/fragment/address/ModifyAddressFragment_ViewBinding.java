/*
 * Binds ModifyAddressFragment's switch, add button and four form rows from the inflated layout and
 * routes the button's clicks to onClick. unbind undoes each of these assignments.
 */
package com.cysalor.app.feature.ui.fragment.address;

import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.widgets.ModifyView;

public class ModifyAddressFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Non-null while the binding is live; unbind sets it to null.
   */
  private ModifyAddressFragment target;

  private View addAddressView;

  @UiThread
  public ModifyAddressFragment_ViewBinding(final ModifyAddressFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.switch_use_default, "field 'mSwitchCompat'", SwitchCompat.class);
    // One view lookup serves both the mRoundTextView field and the click handler, and the view is
    // kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'mRoundTextView' and method 'onClick'");
    target.mRoundTextView = Utils.castView(view, R.id.tv_add_address, "field 'mRoundTextView'", RoundTextView.class);
    addAddressView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat taps before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list order fixes the fragment's row indices: 0 name, 1 phone, 2 region, 3 detail.
    target.mModifyViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mv_receive_name, "field 'mModifyViews'", ModifyView.class), 
        Utils.findRequiredViewAsType(source, R.id.mv_phone, "field 'mModifyViews'", ModifyView.class), 
        Utils.findRequiredViewAsType(source, R.id.mv_city, "field 'mModifyViews'", ModifyView.class), 
        Utils.findRequiredViewAsType(source, R.id.mv_address, "field 'mModifyViews'", ModifyView.class));
  }

  @Override
  public void unbind() {
    ModifyAddressFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchCompat = null;
    target.mRoundTextView = null;
    target.mModifyViews = null;

    // Detaching the listener removes the button's reference to the fragment through the click
    // callback.
    addAddressView.setOnClickListener(null);
    addAddressView = null;

    super.unbind();
  }
}
