// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/** Web Mercator between positions and screen points, for a camera over a view of some size. */
public class Projection {
    private static final double EARTH_RADIUS = 6378137;
    private static final double MAX_LATITUDE = 85.0511;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = worldSize(camera.zoom, density);
    }

    /**
     * Only the camera's target and zoom place points here. Its tilt and bearing are ignored, so
     * the map never turns or leans, unlike the SDK's projection.
     */
    public Point toScreenLocation(LatLng position) {
        return new Point((int) Math.round(width / 2.0 + (x(position.longitude) - x(camera.target.longitude)) * worldSize),
                (int) Math.round(height / 2.0 + (y(position.latitude) - y(camera.target.latitude)) * worldSize));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = x(camera.target.longitude) + (point.x - width / 2.0) / worldSize;
        double y = y(camera.target.latitude) + (point.y - height / 2.0) / worldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * y))), x * 360 - 180);
    }

    /** How many pixels a metre takes at that latitude. */
    float pixelsPerMetre(double latitude) {
        return (float) (worldSize / (2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(latitude))));
    }

    /** The width of the whole world in pixels at a zoom level. */
    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** Longitude to 0..1 across the world. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to 0..1 down the world. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
