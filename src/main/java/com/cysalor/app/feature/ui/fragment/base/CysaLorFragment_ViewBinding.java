/*
 * Sets mTitleView from the layout when that id exists and clears it on unbind; it keeps its own
 * target, so its guard works apart from the subclass's.
 */
package com.cysalor.app.feature.ui.fragment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.view.widgets.TitleView;

/**
 * Butter Knife binding for the base fragment. Subclass bindings extend it and clear their own
 * fields first.
 */
public class CysaLorFragment_ViewBinding implements Unbinder {
  private CysaLorFragment target;

  @UiThread
  public CysaLorFragment_ViewBinding(CysaLorFragment target, View source) {
    this.target = target;

    // Optional: a layout without mTitleView leaves the field null.
    target.mTitleView = Utils.findOptionalViewAsType(source, R.id.mTitleView, "field 'mTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CysaLorFragment target = this.target;
    // The first unbind nulls target, so a repeated unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
  }
}
