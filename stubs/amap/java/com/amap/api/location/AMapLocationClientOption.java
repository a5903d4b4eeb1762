// Stand-in for the AMap location SDK (com.amap.api.location; the location is a device), written from the app's calls.
package com.amap.api.location;

/** How a client locates: once, or again every interval. */
public class AMapLocationClientOption {
    private long interval = 2000;
    private boolean needAddress = true;
    private boolean onceLocation;

    /**
     * The mode is ignored here, unlike in AMap's option, which keeps it.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    /**
     * The timeout is likewise ignored here.
     */
    public AMapLocationClientOption setHttpTimeOut(long timeOut) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
