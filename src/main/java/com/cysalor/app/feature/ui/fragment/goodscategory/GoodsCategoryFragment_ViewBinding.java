/*
 * Binds the fake status bar, the search box and the state layout for GoodsCategoryFragment after
 * the parent binding, and routes taps on the search box to the fragment's onClick. The search box
 * view is also kept in its own field, so unbind can detach the click listener before clearing the
 * references.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundLinearLayout;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

public class GoodsCategoryFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private GoodsCategoryFragment target;

  private View searchBoxView;

  @UiThread
  public GoodsCategoryFragment_ViewBinding(final GoodsCategoryFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.view_fake_status_bar, "field 'mFakeStatusBar'");
    view = Utils.findRequiredView(source, R.id.rl_search_box, "field 'mRlSearchBox' and method 'onClick'");
    // The view was already found as required; castView only checks that it is a RoundLinearLayout.
    target.mRlSearchBox = Utils.castView(view, R.id.rl_search_box, "field 'mRlSearchBox'", RoundLinearLayout.class);
    searchBoxView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current one, which keeps a quick double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mStateLayout = Utils.findRequiredViewAsType(source, R.id.mStateLayout, "field 'mStateLayout'", MultiStateTypeLayout.class);
  }

  @Override
  public void unbind() {
    GoodsCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.mRlSearchBox = null;
    target.mStateLayout = null;

    searchBoxView.setOnClickListener(null);
    searchBoxView = null;

    super.unbind();
  }
}
