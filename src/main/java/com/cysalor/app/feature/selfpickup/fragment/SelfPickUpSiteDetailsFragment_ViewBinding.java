/*
 * Connects SelfPickUpSiteDetailsFragment's fields to its layout's views and sends clicks on five
 * of them to onViewClicked through debounced listeners. The constructor lets
 * CysaLorMultiTypeFragment_ViewBinding bind its fields first, then looks up, casts and stores each
 * view on the target, also keeping the clickable ones in view* fields. unbind throws if called
 * twice. Otherwise it nulls the target's fields, removes the five listeners through the kept views
 * and finally calls the parent's unbind.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment_ViewBinding;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.MyRelativeLayout;
import com.melnykov.fab.FloatingActionButton;

/**
 * Binds the operation icons, the cart bar and the back-to-top button of
 * SelfPickUpSiteDetailsFragment; collect, like, trample, cart and checkout call onViewClicked.
 */
public class SelfPickUpSiteDetailsFragment_ViewBinding extends CysaLorMultiTypeFragment_ViewBinding {
  /**
   * Held only between construction and unbind; a null value marks a binding that is already
   * cleared.
   */
  private SelfPickUpSiteDetailsFragment target;

  /**
   * Kept so unbind can still reach these views after the target's fields are nulled.
   */
  private View viewIvCollection;

  private View viewIvLike;

  private View viewIvTrample;

  private View viewRlAddToCart;

  private View viewTvOk;

  @UiThread
  public SelfPickUpSiteDetailsFragment_ViewBinding(final SelfPickUpSiteDetailsFragment target, View source) {
    // The parent binds the fields declared for CysaLorMultiTypeFragment before these.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the view is missing; the message names both the field and the handler that depend
    // on it.
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'mIvCollection' and method 'onViewClicked'");
    target.mIvCollection = Utils.castView(view, R.id.iv_collection, "field 'mIvCollection'", ImageView.class);
    viewIvCollection = view;
    // Debounced, so repeated taps in quick succession reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'mIvLike' and method 'onViewClicked'");
    target.mIvLike = Utils.castView(view, R.id.iv_like, "field 'mIvLike'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_trample, "field 'mIvTrample' and method 'onViewClicked'");
    target.mIvTrample = Utils.castView(view, R.id.iv_trample, "field 'mIvTrample'", ImageView.class);
    viewIvTrample = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'mLlOperation'", LinearLayout.class);
    // The cart icon and its count badge get no listener of their own; the cart click is bound on
    // rl_add_to_cart below.
    target.mIvAddToCart = Utils.findRequiredViewAsType(source, R.id.iv_add_to_cart, "field 'mIvAddToCart'", ImageView.class);
    target.mIvCartNum = Utils.findRequiredViewAsType(source, R.id.iv_cart_num, "field 'mIvCartNum'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_to_cart, "field 'mRlAddToCart' and method 'onViewClicked'");
    target.mRlAddToCart = Utils.castView(view, R.id.rl_add_to_cart, "field 'mRlAddToCart'", RelativeLayout.class);
    viewRlAddToCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cast fails at bind time unless the layout uses MoneyTextView for this id.
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'mTvTotalMoney'", MoneyTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlBottomView = Utils.findRequiredViewAsType(source, R.id.rl_bottom_view, "field 'mRlBottomView'", RelativeLayout.class);
    // The layout must use the com.melnykov.fab FloatingActionButton for this cast to pass.
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", MyRelativeLayout.class);
  }

  @Override
  public void unbind() {
    SelfPickUpSiteDetailsFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field, so the fragment keeps no view references.
    target.mIvCollection = null;
    target.mIvLike = null;
    target.mIvTrample = null;
    target.mLlOperation = null;
    target.mIvAddToCart = null;
    target.mIvCartNum = null;
    target.mRlAddToCart = null;
    target.mTvTotalMoney = null;
    target.mTvOk = null;
    target.mRlBottomView = null;
    target.mFab = null;
    target.mRlContent = null;

    // Detaches the five listeners through the kept views, since the target's fields are already
    // null.
    viewIvCollection.setOnClickListener(null);
    viewIvCollection = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewIvTrample.setOnClickListener(null);
    viewIvTrample = null;
    viewRlAddToCart.setOnClickListener(null);
    viewRlAddToCart = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;

    // The parent's unbind runs last.
    super.unbind();
  }
}
