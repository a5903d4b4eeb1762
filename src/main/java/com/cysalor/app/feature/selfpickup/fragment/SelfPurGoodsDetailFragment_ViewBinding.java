/*
 * Butter Knife binding for SelfPurGoodsDetailFragment. The constructor binds the dismiss icon, the
 * add-to-cart button and the details list, and sends clicks on the first two to the fragment's
 * onClick through debouncing listeners. unbind clears the fields and detaches both listeners, and
 * it may run only once.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

public class SelfPurGoodsDetailFragment_ViewBinding implements Unbinder {
  private SelfPurGoodsDetailFragment target;

  /**
   * The clickable views are kept so their listeners can be removed in unbind.
   */
  private View viewDismiss;

  private View viewAddToCart;

  @UiThread
  public SelfPurGoodsDetailFragment_ViewBinding(final SelfPurGoodsDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing view id throws, with a message naming the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "field 'mIvDismiss' and method 'onClick'");
    target.mIvDismiss = Utils.castView(view, R.id.iv_dismiss, "field 'mIvDismiss'", ImageView.class);
    viewDismiss = view;
    // The debouncing listener drops repeated clicks until the next main-loop pass, so one tap does
    // not dismiss the dialog or add the item twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'mTvAddToCart' and method 'onClick'");
    target.mTvAddToCart = Utils.castView(view, R.id.tv_add_to_cart, "field 'mTvAddToCart'", RoundTextView.class);
    viewAddToCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The details list has no click handler, so it is only found and cast.
    target.mRcvGoodsDetails = Utils.findRequiredViewAsType(source, R.id.rcv_goods_details, "field 'mRcvGoodsDetails'", LoadMoreRecyclerView.class);
  }

  /**
   * A second call throws IllegalStateException because target is already null. The fields are
   * cleared before the listeners are detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelfPurGoodsDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvDismiss = null;
    target.mTvAddToCart = null;
    target.mRcvGoodsDetails = null;

    viewDismiss.setOnClickListener(null);
    viewDismiss = null;
    viewAddToCart.setOnClickListener(null);
    viewAddToCart = null;
  }
}
