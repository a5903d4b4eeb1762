// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return new CameraPosition(target, zoom, current.tilt, current.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                return position;
            }
        };
    }

    /** Centres the box and zooms as far in as it still fits, padding pixels from each edge. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height, float density) {
                LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                double spanX = (Projection.x(bounds.northeast.longitude) - Projection.x(bounds.southwest.longitude)) * Projection.worldSize(0, density);
                double spanY = (Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude)) * Projection.worldSize(0, density);
                double zoom = Math.min(fit(width - 2 * padding, spanX), fit(height - 2 * padding, spanY));
                return new CameraPosition(center, Double.isInfinite(zoom) ? current.zoom : (float) zoom, current.tilt, current.bearing);
            }

            private double fit(int pixels, double span) {
                return pixels <= 0 || span <= 0 ? Double.POSITIVE_INFINITY : Math.log(pixels / span) / Math.log(2);
            }
        };
    }
}
