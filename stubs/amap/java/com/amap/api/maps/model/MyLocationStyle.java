// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.amap.api.maps.model;

/**
 * How the map shows the device's position: the icon. The stand-in's position carries no accuracy, so
 * there is no accuracy circle to colour, and it is one fix, so no interval.
 */
public class MyLocationStyle {
    private BitmapDescriptor icon;

    /**
     * Dropped in this stub; in AMap the type sets how the map follows the device.
     */
    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle interval(long interval) {
        return this;
    }
}
