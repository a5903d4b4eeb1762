// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.amap.api.maps.model;

/**
 * What the map does for the markers, circles and lines on it: take one away, draw a marker above the
 * others, redraw, show or hide a marker's info window, and tell the position under a screen point.
 */
public interface Overlays {
    void remove(Object overlay);

    void toTop(Marker marker);

    void changed();

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    LatLng positionAt(int x, int y);
}
