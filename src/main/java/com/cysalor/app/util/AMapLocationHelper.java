/*
 * Performs single location lookups through the AMap location client for one callback at a time.
 * init must be given the Application before any setCallback, because setCallback starts locating
 * at once and startLocation throws NullPointerException when no application is stored. One shared
 * client is created lazily with this helper as its listener. Each request sets high-accuracy
 * options with address lookup. The first result stops the client and goes to onLocationSuccess
 * when its error code is 0, or to onLocationFailed otherwise.
 */
package com.cysalor.app.util;

import android.app.Application;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AMapLocationHelper implements AMapLocationListener {
    private static AMapLocationHelper instance;
    private AMapLocationClient locationClient;
    private LocationCallback callback;
    private static Application application;
    public static void init(Application app){
        application = app;
    }

    /**
     * Created on first use; the second null check inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static AMapLocationHelper getInstance() {
        if (instance == null) {
            synchronized (AMapLocationHelper.class){
                if(instance == null){
                    instance = new AMapLocationHelper();
                }
            }
        }
        return instance;
    }

    public void setCallback(LocationCallback callback) {
        // Only one callback is kept, so a caller waiting on an earlier request is replaced and
        // will not hear about the new result.
        if (this.callback != null) this.callback = null;
        this.callback = callback;
        startLocation();
    }

    private void startLocation() {

        if (application==null){
            throw new NullPointerException("You must init the AMapLocationHelper in Application");
        }

        // The client and its listener registration are created once and reused by every later
        // request.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(application);
            locationClient.setLocationListener(this);
        }

        // Fresh options are applied on every request: a 1000 ms interval, a 10000 ms network
        // timeout and address description enabled.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位时间间隔
        locationOption.setInterval(1000);
        // 获取地址描述信息
        locationOption.setNeedAddress(true);
        // 设置网络超时时间
        locationOption.setHttpTimeOut(10000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {

        if (locationClient != null) {
            // Stopping on the first update turns the repeating 1000 ms interval into a single fix
            // per setCallback.
            locationClient.stopLocation();
        }

        // A null location reaches neither callback method.
        if (location != null) {
            if (location.getErrorCode() == 0) {
                if (callback != null)
                  callback.onLocationSuccess(location);
            } else {
                if (callback != null) callback.onLocationFailed(location);
            }
        }
    }

    public interface LocationCallback {
        /**
         * 定位成功回调
         */
        void onLocationSuccess(AMapLocation location);

        /**
         * 定位失败回调
         */
        void onLocationFailed(AMapLocation location);
    }
}
