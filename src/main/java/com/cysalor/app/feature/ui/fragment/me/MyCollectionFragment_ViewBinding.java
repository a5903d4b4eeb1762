/*
 * Connects the collection fragment's container, cart image, cart count badge and cart shortcut to
 * their views after the base class binds the list views, and undoes all of it in unbind. The
 * constructor must finish before the fragment uses these fields, and after unbind they are null
 * again.
 */
package com.cysalor.app.feature.ui.fragment.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorSwipeRefreshFragment_ViewBinding;
import com.cysalor.app.view.widgets.MyRelativeLayout;

/**
 * Binds the collection page's container and cart shortcut on top of the list views of
 * CysaLorSwipeRefreshFragment; the shortcut's click goes to onClick.
 */
public class MyCollectionFragment_ViewBinding extends CysaLorSwipeRefreshFragment_ViewBinding {
  /**
   * Null after unbind; unbind uses it to detect a second call.
   */
  private MyCollectionFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View viewAddToCart;

  @UiThread
  public MyCollectionFragment_ViewBinding(MyCollectionFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing from the layout, naming the field in the
    // message.
    target.mRlCollectionContainer = Utils.findRequiredViewAsType(source, R.id.rl_collection_container, "field 'mRlCollectionContainer'", MyRelativeLayout.class);
    target.ivAddToCart = Utils.findRequiredViewAsType(source, R.id.iv_add_to_cart, "field 'ivAddToCart'", ImageView.class);
    target.mIvCartNum = Utils.findRequiredViewAsType(source, R.id.iv_cart_num, "field 'mIvCartNum'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_add_to_cart, "field 'mRlAddToCart' and method 'onClick'");
    target.mRlAddToCart = Utils.castView(view, R.id.rl_add_to_cart, "field 'mRlAddToCart'", RelativeLayout.class);
    viewAddToCart = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyCollectionFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlCollectionContainer = null;
    target.ivAddToCart = null;
    target.mIvCartNum = null;
    target.mRlAddToCart = null;

    viewAddToCart.setOnClickListener(null);
    viewAddToCart = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
