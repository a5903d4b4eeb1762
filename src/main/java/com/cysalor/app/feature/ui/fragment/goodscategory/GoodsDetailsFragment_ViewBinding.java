/*
 * Binds GoodsDetailsFragment's views on top of CysaLorFragment_ViewBinding. The two tab TextViews
 * and the go-top button are found by id, cast into the fragment's fields and given debounced click
 * listeners. All three listeners call the same onClick, which tells them apart by view id. The
 * container is only looked up and assigned. unbind nulls the target first, so a second call
 * throws. It then clears the four fields and the three listeners before the superclass unbinds.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.melnykov.fab.FloatingActionButton;

public class GoodsDetailsFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  private GoodsDetailsFragment target;

  private View viewTvGoodsInfo;

  private View viewTvGoodsSpec;

  private View viewFabGoTop;

  @UiThread
  public GoodsDetailsFragment_ViewBinding(final GoodsDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_goods_info, "field 'mTvGoodsInfo' and method 'onClick'");
    target.mTvGoodsInfo = Utils.castView(view, R.id.tv_goods_info, "field 'mTvGoodsInfo'", TextView.class);
    viewTvGoodsInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_spec, "field 'mTvGoodsSpec' and method 'onClick'");
    target.mTvGoodsSpec = Utils.castView(view, R.id.tv_goods_spec, "field 'mTvGoodsSpec'", TextView.class);
    viewTvGoodsSpec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container has no click handler, so it needs no view reference of its own and no listener
    // to clear in unbind.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_go_top, "field 'mFabGoTop' and method 'onClick'");
    target.mFabGoTop = Utils.castView(view, R.id.fab_go_top, "field 'mFabGoTop'", FloatingActionButton.class);
    viewFabGoTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGoodsInfo = null;
    target.mTvGoodsSpec = null;
    target.mContainer = null;
    target.mFabGoTop = null;

    // Listeners are removed through the kept view references, because the fragment fields were
    // nulled just above.
    viewTvGoodsInfo.setOnClickListener(null);
    viewTvGoodsInfo = null;
    viewTvGoodsSpec.setOnClickListener(null);
    viewTvGoodsSpec = null;
    viewFabGoTop.setOnClickListener(null);
    viewFabGoTop = null;

    super.unbind();
  }
}
