/*
 * Shows one self-pickup site on an AMap map, plans a walking route to it from the user's first
 * location fix, and can hand navigation to the AMap app. initContent reads the site from the
 * fragment arguments. initViews then gets the map, requests location permission, configures the
 * map and route search, adds the site marker and fills the text views. The first successful
 * location callback recenters the camera once, guarded by followLocation, and starts an
 * asynchronous walking search. The search result comes back in onWalkRouteSearched, which hands
 * the first path to WalkRouteDrawer. The map view's lifecycle is forwarded from the fragment's own
 * lifecycle callbacks.
 */
package com.cysalor.app.feature.selfpickup.fragment

import android.location.Location
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapException
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.NaviPara
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.autonavi.amap.mapcore.Inner_3dMap_location
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.MathUtils
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.feature.selfpickup.map.CoordTransformUtil
import com.cysalor.app.feature.selfpickup.map.WalkRouteDrawer
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.dialog.CommonDialog
import kotlinx.android.synthetic.main.fragment_self_shop_map.*
import java.math.BigDecimal

/**
 * Implements the AMap listener and adapter interfaces so setupMap can register this fragment for
 * each of them. Several of these callbacks are left empty.
 */
class SelfShopMapFragment : CysaLorFragment(), AMap.InfoWindowAdapter, AMap.OnCameraChangeListener,
    AMap.OnMapClickListener,
    AMap.OnMarkerClickListener, AMap.OnMyLocationChangeListener, RouteSearch.OnRouteSearchListener {

    /**
     * Taken from mShopMap in initViews and null before that, so every aMap?.run block does nothing
     * until then.
     */
    private var aMap: AMap? = null
    private var shopSite: SelfPickUpSiteBean? = null
    /**
     * Raw parsed site coordinate. Each use passes it through CoordTransformUtil.bd09ToGcj first,
     * so the marker, the route end and the navigation target all get the same converted point.
     */
    private var shopLatLng: LatLng? = null
    private var routeSearch: RouteSearch? = null
    private var walkRouteResult: WalkRouteResult? = null
    /**
     * Drawer for the currently shown route; the old one is cleared before a new one replaces it.
     */
    private var routeOverlay: WalkRouteDrawer? = null
    private var shopMarker: Marker? = null
    /**
     * Starts true and is set false on the first successful fix, so the camera move and the route
     * search each happen once per fragment instance.
     */
    private var followLocation = true

    companion object {
        /**
         * The bundle is expected to hold a SelfPickUpSiteBean under the key "info", which
         * initContent reads.
         */
        fun newInstance(bundle: Bundle): SelfShopMapFragment {
            SelfShopMapFragment().let {
                it.arguments = bundle
                return it
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_self_shop_map
    }

    override fun initListeners() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The map view needs its lifecycle forwarded, starting here with the saved state; the
        // matching calls are in onResume, onPause, onSaveInstanceState and onDestroyView.
        mShopMap.onCreate(savedInstanceState)
    }

    override fun initContent(arguments: Bundle?) {
        // Reads this.arguments rather than the parameter. A missing or wrong-typed value leaves
        // shopSite null through as?, and shopLatLng is then built from the 0.0 defaults.
        shopSite = this.arguments?.getSerializable("info") as? SelfPickUpSiteBean
        shopLatLng = LatLng(
            MathUtils.parseDoubleOrDefault(shopSite?.latitude, 0.0),
            MathUtils.parseDoubleOrDefault(shopSite?.longitude, 0.0)
        )
    }

    override fun initViews() {
        if (aMap == null) {
            aMap = mShopMap.map
        }
        // 定位需要定位权限，有定位权限才能开启定位 否则无法定位;
        CysaLorHelper.requestPermission(
            LocationPermissionCallback(),
            *arrayOf("android.permission-group.LOCATION")
        )
        setupMap()
        // The marker must exist before a location fix is handled. Otherwise searchWalkRoute
        // returns early after followLocation is already false, and no route is ever planned.
        addShopMarker()
        bindShopInfo()
    }

    /**
     * 绑定门店信息
     */
    private fun bindShopInfo() {
        mTvShopName.text = shopSite?.selfSiteName
        mTvShopAddress.text = shopSite?.selfAddress
        // Distance is treated as metres. For example, "850" shows as "距您850.0m" because the Double
        // is concatenated directly.
        if (!StringUtils.isEmpty(shopSite?.distance)) {
            mTvShopDistance.visibility = View.VISIBLE
            val distance: Double = MathUtils.parseDoubleOrDefault(shopSite?.distance , 0.0)
            if (distance < 1000) {
                mTvShopDistance.text = "距您" + distance + "m"
            } else {
                // For 1250 m, if divide2 yields 1.25, the HALF_UP scale-1 rounding below gives
                // 1.3, shown as "距您1.3km".
                val k = MathUtils.divide2(distance , 1000.0);
                val value = BigDecimal(k).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
                mTvShopDistance.text = "距您" + value + "km"
            }
        } else {
            // Without a distance string, the view is hidden rather than showing a zero.
            mTvShopDistance.visibility = View.GONE
        }

        mIvNav.setOnClickListener{
            //跳出交互框进行导航选择
            showNaviDialog()
        }
    }

    private fun showNaviDialog() {
        //询问对话框
        val dialog = CommonDialog.createWithButtons(getString(R.string.cancel),
            getString(R.string.confirm), "确定打开高德地图进行导航吗?")
        // Only the right (confirm) button starts navigation. The left button just dismisses, and
        // the middle button does nothing.
        dialog.setOnButtonClickListener(object :CommonDialog.ButtonClickListener{
            override fun onMiddleClick() {
            }

            override fun onLeftClick() {
                dialog.dismiss()
            }

            override fun onRightClick() {
                dialog.dismiss()
                try {
                    //组装导航参数
                    val navPara = NaviPara()
                    val point = CoordTransformUtil.bd09ToGcj(shopLatLng)
                    val finalLatLng = LatLng(point[0], point[1])
                    navPara.targetPoint = finalLatLng
                    // Failures from the AMap navigation call arrive as AMapException, and their
                    // message is shown as a toast.
                    AMapUtils.openAMapNavi(navPara, _mActivity)
                } catch (e: AMapException) {
                    ToastUtils.showShort(e.errorMessage)
                }
            }

        })
        // Uses fragmentManager with the tag "gaode_map".
        dialog.show(fragmentManager , "gaode_map")
    }

    private fun addShopMarker() {
        val point = CoordTransformUtil.bd09ToGcj(shopLatLng)
        val finalLatLng = LatLng(point[0], point[1])
        // 门店图标
        val options = MarkerOptions()
            .position(finalLatLng)
            .anchor(0.5f, 0.5f)
            .icon(
                BitmapDescriptorFactory.fromResource(R.drawable.ic_self_pick_up_site_overlay)
            )
        // Anchor 0.5/0.5 centres the icon on the point. The site bean is attached as the marker's
        // object, and the info window is opened right away with content built by getInfoWindow.
        aMap?.run{
            shopMarker = addMarker(options)
            shopMarker?.`object` = shopSite
            shopMarker?.isInfoWindowEnable = true
            shopMarker?.showInfoWindow()
        }
    }

    private fun setupMap() {
        aMap?.run{
            mapType = AMap.MAP_TYPE_NORMAL
            uiSettings?.run{
                // Sets a negative bottom margin of 100 for the AMap logo.
                setLogoBottomMargin(-100)
                isZoomControlsEnabled = false
                isCompassEnabled = false
                isScaleControlsEnabled = false
                isRotateGesturesEnabled = false
                isTiltGesturesEnabled = false
            }

            val myLocationStyle = MyLocationStyle()
            myLocationStyle.myLocationType(6)
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_direction))
            myLocationStyle.strokeColor(
                ContextCompat.getColor(
                    _mActivity,
                    R.color.transparent
                )
            ) //设置原点辐射圆圈的边框颜色
            myLocationStyle.radiusFillColor(
                ContextCompat.getColor(
                    _mActivity,
                    R.color.transparent
                )
            )//设置原点辐射圆圈的填充颜色
            // Fixes repeat every 2000 ms, but followLocation limits what onMyLocationChange does
            // with them to the first success.
            myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
            setMyLocationStyle(myLocationStyle) //设置定位蓝点的Style
            // Enabling the location layer starts the fixes that are delivered to
            // onMyLocationChange.
            isMyLocationEnabled = true; // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。


            setOnMapClickListener(this@SelfShopMapFragment) //设置地图点击监听
            setOnMarkerClickListener(this@SelfShopMapFragment)
            setOnCameraChangeListener(this@SelfShopMapFragment)
            setOnMyLocationChangeListener(this@SelfShopMapFragment)
            setInfoWindowAdapter(this@SelfShopMapFragment)

            // Created before any fix can arrive, so searchWalkRoute has a RouteSearch instance to
            // use and its results reach onWalkRouteSearched.
            routeSearch = RouteSearch(_mActivity)
            routeSearch?.run{
                setRouteSearchListener(this@SelfShopMapFragment)
            }
        }
    }

    // 定位监听
    override fun onMyLocationChange(p0: Location?) {
        // Only Inner_3dMap_location fixes with errorCode 0 are used; any other fix is ignored and
        // followLocation stays true.
        if (null != aMap && p0 is Inner_3dMap_location) {
            if (p0.errorCode == 0) {
                //location为得到的定位信息
                val curLatLng = LatLng(p0.latitude, p0.longitude);
                if (followLocation){
                    // Zoom 14 on the first fix. The route search starts from the raw fix
                    // coordinate and ends at the marker's position.
                    aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(curLatLng, 14f))
                    followLocation = false
                    //规划路线
                    searchWalkRoute(curLatLng, shopMarker)
                }
            }
        }
    }

    override fun onCameraChange(p0: CameraPosition) {
    }

    override fun onCameraChangeFinish(p0: CameraPosition) {
    }

    class LocationPermissionCallback : CysaLorHelper.PermissionCallback {
        override fun onGranted2() {
        }

        override fun onRejected() {
        }

        override fun onPermanentlyDenied() {
            ToastUtils.showShort("定位失败，请检查定位权限是否开启")
        }
    }

    override fun onMapClick(p0: LatLng) {
    }

    override fun onMarkerClick(p0: Marker?): Boolean {
        // Both branches return true, so every marker click is reported as handled whether or not
        // the marker carries an object.
        return if (p0 != null && p0.`object` != null){
            true
        } else {
            true
        }
    }

    override fun getInfoContents(p0: Marker): View? {
        // Returning null here leaves the full custom window from getInfoWindow in use.
        return null
    }

    override fun getInfoWindow(p0: Marker): View? {
        // A fresh view is inflated each time AMap asks for the window, and its title is set to the
        // site name.
        val windowView = LayoutInflater.from(_mActivity).inflate(R.layout.view_map_shop_name, null)
        bindInfoWindowTitle(windowView)
        return windowView
    }

    /**
     * 绑定InfoWindow标题
     */
    private fun bindInfoWindowTitle(view: View) {
        val titleView = view.findViewById<View>(R.id.tv_title) as TextView
        titleView.text = shopSite?.selfSiteName
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {
        // 1000 is the AMap services success code. Any other code is logged and shown as a "no
        // result" toast.
        if (errorCode == 1000) {
            if (result?.paths != null) {
                if (result.paths?.size!! > 0) {
                    routeOverlay?.clear()
                    walkRouteResult = result
                    // Only the first path of the result is drawn.
                    val walkPath = result.paths!![0]
                    routeOverlay = WalkRouteDrawer(_mActivity, aMap, walkPath, result.startPos,
                        result.targetPos)
                    routeOverlay?.clear()
                    routeOverlay?.recycleBitmaps()
                    routeOverlay?.zoomToBounds()
                } else if (result.paths == null) {
                    ToastUtils.showShort("对不起，没有搜索到结果")
                }
            } else {
                ToastUtils.showShort("对不起，没有搜索到结果")
            }
        } else {
            LogUtils.e("步行路径搜索出错---errorCode=$errorCode")
            ToastUtils.showShort("对不起，没有搜索到结果")
        }
    }

    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {
    }

    /**
     * 开始搜索步行路线规划方案
     */
    private fun searchWalkRoute(start: LatLng?, end: Marker?) {
        // Needs both a start and a marker. The end point is the marker's position, which is
        // already converted.
        if (start == null || end == null) return
        val fromAndTo = RouteSearch.FromAndTo(LatLonPoint(start.latitude, start.longitude), LatLonPoint(end.position.latitude, end.position.longitude))
        val walkRouteQuery = RouteSearch.WalkRouteQuery(fromAndTo)
        // Runs asynchronously; the outcome arrives in onWalkRouteSearched.
        routeSearch?.calculateWalkRouteAsyn(walkRouteQuery)
    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
    }

    override fun onDestroyView() {
        // The map view is destroyed before the fragment's own view teardown runs.
        mShopMap.onDestroy()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        mShopMap.onResume()
    }

    override fun onPause() {
        super.onPause()
        mShopMap.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mShopMap.onSaveInstanceState(outState)
    }
}
