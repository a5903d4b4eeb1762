// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line on the map through its points. */
public class Polyline {
    private final Overlays map;
    public final List<LatLng> points;
    public final int color;
    public final float width;

    public Polyline(Overlays map, PolylineOptions options) {
        this.map = map;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
    }

    public void remove() {
        map.remove(this);
    }
}
