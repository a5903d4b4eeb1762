/*
 * Connects GrouponFragment's annotated fields and click handler to the views of its inflated
 * layout. The constructor looks up each id in the source view, casts it to the field's type and
 * assigns it to the target. For the seven clickable ids it installs a debouncing listener that
 * forwards the clicked view to target.onClick, where the view's id selects the action. unbind
 * reverses this: it nulls the fragment's fields, detaches those listeners and then lets the base
 * binding clean up its own. A second unbind throws.
 */
package com.cysalor.app.feature.ui.fragment.group;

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
import com.cysalor.app.view.widgets.MoneyTextView;

public class GrouponFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Held until unbind; once it is null, the bindings count as cleared.
   */
  private GrouponFragment target;

  /**
   * The clickable views are kept here so unbind can still detach their listeners after the
   * target's fields have been nulled.
   */
  private View viewLeftContainer;

  private View viewService;

  private View viewShoppingCart;

  private View viewCollectGoods;

  private View viewShare;

  private View viewBuySingle;

  private View viewOpenGroup;

  @UiThread
  public GrouponFragment_ViewBinding(final GrouponFragment target, View source) {
    // The base binding attaches the fields it owns before this subclass binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type. The description string names the field in that error.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", CustomViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mTvDetailsToolbar = Utils.findRequiredViewAsType(source, R.id.tv_details_toolbar, "field 'mTvDetailsToolbar'", TextView.class);
    // Views that also have a click handler are looked up once, cast for the field and reused for
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_left_container, "field 'mLlLeftContainer' and method 'onClick'");
    target.mLlLeftContainer = Utils.castView(view, R.id.ll_left_container, "field 'mLlLeftContainer'", LinearLayout.class);
    viewLeftContainer = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopping_cart, "field 'mLlShoppingCart' and method 'onClick'");
    target.mLlShoppingCart = Utils.castView(view, R.id.ll_shopping_cart, "field 'mLlShoppingCart'", LinearLayout.class);
    viewShoppingCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect_goods, "field 'mLlCollectGoods' and method 'onClick'");
    target.mLlCollectGoods = Utils.castView(view, R.id.ll_collect_goods, "field 'mLlCollectGoods'", LinearLayout.class);
    viewCollectGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvCollectGoods = Utils.findRequiredViewAsType(source, R.id.tv_collect_goods, "field 'mTvCollectGoods'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mRtvCartNum = Utils.findRequiredViewAsType(source, R.id.rtv_cart_num, "field 'mRtvCartNum'", RoundTextView.class);
    target.mIvCollectGoods = Utils.findRequiredViewAsType(source, R.id.iv_collect_goods, "field 'mIvCollectGoods'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_buy_single, "field 'mLlBuySingle' and method 'onClick'");
    target.mLlBuySingle = Utils.castView(view, R.id.ll_buy_single, "field 'mLlBuySingle'", LinearLayout.class);
    viewBuySingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_group, "field 'mLlOpenGroup' and method 'onClick'");
    target.mLlOpenGroup = Utils.castView(view, R.id.ll_open_group, "field 'mLlOpenGroup'", LinearLayout.class);
    viewOpenGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'mTvSinglePrice'", MoneyTextView.class);
    target.mTvOpenPrice = Utils.findRequiredViewAsType(source, R.id.tv_details_open_price, "field 'mTvOpenPrice'", MoneyTextView.class);
    target.mTvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'mTvGroupType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'mLlService' and method 'onClick'");
    target.mLlService = Utils.castView(view, R.id.ll_service, "field 'mLlService'", LinearLayout.class);
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View, so no cast is needed.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
  }

  @Override
  public void unbind() {
    GrouponFragment target = this.target;
    // Stops a second unbind from running on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment let go of the destroyed layout's views.
    target.mViewpager = null;
    target.mTabLayout = null;
    target.mTvDetailsToolbar = null;
    target.mLlLeftContainer = null;
    target.mLlShoppingCart = null;
    target.mLlCollectGoods = null;
    target.mTvCollectGoods = null;
    target.mLlBottom = null;
    target.mRtvCartNum = null;
    target.mIvCollectGoods = null;
    target.mIvShare = null;
    target.mLlBuySingle = null;
    target.mLlOpenGroup = null;
    target.mTvSinglePrice = null;
    target.mTvOpenPrice = null;
    target.mTvGroupType = null;
    target.mLlService = null;
    target.mViewDivider = null;

    // Each listener is removed so the views no longer hold the fragment through the forwarded
    // onClick.
    viewLeftContainer.setOnClickListener(null);
    viewLeftContainer = null;
    viewShoppingCart.setOnClickListener(null);
    viewShoppingCart = null;
    viewCollectGoods.setOnClickListener(null);
    viewCollectGoods = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBuySingle.setOnClickListener(null);
    viewBuySingle = null;
    viewOpenGroup.setOnClickListener(null);
    viewOpenGroup = null;
    viewService.setOnClickListener(null);
    viewService = null;

    // The base binding's fields are cleared last, after this subclass's.
    super.unbind();
  }
}
