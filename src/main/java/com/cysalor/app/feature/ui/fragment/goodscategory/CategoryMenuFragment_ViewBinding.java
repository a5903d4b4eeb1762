/*
 * Binds the category menu's RecyclerView from the inflated layout after the parent binding, and
 * sets it to null on unbind before the parent's unbind runs. A missing view throws at bind time,
 * and a second unbind throws too.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;

public class CategoryMenuFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private CategoryMenuFragment target;

  @UiThread
  public CategoryMenuFragment_ViewBinding(CategoryMenuFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType both looks up and casts the view, and names the field in any error it
    // raises.
    target.mRcvMenuCategory = Utils.findRequiredViewAsType(source, R.id.rcv_menu_category, "field 'mRcvMenuCategory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CategoryMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvMenuCategory = null;

    super.unbind();
  }
}
