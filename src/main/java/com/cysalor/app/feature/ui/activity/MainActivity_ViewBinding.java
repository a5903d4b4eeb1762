/*
 * Binds MainActivity's tab layout and content container from the inflated view tree, on top of the
 * views the base binding already wires. The constructor fails at once if either id is missing or
 * has the wrong view type. Unbind nulls both fields before handing over to the base class.
 */
package com.cysalor.app.feature.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.taldavio.tablayout.CommonTabLayout;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity_ViewBinding;
import com.cysalor.app.view.widgets.MyRelativeLayout;

public class MainActivity_ViewBinding extends CysaLorActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mMainTabLayout'", CommonTabLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", MyRelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared first, so a second unbind call throws here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainTabLayout = null;
    target.mRlContent = null;

    super.unbind();
  }
}
