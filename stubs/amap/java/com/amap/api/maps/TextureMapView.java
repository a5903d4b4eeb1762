// Stand-in for the AMap 3D map SDK (the map is a renderer whose native code can't load here), written from the app's calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

/**
 * The map view, without the map renderer: a plain ground with the map's circles, lines, markers and the
 * device's position drawn where the camera puts them, and the shown info window over its marker.
 * A tap on a marker or the map goes to the map's listeners; a drag moves the map.
 */
public class TextureMapView extends FrameLayout {
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private View infoWindow;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This and the next three lifecycle calls do nothing, as there is no renderer to run. The
     * SDK's view needs them forwarded so it can create, resume, pause and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only location updates are stopped here; the SDK's view also releases its map on this call.
     */
    public void onDestroy() {
        map.stopLocation();
    }

    void showInfoWindow(View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The info window stands over its marker's icon. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker marker = map.infoWindowMarker;
        Point point = marker != null ? screenPoint(marker, map.getProjection()) : null;
        if (infoWindow != null && point != null) {
            Drawable icon = icon(marker.icon);
            int width = infoWindow.getMeasuredWidth();
            int height = infoWindow.getMeasuredHeight();
            int x = point.x - width / 2;
            int y = (int) (point.y - icon.getBounds().height() * marker.anchorV) - height;
            infoWindow.layout(x, y, x + width, y + height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Circle circle : map.circles) {
            Point center = projection.toScreenLocation(circle.center);
            float radius = (float) (circle.radius * projection.pixelsPerMetre(circle.center.latitude));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.fillColor);
            canvas.drawCircle(center.x, center.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.strokeWidth);
            paint.setColor(circle.strokeColor);
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (LatLng point : line.points) {
                Point p = projection.toScreenLocation(point);
                if (path.isEmpty()) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.width);
            paint.setColor(line.color);
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.markers) {
            Point point = marker.isVisible() ? screenPoint(marker, projection) : null;
            if (point != null) {
                drawIcon(canvas, icon(marker.icon), point, marker.anchorU, marker.anchorV);
            }
        }
        if (map.isMyLocationEnabled() && map.myLocation != null) {
            Point point = projection.toScreenLocation(new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude()));
            drawIcon(canvas, icon(map.myLocationStyle.getMyLocationIcon()), point, 0.5f, 0.5f);
        }
    }

    private static void drawIcon(Canvas canvas, Drawable icon, Point point, float anchorU, float anchorV) {
        canvas.save();
        canvas.translate(point.x - icon.getBounds().width() * anchorU, point.y - icon.getBounds().height() * anchorV);
        icon.draw(canvas);
        canvas.restore();
    }

    /** The marker's image; without one, a blue dot. */
    private Drawable icon(BitmapDescriptor descriptor) {
        Drawable icon;
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        if (descriptor != null) {
            icon = getResources().getDrawable(descriptor.getResourceId(), getContext().getTheme());
        } else {
            ShapeDrawable dot = new ShapeDrawable(new OvalShape());
            dot.getPaint().setColor(Color.rgb(0x1E, 0x88, 0xE5));
            icon = dot;
        }
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
        icon.setBounds(0, 0, width, height);
        return icon;
    }

    private static Point screenPoint(Marker marker, Projection projection) {
        if (marker.getPixelPosition() != null) {
            return marker.getPixelPosition();
        }
        return marker.getPosition() != null ? projection.toScreenLocation(marker.getPosition()) : null;
    }

    /**
     * Only one-pointer drags and taps are handled. Pinch zoom, double-tap zoom and rotation, which
     * the SDK's view offers, are missing here, and further pointers fall to the default case.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraMoved(true);
                } else {
                    performClick();
                    map.tap(markerAt((int) event.getX(), (int) event.getY()), (int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The top marker whose icon is under the point. */
    private Marker markerAt(int x, int y) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Point point = marker.isVisible() ? screenPoint(marker, projection) : null;
            if (point != null) {
                Drawable icon = icon(marker.icon);
                float left = point.x - icon.getBounds().width() * marker.anchorU;
                float top = point.y - icon.getBounds().height() * marker.anchorV;
                if (x >= left && x <= left + icon.getBounds().width() && y >= top && y <= top + icon.getBounds().height()) {
                    return marker;
                }
            }
        }
        return null;
    }
}
