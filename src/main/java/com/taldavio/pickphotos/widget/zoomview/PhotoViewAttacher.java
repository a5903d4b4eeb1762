/*
 * Drives an ImageView's matrix in two parts: baseMatrix fits the drawable into the padded view
 * area, and suppMatrix holds the user's zoom and pan on top of it. Touches go first to the scale
 * detector and, when no pinch runs, to the gesture detector. Every change to suppMatrix goes
 * through applyMatrix, which shifts it so the picture stays inside the view and then sets the
 * product of the two as the image matrix. A change in the view's size refits the picture through
 * update and drops the zoom.
 */
package com.taldavio.pickphotos.widget.zoomview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the picture fits the view, pinch or double tap zooms it (1x to 3x),
 * a drag moves a zoomed picture, and a single tap is reported to the OnViewTapListener.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Upper bound on suppMatrix's scale when pinching; the lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused to hold baseMatrix followed by suppMatrix.
     */
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener viewTapListener;
    /**
     * Last seen view size, so layouts that keep the size keep the zoom.
     */
    private int lastWidth;
    private int lastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The MATRIX scale type makes the ImageView draw with the matrix set in applyMatrix.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Above 1.01x a double tap multiplies by the inverse scale to return to 1x;
                // otherwise it zooms to 2x around the tapped point.
                float scale = getScale() > 1.01f ? 1f / getScale() : DOUBLE_TAP_SCALE;
                suppMatrix.postScale(scale, scale, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the finger's last move reversed, so they are negated to make
                // the picture follow the finger; applyMatrix then undoes any move past the edges.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps the resulting scale to 1..3 and recomputes the factor to match; e.g. at
                // 2.8x a factor of 1.2 would give 3.36, so the factor becomes 3 / 2.8 ≈ 1.07.
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
                factor = target / getScale();
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /** Fits the (new) picture to the view again and drops the zoom. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        // The fit uses the view's size minus its padding.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, or without a positive size on both axes, baseMatrix stays the
        // identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio, scales the drawable to fit and centres it.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // suppMatrix is only ever scaled uniformly and translated, so its x scale is the zoom.
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the picture inside the view (centred where it is smaller) and shows it. */
    private void applyMatrix() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            // The drawable's bounds mapped through both matrices give where the picture sits on
            // screen.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = bound(rect.left, rect.right, imageView.getWidth());
            float dy = bound(rect.top, rect.bottom, imageView.getHeight());
            // The correction goes into suppMatrix so later gestures start from the bounded state;
            // the product is then rebuilt below.
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private static float bound(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            // A picture no larger than the view is centred: e.g. length 300 in 500 starting at 50
            // moves by (500 - 300) / 2 - 50 = 50.
            return (size - length) / 2 - start;
        }
        // A larger picture may leave no gap at either edge: a start past 0 moves back to 0, and an
        // end short of the size moves out to it.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The scale detector sees every event so it can start a pinch; while one runs, drags and
        // taps are ignored.
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // A zoom above 1.01x keeps the parent from taking the touch; at 1x the parent may
        // intercept it.
        if (v.getParent() != null) {
            // A zoomed picture keeps the drag; at 1x the pager may turn the page.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        // Always consumes the touch so the rest of the gesture keeps arriving.
        return true;
    }

    @Override
    public void onGlobalLayout() {
        // Refits only when the size changed, since update drops the zoom.
        if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
            lastWidth = imageView.getWidth();
            lastHeight = imageView.getHeight();
            update();
        }
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
