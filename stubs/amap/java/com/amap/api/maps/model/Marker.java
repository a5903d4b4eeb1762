// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.amap.api.maps.model;

import android.graphics.Point;

/**
 * A marker on the map: an icon at a position (or pinned to a screen point), a title, an object of the
 * app's, and an info window that the map shows over it.
 */
public class Marker {
    private final Overlays map;
    private LatLng position;
    private Point pixelPosition;
    public final float anchorU;
    public final float anchorV;
    public final BitmapDescriptor icon;
    private String title;
    private Object object;
    private boolean visible = true;
    private boolean infoWindowEnable = true;

    public Marker(Overlays map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.icon = options.icon;
    }

    /** The position; for a marker pinned to the screen, the point under it now. */
    public LatLng getPosition() {
        return pixelPosition != null ? map.positionAt(pixelPosition.x, pixelPosition.y) : position;
    }

    /** Where it is drawn on screen, when it is pinned there rather than to a position. */
    public Point getPixelPosition() {
        return pixelPosition;
    }

    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
        map.changed();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            map.hideInfoWindow(this);
        }
        map.changed();
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        if (!enable) {
            map.hideInfoWindow(this);
        }
    }

    public void showInfoWindow() {
        if (infoWindowEnable && visible) {
            map.showInfoWindow(this);
        }
    }

    public void hideInfoWindow() {
        map.hideInfoWindow(this);
    }

    /** Draws it above the other markers. */
    public void setToTop() {
        map.toTop(this);
    }

    public void remove() {
        map.remove(this);
        map.hideInfoWindow(this);
    }
}
