/*
 * Shows self-pickup sites as markers on an AMap map and builds a walking route from the map centre
 * to a tapped site. The first successful location fix centres the camera and fetches nearby sites;
 * each later camera stop re-ranks the markers by distance from the new centre and opens the
 * nearest one's info window. Tapping a site draws its delivery circle, fills the detail panel and
 * starts an async walk search, whose callback draws the route and fills in distance and time.
 * Tapping the map clears all of that, and `followCamera` stops re-ranking while a route is shown.
 * The hosting lifecycle is forwarded to the `TextureMapView`.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MathUtils;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.selfpickup.api.SelfPickUpApi;
import com.cysalor.app.feature.selfpickup.map.CoordTransformUtil;
import com.cysalor.app.feature.selfpickup.map.WalkRouteDrawer;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.location.LocationProvider;
import com.cysalor.app.util.CysaLorHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description ：自提点地图信息---高德地图
 */
public class SelfPickUpSiteAMapFragment extends CysaLorFragment implements AMap.InfoWindowAdapter, AMap.OnCameraChangeListener,
        AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener {
    @BindView(R.id.mv_self_pick_up_site)
    TextureMapView mMvSelfPickUpSite;
    @BindView(R.id.iv_center_point)
    ImageView mIvCenterPoint;
    @BindView(R.id.iv_map_location)
    ImageView mIvMapLocation;
    @BindView(R.id.iv_map_refresh)
    ImageView mIvMapRefresh;
    @BindView(R.id.iv_site_img)
    ImageView mIvSiteImg;
    @BindView(R.id.tv_site_name)
    TextView mTvSiteName;
    @BindView(R.id.tv_site_pick_up)
    TextView mTvSitePickUp;
    @BindView(R.id.tv_site_address)
    TextView mTvSiteAddress;
    @BindView(R.id.tv_site_time)
    TextView mTvSiteTime;
    @BindView(R.id.tv_go_to_look)
    TextView mTvGoToLook;
    @BindView(R.id.tv_walk_distance)
    TextView mTvWalkDistance;
    @BindView(R.id.tv_walk_time)
    TextView mTvWalkTime;
    @BindView(R.id.ll_distance)
    LinearLayout mLlDistance;
    @BindView(R.id.ll_time)
    LinearLayout mLlTime;
    @BindView(R.id.ll_walk_route_info)
    LinearLayout mLlWalkRouteInfo;

    /**
     * Map controller taken from the view in `initData`; it stays null if the view returned none,
     * and most map calls below check for that first.
     */
    private AMap aMap;
    /**
     * Set only by the 33003 event in `handleResultCode` and used at once to move the camera.
     */
    private AMapLocation lastLocation;
    /**
     * Ensures only the first successful fix in `onMyLocationChange` moves the camera, shows the
     * centre marker and loads sites; later fixes are ignored.
     */
    private boolean firstLocate = true;
    /**
     * At most one delivery-range circle exists at a time, because `showRangeCircle` removes the
     * old one before adding.
     */
    private Circle rangeCircle;
    /**
     * Site the detail panel and the route belong to; the image and "go to look" buttons read its
     * bean, and a second tap on it skips a new search while `walkRouteValid` holds.
     */
    private Marker selectedMarker;
    private WalkRouteDrawer routeOverlay;
    /**
     * Markers of the current site list; every marker in it gets its `SelfPickUpSiteBean` as the
     * marker object in `addSiteMarkers`, which the sort comparator relies on.
     */
    private List<Marker> siteMarkers = new ArrayList<>();
    //当前展示内容是否为路线信息
    private boolean walkRouteValid = true;
    //定位CircleMarker
    private Marker locationMarker;
    /**
     * Created in `setupMap`, so `showSiteDetail` needs `setupMap` to have run with a non-null map.
     */
    private RouteSearch routeSearch;
    private WalkRouteResult walkRouteResult;
    /**
     * Last resting camera target, written by `onCameraChangeFinish`; null until the camera first
     * stops, so a refresh tap before then loads nothing.
     */
    private LatLng centerLatLng;
    /**
     * Start point of walking routes, taken from `centerLatLng` when the route panel opens and
     * reused while it stays open, because `zoomToBounds` moves the camera after each route.
     */
    private LatLng routeCenter;
    /**
     * While false, camera stops do not re-rank markers, so a route view is not replaced by the
     * nearest-site popup; `updateWalkRouteInfo` sets it.
     */
    private boolean followCamera = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_pick_up_site_a_map;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map view needs its own lifecycle calls; `onCreate` must come before the map is used
        // in `initData`.
        mMvSelfPickUpSite.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        if (aMap == null) {
            aMap = mMvSelfPickUpSite.getMap();
        }
        // Setup continues whether or not permission is granted; only a permanent denial gives
        // feedback, with a toast.
        CysaLorHelper.requestPermission(new CysaLorHelper.PermissionCallback() {
            @Override
            public void onGranted2() {

            }

            @Override
            public void onPermanentlyDenied() {
                ToastUtils.showShort("定位失败，请检查定位权限是否开启");
            }

            @Override
            public void onRejected() {

            }
        }, new String[]{"android.permission-group.LOCATION"});
        setupMap();
    }

    private void setupMap() {
        if (aMap != null) {
            //地图模式可选类型：MAP_TYPE_NORMAL，MAP_TYPE_SATELLITE，MAP_TYPE_NIGHT
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            UiSettings mUiSettings = aMap.getUiSettings();
            //隐藏LOGO
            mUiSettings.setLogoBottomMargin(-100);
            //隐藏zoom缩放界面
            mUiSettings.setZoomControlsEnabled(false);
            //隐藏指南针
            mUiSettings.setCompassEnabled(false);
            //隐藏比例尺
            mUiSettings.setScaleControlsEnabled(false);
            //关闭旋转手势
            mUiSettings.setRotateGesturesEnabled(false);
            //关闭倾斜手势
            mUiSettings.setTiltGesturesEnabled(false);
            // Style of the built-in location dot: custom icon, transparent accuracy ring and
            // border, and a 2000 ms update interval.
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(6);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_direction));
            myLocationStyle.strokeColor(ContextCompat.getColor(_mActivity, R.color.transparent));
            myLocationStyle.radiusFillColor(ContextCompat.getColor(_mActivity, R.color.transparent));
            myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            //设置定位蓝点的Style
            aMap.setMyLocationStyle(myLocationStyle);
            //显示定位蓝点
            aMap.setMyLocationEnabled(true);
            // 设置地图点击监听
            aMap.setOnMapClickListener(this);
            //设置点击marker事件监听器
            aMap.setOnMarkerClickListener(this);
            // 设置地图视角变化监听
            aMap.setOnCameraChangeListener(this);
            // The map's own location updates feed `onMyLocationChange`, which drives the first
            // load of sites.
            aMap.setOnMyLocationChangeListener(this);
            //设置Marker点击Infowindow弹出
            aMap.setInfoWindowAdapter(this);
            // 构造 RouteSearch 对象，并设置路线规划监听
            routeSearch = new RouteSearch(_mActivity);
            // Walk route results come back asynchronously in `onWalkRouteSearched`.
            routeSearch.setRouteSearchListener(this);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        LogUtils.e("onCameraChange---latitude=" + cameraPosition.target.latitude + "---longitude=" + cameraPosition.target.longitude);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The target is stored even when re-ranking is off, so refresh and the next route origin
        // use where the user last stopped panning.
        centerLatLng = cameraPosition.target;
        if(followCamera) {
            sortSiteMarkersByDistance(centerLatLng);
        }
        LogUtils.e("onCameraChange---latitude=" + cameraPosition.target.latitude + "---longitude=" + cameraPosition.target.longitude);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        //清除路线
        if (routeOverlay != null) {
            // Dismisses the route and range circle, and marks the route stale so a new tap on the
            // same marker searches again.
            routeOverlay.clear();
        }
        clearRangeCircle();
        walkRouteValid = false;
        //隐藏Marker弹出框
        if (selectedMarker != null) {
            // The info window is disabled as well as hidden, so it does not reappear on its own.
            selectedMarker.setInfoWindowEnable(false);
            selectedMarker.hideInfoWindow();
        }

        //视角移回路线起点
        if (mLlWalkRouteInfo.getVisibility() == View.VISIBLE && routeCenter != null) {
            // Returns the view to the route's start point at the current zoom, undoing the
            // `zoomToBounds` of the last route; this only happens while the route panel is open.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(routeCenter, aMap.getCameraPosition().zoom));
        }
        //隐藏路线距离数据
        updateWalkRouteInfo(false, false, latLng);
        if (locationMarker != null) {
            // The centre marker, hidden while a route is drawn, comes back and is raised above the
            // site markers.
            locationMarker.setVisible(true);
            locationMarker.setToTop();
        }
        LogUtils.e("onMapClick---latitude=" + latLng.latitude + "---longitude=" + latLng.longitude);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning true tells the map the click is handled, so its default marker behaviour
        // (moving the camera, showing the info window) is skipped on every path here.
        if (marker == null) {
            return true;
        }
        SelfPickUpSiteBean selfPickUpSiteBean = (SelfPickUpSiteBean) marker.getObject();
        LogUtils.e("onMarkerClick---latitude=" + marker.getPosition().latitude + "---longitude=" + marker.getPosition().longitude);
        //非自提点的Marker（如中心点标记）不处理
        if (selfPickUpSiteBean == null) {
            return true;
        }
        //重复点击同一Marker不更新路线
        if (selectedMarker != null && selectedMarker.equals(marker)) {
            // A second tap on the selected site does nothing while its route is valid; after a map
            // tap or a failed search, it searches again.
            if (walkRouteValid) {
                return true;
            }
        }
        selectedMarker = marker;
        showRangeCircle(marker.getPosition(), selfPickUpSiteBean.getSelfScope());
        // When the panel is closed, the current camera centre becomes the route origin; when it is
        // open, the stored origin is kept so switching sites measures from the same point.
        if (mLlWalkRouteInfo.getVisibility() == View.GONE) {
            routeCenter = centerLatLng;
            showSiteDetail(centerLatLng, marker, selfPickUpSiteBean);
        } else {
            showSiteDetail(routeCenter, marker, selfPickUpSiteBean);
        }
        return true;
    }

    /**
     * 展示自提点详情信息
     *
     * @param from             路线起点
     * @param marker           自提点Marker
     * @param selfPickUpSiteBean 自提点Bean
     */
    private void showSiteDetail(LatLng from, Marker marker, SelfPickUpSiteBean selfPickUpSiteBean) {
        // Nothing happens if no camera stop has set the origin yet.
        if (from == null || marker == null) {
            return;
        }//更新路线信息
        // Opens the route panel, which turns off camera-driven re-ranking and hides every site
        // popup before this marker's popup is shown below.
        updateWalkRouteInfo(true, false, null);
        //更新Marker弹框信息
        marker.setTitle(getString(R.string.self_site_range_format, selfPickUpSiteBean.getSelfScope() + ""));
        marker.setInfoWindowEnable(true);
        marker.showInfoWindow();
        //步行
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(from.latitude, from.longitude),
                new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(query);
        // Shows "--" placeholders until `onWalkRouteSearched` fills in real values; a failed
        // search leaves them.
        showWalkDistanceAndTime("--", "--");
        //更新自提点详情
        mTvSiteName.setText(selfPickUpSiteBean.getSelfSiteName());

        // A next-sale date of "0" takes the else branch: the pickup line is hidden and the time
        // line shows only the stop-open text.
        if (!StringUtils.equals(selfPickUpSiteBean.getNextSaleDate(), "0")) {
            mTvSitePickUp.setVisibility(View.VISIBLE);
            CysaLorHelper.highlightText(mTvSiteTime,
                    getString(R.string.self_site_open_time_format, selfPickUpSiteBean.getSaleDate(), selfPickUpSiteBean.getOrderDeadline()),
                    getString(R.string.self_site_deadline_format, selfPickUpSiteBean.getOrderDeadline()),
                    ContextCompat.getColor(_mActivity, R.color.color_cc3366));
            CysaLorHelper.highlightText(mTvSitePickUp,
                    getString(R.string.self_site_open_pick_up_time_format, CysaLorHelper.getPayTypeLabel(selfPickUpSiteBean.getDeliveryDay()), selfPickUpSiteBean.getDeliveryTime()),
                    CysaLorHelper.getPayTypeLabel(selfPickUpSiteBean.getDeliveryDay()),
                    ContextCompat.getColor(_mActivity, R.color.color_cc3366));
        } else {
            mTvSitePickUp.setVisibility(View.GONE);
            CysaLorHelper.highlightText(mTvSiteTime, getString(R.string.self_site_open_time_2_format,
                    getString(R.string.stop_open)), getString(R.string.stop_open), ContextCompat.getColor(_mActivity, R.color.color_cc3366));
        }
        // Limits the address width to the screen width minus twice 28 dp minus 22 dp; at density 3
        // on a 1080 px screen: 1080 − 84·2 − 66 = 846 px.
        mTvSiteAddress.setMaxWidth(CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(28.0F) * 2 - CysaLorHelper.dpToPx(22.0F));
        mTvSiteAddress.setText(CysaLorHelper.formatSelfSiteAddress(selfPickUpSiteBean));

    }

    /**
     * 更新路线情况
     *
     * @param showRoute 是否展示路线数据
     */
    private void updateWalkRouteInfo(boolean showRoute, boolean sort, LatLng latLng) {
        // Re-ranking is turned back on first, so an unbound panel view leaves the map following
        // the camera.
        followCamera = true;
        if (mLlWalkRouteInfo == null)
            return;
        // A shown route turns re-ranking off; hiding the route turns it on.
        followCamera = !showRoute;
        if (showRoute && mLlWalkRouteInfo.getVisibility() == View.GONE) {
            mLlWalkRouteInfo.setVisibility(View.VISIBLE);
            hideSiteInfoWindows();
        }
        if (!showRoute && mLlWalkRouteInfo.getVisibility() == View.VISIBLE) {
            mLlWalkRouteInfo.setVisibility(View.GONE);
            // Re-ranks around `latLng` only when the panel actually closes here and `sort` is
            // true; the map-click path passes false and relies on the camera callback.
            if (sort) {
                sortSiteMarkersByDistance(latLng);
            }
        }
    }


    @Override
    public void onMyLocationChange(Location location) {
        // Only AMap location objects with error code 0 count as a fix; other updates are ignored.
        if (aMap == null || !(location instanceof Inner_3dMap_location)
                || Inner_3dMap_location.class.cast(location)
                .getErrorCode() != 0) {
            return;
        }
        if (firstLocate) {
            LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The camera moves to the fix at zoom 16 before the centre marker is placed, because
            // that marker is put at the screen point of the camera target.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(locationLatLng, 16));
            firstLocate = false;
            //展示中心点
            ThreadUtils.postToUiDelayed(() -> showCenterMarker(), 200);
            // Sites are fetched around the fix itself, not the later camera centre.
            loadSitesNear(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every popup uses the same custom layout and is inflated on each request, so it always
        // shows the marker's current title.
        View view = LayoutInflater.from(_mActivity).inflate(R.layout.view_map_nearest, null);
        fillInfoWindow(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // `getInfoWindow` already supplies the whole window, so no separate contents view is used.
        return null;
    }

    private void fillInfoWindow(Marker marker, View view) {
        //标题TextView
        TextView titleTv = view.findViewById(R.id.tv_title);
        // A null or empty title shows as blank text.
        titleTv.setText(StringUtils.isEmpty(marker.getTitle()) ? "" : marker.getTitle());
    }

    /**
     * @param from 依照距离展示自提点及排序
     */
    private void sortSiteMarkersByDistance(LatLng from) {
        // A null centre leaves the distances and order unchanged.
        if (from == null) {
            return;
        }
        for (Marker marker : siteMarkers) {
            SelfPickUpSiteBean selfPickUpSiteBean = (SelfPickUpSiteBean) marker.getObject();
            if (selfPickUpSiteBean != null) {
                // Straight-line distance in metres from `from` to the site's coordinates after
                // `CoordTransformUtil.convertFromBaidu`, stored on the bean for the comparator.
                float distance = AMapUtils.calculateLineDistance(CoordTransformUtil.convertFromBaidu(new LatLng(Double.valueOf(selfPickUpSiteBean.getLatitude()), Double.valueOf(selfPickUpSiteBean.getLongitude()))), from);
                selfPickUpSiteBean.setTwoPointDistance(distance);
            }
        }
        // Sorts ascending by stored distance, with equal distances as ties; only the list order
        // changes, not the markers on the map.
        Collections.sort(siteMarkers, (o1, o2) -> {
            SelfPickUpSiteBean selfPickUpSiteBean1 = (SelfPickUpSiteBean) o1.getObject();
            SelfPickUpSiteBean selfPickUpSiteBean2 = (SelfPickUpSiteBean) o2.getObject();
            if (selfPickUpSiteBean1.getTwoPointDistance() > selfPickUpSiteBean2.getTwoPointDistance()) {
                return 1;
            } else if (selfPickUpSiteBean1.getTwoPointDistance() == selfPickUpSiteBean2.getTwoPointDistance()) {
                return 0;
            } else {
                return -1;
            }
        });
        // Every marker gets the "nearest" title back, which undoes a range title set by
        // `showSiteDetail`; only index 0, the closest, keeps an open popup.
        for (int i = 0; i < siteMarkers.size(); i++) {
            Marker marker = siteMarkers.get(i);
            marker.setTitle(getString(R.string.nearest_distance));
            if (i == 0) {
                //展示离中心点最近的自提点
                marker.setInfoWindowEnable(true);
                marker.showInfoWindow();
            }else{
                marker.setInfoWindowEnable(false);
                marker.hideInfoWindow();
            }
        }
    }

    /**
     * 隐藏所有弹框
     */
    private void hideSiteInfoWindows() {
        for (Marker marker : siteMarkers) {
            marker.setInfoWindowEnable(false);
            marker.hideInfoWindow();
        }
    }

    /**
     * 加载离中心点最近的自提点
     */
    private void loadSitesNear(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        // The location is converted with `gcjToBd09`; index 0 is saved and sent as latitude, index
        // 1 as longitude.
        double[] latLng1 = CoordTransformUtil.gcjToBd09(latLng);
        CysaLorHelper.saveLatitude(latLng1[0] + "");
        CysaLorHelper.saveLongitude(latLng1[1] + "");
        // Asks for the first page of up to 20 sites near the converted point.
        SelfPickUpApi.fetchSiteList(_mActivity, latLng1[0] + "", latLng1[1] + "", null, 0, 1, 20, new TypeResolvingCallback<BaseResponse<List<SelfPickUpSiteBean>>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<List<SelfPickUpSiteBean>>> response) {
                if (!StringUtils.isEmpty(response.body().returnValue)) {
                    // Markers are rebuilt and then ranked against the unconverted `latLng` that
                    // was passed in, the same coordinate space the marker positions are in after
                    // conversion.
                    addSiteMarkers(response.body().returnValue);
                    sortSiteMarkersByDistance(latLng);
                }
            }
        });
    }

    /**
     * 展示自提点的Marker
     *
     * @param selfPickUpSiteBeanList Marker对应的自提点
     */
    private void addSiteMarkers(List<SelfPickUpSiteBean> selfPickUpSiteBeanList) {
        // Clears old markers from both the map and the list first, so a refresh never doubles
        // them.
        for (Marker marker : siteMarkers) {
            marker.remove();
        }
        siteMarkers.clear();
        for (SelfPickUpSiteBean selfPickUpSiteBean : selfPickUpSiteBeanList) {
            // Sites without a latitude or longitude string get no marker.
            if (StringUtils.isEmpty(selfPickUpSiteBean.getLatitude())
                    || StringUtils.isEmpty(selfPickUpSiteBean.getLongitude())) {
                continue;
            }
            LatLng markerLatLng = CoordTransformUtil.convertFromBaidu(new LatLng(Double.parseDouble(selfPickUpSiteBean.getLatitude()), Double.parseDouble(selfPickUpSiteBean.getLongitude())));
            // The anchor at 0.5/0.5 centres the icon on the site's point.
            MarkerOptions markerOption = new MarkerOptions().position(markerLatLng).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_self_pick_up_site_overlay));
            if (aMap != null) {
                Marker marker = aMap.addMarker(markerOption);
                marker.setObject(selfPickUpSiteBean);
                marker.setTitle(getString(R.string.nearest_distance));
                // New markers start with their popup disabled; `sortSiteMarkersByDistance` then
                // enables it on the nearest one.
                marker.setInfoWindowEnable(false);
                marker.hideInfoWindow();
                siteMarkers.add(marker);
            }
        }
    }

    //region  --路线--

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
        // Only a success code with a non-empty path list draws anything; the other cases show a
        // toast and mark the route stale so the same marker can search again.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    if (routeOverlay != null) {
                        routeOverlay.clear();
                    }
                    if (locationMarker != null) {
                        // The centre marker is hidden while a route is drawn; `onMapClick` shows
                        // it again.
                        locationMarker.setVisible(false);
                    }
                    walkRouteValid = true;
                    this.walkRouteResult = result;
                    // Only the first path from the result is drawn.
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    routeOverlay = new WalkRouteDrawer(_mActivity, aMap, walkPath, walkRouteResult.getStartPos(), walkRouteResult.getTargetPos());
                    routeOverlay.clear();
                    routeOverlay.recycleBitmaps();
                    // The camera moves to fit the route, which is why `routeCenter` keeps the
                    // original origin.
                    routeOverlay.zoomToBounds();
                    //distance:路线长度---duration:路线耗时
                    int dis = (int) walkPath.getDistance();
                    int dur = (int) walkPath.getDuration();
                    // Metres are truncated to an integer, and seconds become whole minutes with at
                    // least 1: 45 s gives "1", 150 s gives 150/60 = "2".
                    showWalkDistanceAndTime("" + dis, dur <= 60 ? "1" : dur / 60 + "");
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils.showShort("对不起，没有搜索到结果");
                    walkRouteValid = false;
                }
            } else {
                ToastUtils.showShort("对不起，没有搜索到结果");
                walkRouteValid = false;
            }
        } else {
            LogUtils.e("步行路径搜索出错---errorCode=" + errorCode);
            ToastUtils.showShort("对不起，没有搜索到结果");
            walkRouteValid = false;
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 展示步行距离及时间
     *
     * @param distance 步行距离
     * @param time     步行时间
     */
    private void showWalkDistanceAndTime(String distance, String time) {

        // The number inside each label is enlarged two times and coloured, e.g. "约523米" with "523"
        // highlighted.
        CysaLorHelper.highlightTextWithScale(mTvWalkDistance, "约" + distance + "米", distance, 2f,
                ContextCompat.getColor(_mActivity, R.color.color_f91c4c));
        CysaLorHelper.highlightTextWithScale(mTvWalkTime, "需" + time + "分钟", time, 2f,
                ContextCompat.getColor(_mActivity, R.color.color_f91c4c));
    }

    //endregion

    //region  --Circle--

    /**
     * 展示中心点标记
     */
    private void showCenterMarker() {
        // The marker is pinned to the screen point of the current camera target, so it stays at
        // the map centre while the map pans and marks the point routes and rankings use.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_loc)));
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setToTop();
    }

    /**
     * 展示靠近的范围圆环
     *
     * @param latLng 自提点位
     * @param radius 配送范围
     */
    private void showRangeCircle(LatLng latLng, double radius) {
        clearRangeCircle();
        // The radius is the site's delivery scope in metres, drawn as a filled circle with a 1 px
        // outline.
        rangeCircle = aMap.addCircle(new CircleOptions().center(latLng).radius(radius)
                .fillColor(ContextCompat.getColor(_mActivity, R.color.color_3347b6ff))
                .center(latLng).strokeColor(ContextCompat.getColor(_mActivity, R.color.color_0686d8)).strokeWidth(1));
    }

    /**
     * 隐藏范围圆环
     */
    private void clearRangeCircle() {
        if (rangeCircle != null) {
            rangeCircle.remove();
            rangeCircle = null;
        }
    }

//endregion

    @OnClick({2131296937, R.id.iv_map_location, R.id.iv_map_refresh, R.id.iv_site_img, R.id.tv_go_to_look})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_map_location: {//定位
                // Requests a location and animates to it at zoom 16 with no tilt or bearing; the
                // result is also saved as a converted coordinate like in `loadSitesNear`.
                LocationProvider.INSTANCE.observeLocation().subscribe(aMapLocation -> {
                    if (aMapLocation == null || aMap == null) {
                        return;
                    }
                    LatLng locationLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    double[] latLng = CoordTransformUtil.gcjToBd09(locationLatLng);
                    CysaLorHelper.saveLatitude(latLng[0] + "");
                    CysaLorHelper.saveLongitude(latLng[1] + "");
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(locationLatLng, 16, 0, 0)));
                }, throwable -> {//Observable发射一个错误
                    // The error message is read as an integer code (0 if it is not one); only
                    // codes 12 and 13 show the permission toast.
                    int code = MathUtils.parseIntOrDefault(throwable.getMessage(), 0);
                    switch (code) {
                        case 12:
                        case 13:
                            ToastUtils.showShort("定位失败，请检查定位权限是否开启");
                            break;
                    }
                }, () -> {

                }, disposable -> addDisposable(disposable));
            }
            break;
            case R.id.iv_map_refresh: {
                // Reloads sites around the last camera stop; a null centre makes this a no-op.
                loadSitesNear(centerLatLng);
            }
            break;
            case R.id.iv_site_img: {//预览图片
                // Both detail buttons need a selected site, because they read its bean.
                if (selectedMarker == null) {
                    return;
                }
                SelfPickUpSiteBean selfPickUpSiteBean = (SelfPickUpSiteBean) selectedMarker.getObject();
                CysaLorHelper.showSelfSitePhoto(getChildFragmentManager(), CysaLorHelper.toFullJossUrl(selfPickUpSiteBean.getSelfSitePic()));
            }
            break;
            case R.id.tv_go_to_look: {//去看看
                if (selectedMarker == null) {
                    return;
                }
                SelfPickUpSiteBean selfPickUpSiteBean = (SelfPickUpSiteBean) selectedMarker.getObject();
                CysaLorHelper.openSelfPurchaseDetails(_mActivity, selfPickUpSiteBean.getSelfPurchaseId(), 0);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void handleResultCode(EventMessage event) {
        super.handleResultCode(event);
        switch (event.getCode()) {
            case 33003:
                // Event 33003 carries a location and moves the camera to it at zoom 16, just as
                // the location button does, but without saving coordinates.
                if (event.getData() == null || mMvSelfPickUpSite == null) {
                    return;
                }
                lastLocation = (AMapLocation) event.getData();
                if (lastLocation == null || aMap == null) {
                    return;
                }
                LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0)));
                break;
            case 33006:
                // Event 33006 carries an integer code; 12 and 13 show the same permission toast as
                // the location button.
                int code = (int) event.getData();
                switch (code) {
                    case 12:
                    case 13:
                        ToastUtils.showShort("定位失败，请检查定位权限是否开启");
                        break;
                }
                break;
            default:
                break;
        }
    }

    //region  Map生命周期管理方法

    @Override
    public void onDestroyView() {
        // The map view is destroyed before the superclass tears down the view, so its native
        // resources are released.
        mMvSelfPickUpSite.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume, pause and state saving are passed to the map view so it can pause rendering and
        // restore its state.
        mMvSelfPickUpSite.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMvSelfPickUpSite.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMvSelfPickUpSite.onSaveInstanceState(outState);
    }

    //endregion
}
