/*
 * Fills in the tab fragment's strip, pager and divider from the inflated view after the parent
 * binding runs, and sets them to null on unbind before handing off to the parent's unbind.
 */
package com.cysalor.app.feature.ui.fragment.base;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.taldavio.tablayout.SlidingTabLayout;
import com.cysalor.app.R;
import com.cysalor.app.view.widgets.CustomViewPager;

/**
 * Binds the tab strip, pager and divider line for CysaLorTabFragment; each view is required, so a
 * layout without one throws at bind time.
 */
public class CysaLorTabFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private CysaLorTabFragment target;

  @UiThread
  public CysaLorTabFragment_ViewBinding(CysaLorTabFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", CustomViewPager.class);
    // The divider is bound as a plain View with no cast, unlike the two typed views above.
    target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
  }

  @Override
  public void unbind() {
    CysaLorTabFragment target = this.target;
    // Guards against unbinding twice: target is cleared just below, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTab = null;
    target.mViewpager = null;
    target.mLine = null;

    super.unbind();
  }
}
