// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.amap.api.maps;

import android.graphics.Point;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Overlays;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.autonavi.amap.mapcore.Inner_3dMap_location;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a TextureMapView: the camera, the markers, circles and lines on it, the info window of one
 * marker, and the device's position (from the location stand-in, one fix when my-location is enabled).
 * Camera moves take effect at once (animateCamera too) and tell the camera listener both of its calls.
 */
public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final TextureMapView view;
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    /** The last good fix of the device, drawn while my-location is enabled. */
    Location myLocation;
    private AMapLocationClient locationClient;
    /** The marker whose info window shows, if any. */
    Marker infoWindowMarker;

    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;

    final Overlays overlays = new Overlays() {
        @Override
        public void remove(Object overlay) {
            markers.remove(overlay);
            circles.remove(overlay);
            polylines.remove(overlay);
            view.invalidate();
        }

        @Override
        public void toTop(Marker marker) {
            if (markers.remove(marker)) {
                markers.add(marker);
            }
            view.invalidate();
        }

        @Override
        public void changed() {
            view.invalidate();
            view.requestLayout();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
            if (window == null && infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
            // The fallback here shows the title alone, where AMap's default window also shows the
            // marker's snippet.
            if (window == null && marker.getTitle() != null) {
                TextView title = new TextView(view.getContext());
                title.setText(marker.getTitle());
                title.setBackgroundColor(0xFFFFFFFF);
                title.setPadding(16, 8, 16, 8);
                window = title;
            }
            infoWindowMarker = window != null ? marker : null;
            view.showInfoWindow(window);
        }

        @Override
        public void hideInfoWindow(Marker marker) {
            if (infoWindowMarker == marker) {
                infoWindowMarker = null;
                view.showInfoWindow(null);
            }
        }

        @Override
        public LatLng positionAt(int x, int y) {
            return getProjection().fromScreenLocation(new Point(x, y));
        }
    };

    AMap(TextureMapView view) {
        this.view = view;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Only stored here; in AMap the map is redrawn as the new type.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Enabled, the map asks the device for its position and tells the my-location listener the fix. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(view.getContext());
                locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
                locationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        onDeviceLocation(location);
                    }
                });
            }
            // Unlike AMap, which keeps locating at its MyLocationStyle interval, the client here
            // is set to a single fix each time it is enabled.
            locationClient.startLocation();
        } else {
            stopLocation();
            myLocation = null;
        }
        view.invalidate();
    }

    private void onDeviceLocation(AMapLocation location) {
        Inner_3dMap_location fix = new Inner_3dMap_location(location.getProvider());
        fix.setErrorCode(location.getErrorCode());
        fix.setLatitude(location.getLatitude());
        fix.setLongitude(location.getLongitude());
        if (fix.getErrorCode() == 0) {
            myLocation = fix;
            view.invalidate();
        }
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(fix);
        }
    }

    void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.myLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(overlays, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(overlays, options);
        circles.add(circle);
        view.invalidate();
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(overlays, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(cameraPosition, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition moved = update.apply(cameraPosition, view.getWidth(), view.getHeight(), view.getResources().getDisplayMetrics().density);
        cameraPosition = new CameraPosition(moved.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, moved.zoom)), moved.tilt, moved.bearing);
        cameraMoved(true);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** A drag: the map follows the finger by (dx, dy) pixels. */
    void panBy(float dx, float dy) {
        Point center = new Point((int) (view.getWidth() / 2f - dx), (int) (view.getHeight() / 2f - dy));
        LatLng target = getProjection().fromScreenLocation(center);
        cameraPosition = new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
        cameraMoved(false);
    }

    void cameraMoved(boolean finished) {
        overlays.changed();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            if (finished) {
                cameraChangeListener.onCameraChangeFinish(cameraPosition);
            }
        }
    }

    /** A tap: on a marker its click listener (which, not consuming it, shows the info window), else a map click. */
    void tap(Marker marker, int x, int y) {
        if (marker != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                marker.showInfoWindow();
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(overlays.positionAt(x, y));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
