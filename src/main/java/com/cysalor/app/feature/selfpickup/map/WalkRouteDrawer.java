/*
 * Gathers a walking route's points once, at construction, and then draws, removes or frames them
 * on the map. The constructor flattens start, every step's polyline points and target into one
 * list. recycleBitmaps() clears any earlier drawing and adds a line and two end markers from that
 * list, clear() removes what was added, and zoomToBounds() fits the camera to all points. The list
 * always holds at least start and target, so reading its first and last entries never fails on an
 * empty list.
 */
package com.cysalor.app.feature.selfpickup.map;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.cysalor.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one walking path on the map: a line from the start through every step to the target,
 * with a marker at each end. clear() takes it off the map, recycleBitmaps() puts it on the map
 * afresh (new end-marker images), zoomToBounds() moves the camera so the whole route shows.
 */
public class WalkRouteDrawer {

    private final Context context;
    private final AMap aMap;
    /**
     * The ordered route: start first, target last, step points in between. Only the constructor
     * fills it.
     */
    private final List<LatLng> points = new ArrayList<>();
    /**
     * Null until recycleBitmaps() draws, and null again after clear().
     */
    private Polyline line;
    private final List<Marker> endMarkers = new ArrayList<>();

    public WalkRouteDrawer(Context context, AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint target) {
        this.context = context;
        this.aMap = aMap;
        points.add(toLatLng(start));
        // A null path or step list leaves a two-point straight line from start to target. Steps
        // with no polyline are skipped.
        if (path != null && path.getSteps() != null) {
            for (WalkStep step : path.getSteps()) {
                if (step.getPolyline() != null) {
                    for (LatLonPoint point : step.getPolyline()) {
                        points.add(toLatLng(point));
                    }
                }
            }
        }
        points.add(toLatLng(target));
    }

    public void clear() {
        if (line != null) {
            line.remove();
            line = null;
        }
        for (Marker marker : endMarkers) {
            marker.remove();
        }
        endMarkers.clear();
    }

    public void recycleBitmaps() {
        // Clearing first keeps repeated calls from stacking a second line and marker pair on the
        // map.
        clear();
        if (aMap == null) {
            return;
        }
        line = aMap.addPolyline(new PolylineOptions().addAll(points).width(12)
                .color(ContextCompat.getColor(context, R.color.color_0686d8)));
        // The start marker sits at index 0 and the target marker at the last index. The 0.5
        // anchors centre both icons on their point.
        endMarkers.add(aMap.addMarker(new MarkerOptions().position(points.get(0)).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_loc))));
        endMarkers.add(aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_self_pick_up_site_overlay))));
    }

    public void zoomToBounds() {
        if (aMap == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // The camera covers every route point, with 50 as the padding around the bounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    /**
     * Copies a service-side point into the map's point type, latitude first.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
