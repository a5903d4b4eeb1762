/*
 * Binding for the goods page: looks up each bound view in the inflated source, casts it to its
 * field's type and stores it in GoodsFragment. The seven clickable views also get a listener that
 * forwards to target.onClick. Those views are kept in this object's own fields as well, so unbind
 * can still reach them after it has cleared the fragment's fields. Binding runs once at creation;
 * unbind reverses it once, and a second call throws.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldavio.roundview.RoundTextView;
import com.taldavio.tablayout.SlidingTabLayout;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;
import com.cysalor.app.view.widgets.CustomViewPager;

/**
 * Binds the goods page's title bar, tabs, pager and bottom bar, and wires the bottom bar's and the
 * title bar's clicks to onClick.
 */
public class GoodsFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * The bound fragment; set to null by unbind, which is how a repeated unbind is detected.
   */
  private GoodsFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View llLeftContainerView;
  private View ivShareView;
  private View llCollectGoodsView;
  private View llShoppingCartView;
  private View tvAddToCartView;
  private View tvBuyNowView;
  private View llServiceView;

  @UiThread
  public GoodsFragment_ViewBinding(final GoodsFragment target, View source) {
    // The parent binding runs first, on the same source view.
    super(target, source);

    this.target = target;

    // One variable reused for each view that gets both a field and a click listener.
    View view;
    // Throws if iv_share is absent; the quoted text names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    // castView checks that the view is an ImageView and throws with the field's name if it is not.
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    ivShareView = view;
    // DebouncingOnClickListener ignores clicks until the main thread has run the re-enable it
    // posts after a click, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same onClick, which receives the clicked view as its
        // argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_container, "field 'mLlLeftContainer' and method 'onClick'");
    target.mLlLeftContainer = Utils.castView(view, R.id.ll_left_container, "field 'mLlLeftContainer'", LinearLayout.class);
    llLeftContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here to the collect icon are only bound; no clicks are wired to them.
    target.mTvDetailsToolbar = Utils.findRequiredViewAsType(source, R.id.tv_details_toolbar, "field 'mTvDetailsToolbar'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", CustomViewPager.class);
    target.mIvCollectGoods = Utils.findRequiredViewAsType(source, R.id.iv_collect_goods, "field 'mIvCollectGoods'", ImageView.class);
    // Kept as a plain View, so no cast is needed.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mTvCollectGoods = Utils.findRequiredViewAsType(source, R.id.tv_collect_goods, "field 'mTvCollectGoods'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect_goods, "field 'mLlCollectGoods' and method 'onClick'");
    target.mLlCollectGoods = Utils.castView(view, R.id.ll_collect_goods, "field 'mLlCollectGoods'", LinearLayout.class);
    llCollectGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cart count badge is only bound, without a listener.
    target.mRtvCartNum = Utils.findRequiredViewAsType(source, R.id.rtv_cart_num, "field 'mRtvCartNum'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shopping_cart, "field 'mLlShoppingCart' and method 'onClick'");
    target.mLlShoppingCart = Utils.castView(view, R.id.ll_shopping_cart, "field 'mLlShoppingCart'", LinearLayout.class);
    llShoppingCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'mLlService' and method 'onClick'");
    target.mLlService = Utils.castView(view, R.id.ll_service, "field 'mLlService'", LinearLayout.class);
    llServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'mTvAddToCart' and method 'onClick'");
    target.mTvAddToCart = Utils.castView(view, R.id.tv_add_to_cart, "field 'mTvAddToCart'", TextView.class);
    tvAddToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'mTvBuyNow' and method 'onClick'");
    target.mTvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'mTvBuyNow'", TextView.class);
    tvBuyNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom bar and the off-shelf label are only bound; no clicks are wired to them.
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mTvGoodsOffTheShelf = Utils.findRequiredViewAsType(source, R.id.tv_goods_off_the_shelf, "field 'mTvGoodsOffTheShelf'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsFragment target = this.target;
    // target was set to null by the first unbind, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared so the fragment holds no views once unbound.
    target.mIvShare = null;
    target.mLlLeftContainer = null;
    target.mTvDetailsToolbar = null;
    target.mTabLayout = null;
    target.mViewpager = null;
    target.mIvCollectGoods = null;
    target.mViewDivider = null;
    target.mTvCollectGoods = null;
    target.mLlCollectGoods = null;
    target.mRtvCartNum = null;
    target.mLlShoppingCart = null;
    target.mLlService = null;
    target.mTvAddToCart = null;
    target.mTvBuyNow = null;
    target.mLlBottom = null;
    target.mTvGoodsOffTheShelf = null;

    // Listeners are removed through the stored views because the fragment's fields are already
    // null; each listener holds the fragment, so leaving them would keep it reachable from the
    // views.
    llLeftContainerView.setOnClickListener(null);
    llLeftContainerView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    llCollectGoodsView.setOnClickListener(null);
    llCollectGoodsView = null;
    llShoppingCartView.setOnClickListener(null);
    llShoppingCartView = null;
    tvAddToCartView.setOnClickListener(null);
    tvAddToCartView = null;
    tvBuyNowView.setOnClickListener(null);
    tvBuyNowView = null;
    llServiceView.setOnClickListener(null);
    llServiceView = null;

    // Parent last, the reverse of the constructor, where it ran first.
    super.unbind();
  }
}
