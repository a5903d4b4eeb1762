/*
 * Connects SelfPickUpSiteAMapFragment's fields to the views of its layout and sends clicks on five
 * of them to the fragment's onViewClicked. The constructor lets the parent binding run first. It
 * then looks up each view, casts it to the field's type and stores it on the target. Clickable
 * views are also kept in the view* fields so unbind can detach their listeners later. unbind
 * undoes all of this, then calls the parent's unbind, and it may run only once.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment_ViewBinding;

/**
 * Binds the map, the site panel and the walking-route panel of SelfPickUpSiteAMapFragment; the
 * route panel, location, refresh, photo and go-to-look views call onViewClicked.
 */
public class SelfPickUpSiteAMapFragment_ViewBinding extends CysaLorFragment_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private SelfPickUpSiteAMapFragment target;

  /**
   * The view* fields keep the clickable views so unbind can still remove their listeners after it
   * has nulled the target's fields.
   */
  private View viewLlWalkRouteInfo;

  private View viewIvMapLocation;

  private View viewIvMapRefresh;

  private View viewIvSiteImg;

  private View viewTvGoToLook;

  @UiThread
  public SelfPickUpSiteAMapFragment_ViewBinding(final SelfPickUpSiteAMapFragment target, View source) {
    // The parent binds the fields declared for CysaLorFragment before any of these.
    super(target, source);

    this.target = target;

    // Reused for each clickable view, which is found, cast, remembered and given a listener, in
    // that order.
    View view;
    // Throws when the id is missing from source or the view has another type; the quoted text
    // names the field in the error message.
    target.mMvSelfPickUpSite = Utils.findRequiredViewAsType(source, R.id.mv_self_pick_up_site, "field 'mMvSelfPickUpSite'", TextureMapView.class);
    target.mIvCenterPoint = Utils.findRequiredViewAsType(source, R.id.iv_center_point, "field 'mIvCenterPoint'", ImageView.class);
    // The message names both the field and onViewClicked, because a missing view breaks both of
    // them.
    view = Utils.findRequiredView(source, R.id.iv_map_location, "field 'mIvMapLocation' and method 'onViewClicked'");
    target.mIvMapLocation = Utils.castView(view, R.id.iv_map_location, "field 'mIvMapLocation'", ImageView.class);
    viewIvMapLocation = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes on the clicked view, which is the only thing that tells the five callers apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_refresh, "field 'mIvMapRefresh' and method 'onViewClicked'");
    target.mIvMapRefresh = Utils.castView(view, R.id.iv_map_refresh, "field 'mIvMapRefresh'", ImageView.class);
    viewIvMapRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_site_img, "field 'mIvSiteImg' and method 'onViewClicked'");
    target.mIvSiteImg = Utils.castView(view, R.id.iv_site_img, "field 'mIvSiteImg'", ImageView.class);
    viewIvSiteImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The site panel's text views are plain fields with no click handling.
    target.mTvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_site_name, "field 'mTvSiteName'", TextView.class);
    target.mTvSitePickUp = Utils.findRequiredViewAsType(source, R.id.tv_site_pick_up, "field 'mTvSitePickUp'", TextView.class);
    target.mTvSiteAddress = Utils.findRequiredViewAsType(source, R.id.tv_site_address, "field 'mTvSiteAddress'", TextView.class);
    target.mTvSiteTime = Utils.findRequiredViewAsType(source, R.id.tv_site_time, "field 'mTvSiteTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_go_to_look, "field 'mTvGoToLook' and method 'onViewClicked'");
    target.mTvGoToLook = Utils.castView(view, R.id.tv_go_to_look, "field 'mTvGoToLook'", TextView.class);
    viewTvGoToLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWalkDistance = Utils.findRequiredViewAsType(source, R.id.tv_walk_distance, "field 'mTvWalkDistance'", TextView.class);
    target.mTvWalkTime = Utils.findRequiredViewAsType(source, R.id.tv_walk_time, "field 'mTvWalkTime'", TextView.class);
    target.mLlDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'mLlDistance'", LinearLayout.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'mLlTime'", LinearLayout.class);
    // Same lookup, cast and listener steps as above. The id appears in both the lookup and the
    // cast, so the two must stay equal.
    view = Utils.findRequiredView(source, 2131296937, "field 'mLlWalkRouteInfo' and method 'onViewClicked'");
    target.mLlWalkRouteInfo = Utils.castView(view, 2131296937, "field 'mLlWalkRouteInfo'", LinearLayout.class);
    viewLlWalkRouteInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelfPickUpSiteAMapFragment target = this.target;
    // A second unbind throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the guard above stops any later call.
    this.target = null;

    // Nulls every field, so the fragment holds no views after unbind.
    target.mMvSelfPickUpSite = null;
    target.mIvCenterPoint = null;
    target.mIvMapLocation = null;
    target.mIvMapRefresh = null;
    target.mIvSiteImg = null;
    target.mTvSiteName = null;
    target.mTvSitePickUp = null;
    target.mTvSiteAddress = null;
    target.mTvSiteTime = null;
    target.mTvGoToLook = null;
    target.mTvWalkDistance = null;
    target.mTvWalkTime = null;
    target.mLlDistance = null;
    target.mLlTime = null;
    target.mLlWalkRouteInfo = null;

    // Listeners are removed through the kept views; left in place, they would still call into the
    // target.
    viewLlWalkRouteInfo.setOnClickListener(null);
    viewLlWalkRouteInfo = null;
    viewIvMapLocation.setOnClickListener(null);
    viewIvMapLocation = null;
    viewIvMapRefresh.setOnClickListener(null);
    viewIvMapRefresh = null;
    viewIvSiteImg.setOnClickListener(null);
    viewIvSiteImg = null;
    viewTvGoToLook.setOnClickListener(null);
    viewTvGoToLook = null;

    // The parent unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
