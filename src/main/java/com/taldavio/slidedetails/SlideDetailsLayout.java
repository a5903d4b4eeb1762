/*
 * Stacks two children of the layout's own size, the second laid out one height below the first,
 * and moves both up together by an offset applied as negative translationY. onInterceptTouchEvent
 * takes over a vertical pull only when the visible page cannot scroll further that way.
 * onTouchEvent then drags the offset, and on release moveTo animates to the page chosen by the
 * pull distance and tells the listener when the status changes.
 */
package com.taldavio.slidedetails;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-size pages, one above the other: the top view (the goods) and the details below it.
 * Pulling up at the end of the top view opens the details, pulling down at the start of the
 * details closes them again.
 */
public class SlideDetailsLayout extends ViewGroup {

    public enum Status {
        /** The details are shown. */
        OPEN,
        /** The top view is shown. */
        CLOSE
    }

    /** Share of the height a pull must cover to switch the page. */
    private static final float SWITCH_PERCENT = 0.2f;
    /**
     * Animation length in milliseconds for moveTo.
     */
    private static final long DURATION = 300;

    private Status status = Status.CLOSE;
    /** How far the pages are moved up: 0 when closed, the height when open. */
    private float offset;
    /**
     * downY and offsetAtDown are taken at ACTION_DOWN, and drags are measured from them.
     */
    private float downY;
    private float offsetAtDown;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;
    private OnSlideDetailsListener listener;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Status getStatus() {
        return status;
    }

    public View getTopView() {
        return getChildAt(0);
    }

    public View getBottomView() {
        return getChildAt(1);
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    public void smoothOpen(boolean smooth) {
        moveTo(Status.OPEN, smooth);
    }

    public void smoothClose(boolean smooth) {
        moveTo(Status.CLOSE, smooth);
    }

    private void moveTo(final Status target, boolean smooth) {
        if (animator != null) {
            animator.cancel();
        }
        // Open means moved up by one full height, so the second page fills the view.
        float end = target == Status.OPEN ? getHeight() : 0;
        // Before the first layout the height is 0, so there is nothing to animate; onLayout
        // applies the offset from status later.
        if (!smooth || getHeight() == 0) {
            setOffset(end);
        } else {
            animator = ValueAnimator.ofFloat(offset, end);
            animator.setDuration(DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setOffset((float) animation.getAnimatedValue());
                }
            });
            animator.start();
        }
        // Status and listener change as soon as the move starts, not when the animation ends; a
        // call for the current status tells no one.
        if (status != target) {
            status = target;
            if (listener != null) {
                listener.onStatusChanged(target);
            }
        }
    }

    private void setOffset(float offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            // All children move together, and translation leaves their laid-out positions
            // untouched.
            getChildAt(i).setTranslationY(-offset);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child is measured exactly at the layout's size, so each page fills it.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        // Only the first two children are placed, e.g. with height 800 at 0-800 and 800-1600.
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        // Re-applies the offset from status, so a size change keeps the right page in view.
        setOffset(status == Status.OPEN ? height : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                offsetAtDown = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // When closed, this needs a pull up beyond the touch slop while the top page is at
                // its end. When open, it needs a pull down beyond the slop while the details are
                // at their start.
                if (status == Status.CLOSE && dy < -touchSlop && !canScroll(getTopView(), 1)) {
                    dragging = true;
                } else if (status == Status.OPEN && dy > touchSlop && !canScroll(getBottomView(), -1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture comes to onTouchEvent and the child gets a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger from where it was at down and stays between 0 and
                // the height, e.g. when closed, a finger 300 px higher gives 300.
                float moved = Math.max(0, Math.min(getHeight(), offsetAtDown - (ev.getY() - downY)));
                setOffset(moved);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float pulled = Math.abs(offset - offsetAtDown);
                // For example, with height 1000 a pull over 200 px switches the page, and anything
                // less returns to the current one.
                boolean switchPage = pulled > getHeight() * SWITCH_PERCENT;
                Status target = switchPage ? (status == Status.OPEN ? Status.CLOSE : Status.OPEN) : status;
                moveTo(target, true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Whether the view or a child of it can still scroll in the direction (1 down, -1 up). */
    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Nested scrollers count too, so a list inside a wrapper keeps its own scroll.
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface OnSlideDetailsListener {
        void onStatusChanged(Status status);
    }
}
