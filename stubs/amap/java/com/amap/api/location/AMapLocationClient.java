// Stand-in for the AMap location SDK (com.amap.api.location; the location is a device), written from the app's calls.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Locates the device. Its position is the system property shop.location, "latitude,longitude[,city]"
 * (GCJ-02, as AMap gives it). Unset, every fix is an error location (ERROR_CODE_FAILURE_NOWIFIANDAP).
 * Fixes come on the main thread: the first right after startLocation, then one every interval until
 * stopLocation (or just the one with setOnceLocation(true)).
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                started = false;
            } else {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(deviceLocation());
            }
        }
    };

    /**
     * The context is ignored here; the AMap client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    private AMapLocation deviceLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty("shop.location");
        if (TextUtils.isEmpty(setting)) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
            location.setErrorInfo("no position: shop.location is not set");
            return location;
        }
        String[] parts = setting.split(",");
        if (parts.length < 2) {
            throw new IllegalArgumentException("shop.location must be latitude,longitude[,city]: " + setting);
        }
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        if (parts.length > 2 && option.isNeedAddress()) {
            location.setCity(parts[2].trim());
        }
        return location;
    }
}
