/*
 * Converts a point between the two datums with one trig formula run in opposite directions.
 * bd09ToGcj subtracts the offsets and then the small sine and cosine corrections, and gcjToBd09
 * adds the corrections and then the offsets. convertFromBaidu wraps the first as a LatLng for the
 * map.
 */
package com.cysalor.app.feature.selfpickup.map;

import com.amap.api.maps.model.LatLng;

/**
 * Converts coordinates between BD-09 (the sites' stored latitude and longitude) and GCJ-02 (the
 * map and the location). The pairs are {latitude, longitude}.
 */
public class CoordTransformUtil {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static double[] bd09ToGcj(LatLng bd) {
        double x = bd.longitude - 0.0065;
        double y = bd.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // The order is {latitude, longitude}: z·sin(theta) is the y (latitude) part and
        // z·cos(theta) the x (longitude) part, which is the order convertFromBaidu reads back.
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    public static double[] gcjToBd09(LatLng gcj) {
        double x = gcj.longitude;
        double y = gcj.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /**
     * A BD-09 point as a map (GCJ-02) point.
     */
    public static LatLng convertFromBaidu(LatLng bd) {
        double[] gcj = bd09ToGcj(bd);
        return new LatLng(gcj[0], gcj[1]);
    }
}
