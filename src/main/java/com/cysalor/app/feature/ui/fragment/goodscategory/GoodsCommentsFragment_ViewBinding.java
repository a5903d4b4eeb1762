/*
 * Binds the go-top floating button of GoodsCommentsFragment on top of the bindings set up by
 * CysaLorMultiTypeFragment_ViewBinding. The constructor looks the view up by id, casts it into the
 * fragment's mFabGoTop field and sends its debounced clicks to the fragment's onClick. unbind
 * undoes this in reverse: it clears the field and the listener, then lets the superclass unbind.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment_ViewBinding;
import com.melnykov.fab.FloatingActionButton;

public class GoodsCommentsFragment_ViewBinding extends CysaLorMultiTypeFragment_ViewBinding {
  private GoodsCommentsFragment target;

  private View viewFabGoTop;

  @UiThread
  public GoodsCommentsFragment_ViewBinding(final GoodsCommentsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no fab_go_top view; the description string is used
    // only in that error message.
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
    GoodsCommentsFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of clearing the
    // bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFabGoTop = null;

    viewFabGoTop.setOnClickListener(null);
    viewFabGoTop = null;

    super.unbind();
  }
}
