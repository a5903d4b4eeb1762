/*
 * Binds GrouponInfoFragment's four views, in the manner of ButterKnife. The constructor binds the
 * base class first, then finds each required view by id, casts it into the fragment's field, and
 * routes clicks on the three clickable views to the fragment's onClick. unbind clears the fields
 * and listeners, then calls the base unbind last.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.slidedetails.SlideDetailsLayout;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.melnykov.fab.FloatingActionButton;

public class GrouponInfoFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private GrouponInfoFragment target;

  /**
   * Kept so unbind can detach the click listeners after the fragment's fields are nulled.
   */
  private View goodsInfoView;
  private View goodsSpecView;
  private View goodsTopView;

  @UiThread
  public GrouponInfoFragment_ViewBinding(final GrouponInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required view that is missing or of the wrong type raises an exception that names the
    // field.
    target.mSlideDetails = Utils.findRequiredViewAsType(source, R.id.slide_details, "field 'mSlideDetails'", SlideDetailsLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_goods_info, "field 'mTvGoodsInfo' and method 'onClick'");
    target.mTvGoodsInfo = Utils.castView(view, R.id.tv_goods_info, "field 'mTvGoodsInfo'", TextView.class);
    goodsInfoView = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks before forwarding a click to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_spec, "field 'mTvGoodsSpec' and method 'onClick'");
    target.mTvGoodsSpec = Utils.castView(view, R.id.tv_goods_spec, "field 'mTvGoodsSpec'", TextView.class);
    goodsSpecView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_go_top, "field 'mFabGoTop' and method 'onClick'");
    target.mFabGoTop = Utils.castView(view, R.id.fab_go_top, "field 'mFabGoTop'", FloatingActionButton.class);
    goodsTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GrouponInfoFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlideDetails = null;
    target.mTvGoodsInfo = null;
    target.mTvGoodsSpec = null;
    target.mFabGoTop = null;

    goodsInfoView.setOnClickListener(null);
    goodsInfoView = null;
    goodsSpecView.setOnClickListener(null);
    goodsSpecView = null;
    goodsTopView.setOnClickListener(null);
    goodsTopView = null;

    super.unbind();
  }
}
