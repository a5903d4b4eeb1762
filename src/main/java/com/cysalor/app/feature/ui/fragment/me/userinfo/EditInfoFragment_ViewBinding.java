/*
 * Wires EditInfoFragment's input field and save button to the inflated layout and routes debounced
 * save clicks to the fragment's onClick. unbind clears the fields, detaches the listener and then
 * runs the parent cleanup.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.widgets.AwesomeEditTextView;

public class EditInfoFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private EditInfoFragment target;

  /**
   * Holds the save button so unbind can still remove its listener after the fragment field has
   * been nulled.
   */
  private View view2131297972;

  @UiThread
  public EditInfoFragment_ViewBinding(final EditInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mEtInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'mEtInfo'", AwesomeEditTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_input_save, "field 'mTvInputSave' and method 'onClick'");
    target.mTvInputSave = Utils.castView(view, R.id.tv_input_save, "field 'mTvInputSave'", TextView.class);
    view2131297972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditInfoFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInfo = null;
    target.mTvInputSave = null;

    view2131297972.setOnClickListener(null);
    view2131297972 = null;

    super.unbind();
  }
}
