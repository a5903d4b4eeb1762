/*
 * Finds the multi-type page's list and its optional pull frame in the inflated view and stores
 * them in the fragment's fields; unbind clears them again.
 */
package com.cysalor.app.feature.ui.fragment.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;

/**
 * Binds the list and, when the layout has one, the pull-to-refresh frame of
 * CysaLorMultiTypeFragment on top of the views bound by the parent binding.
 */
public class CysaLorMultiTypeFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private CysaLorMultiTypeFragment target;

  @UiThread
  public CysaLorMultiTypeFragment_ViewBinding(CysaLorMultiTypeFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if rcv_load_more is missing or of another type; the quoted text names the field in
    // that error.
    target.mRcvLoadMore = Utils.findRequiredViewAsType(source, R.id.rcv_load_more, "field 'mRcvLoadMore'", LoadMoreRecyclerView.class);
    // Yields null when the layout has no prt_layout.
    target.mPrtLayout = Utils.findOptionalViewAsType(source, R.id.prt_layout, "field 'mPrtLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    CysaLorMultiTypeFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvLoadMore = null;
    target.mPrtLayout = null;

    super.unbind();
  }
}
