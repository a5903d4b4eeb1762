/*
 * Copies the pull-to-refresh frame and the load-more list out of the inflated view into the
 * fragment's fields once the parent binding has bound its own views, and clears them again on
 * unbind. The two methods mirror each other: own fields are set after super and cleared before
 * super.unbind.
 */
package com.cysalor.app.feature.ui.fragment.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreSwipeRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;

/**
 * Binds the pull-to-refresh frame and load-more list for CysaLorSwipeRefreshFragment on top of the
 * views bound by the parent binding.
 */
public class CysaLorSwipeRefreshFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private CysaLorSwipeRefreshFragment target;

  @UiThread
  public CysaLorSwipeRefreshFragment_ViewBinding(CysaLorSwipeRefreshFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRcvLoadMoreSwipe = Utils.findRequiredViewAsType(source, R.id.rcv_load_more_swipe, "field 'mRcvLoadMoreSwipe'", LoadMoreSwipeRecyclerView.class);
    target.mPrtLayout = Utils.findRequiredViewAsType(source, R.id.prt_layout, "field 'mPrtLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    CysaLorSwipeRefreshFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvLoadMoreSwipe = null;
    target.mPrtLayout = null;

    super.unbind();
  }
}
