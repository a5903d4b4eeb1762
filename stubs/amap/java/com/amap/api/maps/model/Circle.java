// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.amap.api.maps.model;

/** A circle on the map, in metres around its centre. */
public class Circle {
    private final Overlays map;
    public final LatLng center;
    public final double radius;
    public final int fillColor;
    public final int strokeColor;
    public final float strokeWidth;

    public Circle(Overlays map, CircleOptions options) {
        this.map = map;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;
        this.strokeWidth = options.strokeWidth;
    }

    public void remove() {
        map.remove(this);
    }
}
