/*
 * Custom-drawn checkable view: the checked flag changes at once, while a progress value from 0 to
 * 1 drives the drawing and can be animated. A click calls toggle, which animates and notifies.
 * Checkable's setChecked(boolean) changes the state without animation but still notifies. The
 * three-argument overload is the only place that changes the state, runs or skips the animator,
 * and calls the listener. onDraw always draws the ring, then grows a disc and fades in a tick by
 * progress.
 */
package com.taldavio.animationcheckbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box: a grey ring when unchecked, a red disc with a white tick when checked. A click
 * toggles it with a short animation and tells the listener.
 */
public class AnimationCheckBox extends View implements Checkable {

    private static final int COLOR_CHECKED = Color.parseColor("#F91C4C");
    private static final int COLOR_UNCHECKED = Color.parseColor("#BBBBBB");
    private static final int DEFAULT_SIZE_DP = 20;
    /**
     * Milliseconds for any swing; a reversal halfway starts from the current progress, so it
     * covers a shorter distance in the same time.
     */
    private static final long ANIM_DURATION = 200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    /**
     * Changes at once, while progress may still be moving toward it.
     */
    private boolean checked;
    /** 0 shows the unchecked ring, 1 the checked disc. */
    private float progress;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public AnimationCheckBox(Context context) {
        this(context, null);
    }

    public AnimationCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked, true);
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        setChecked(checked, animate, true);
    }

    /**
     * @param animate whether the change is animated
     * @param notify  whether the listener hears of a change (a call that keeps the state tells nothing)
     */
    public void setChecked(boolean checked, boolean animate, boolean notify) {
        // Taken before the field is written, so a call with the value already held counts as no
        // change.
        boolean changed = this.checked != checked;
        this.checked = checked;
        // Any swing in progress stops here; when nothing changed, the else branch then moves
        // progress straight to the target.
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (animate && changed) {
            // Starts from the current progress, not from 0 or 1: a toggle at 0.4 animates from 0.4
            // back to 0.
            animator = ValueAnimator.ofFloat(progress, target);
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = target;
            invalidate();
        }
        // Runs after the state is set and the animation started, so isChecked() inside the
        // callback already gives the new value.
        if (changed && notify && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20 dp rounded to the nearest pixel: at density 1.5 that is 30.5, which becomes 30.
        // resolveSize keeps an exact size from the parent and caps this one at an AT_MOST limit.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2;
        float cy = getPaddingTop() + h / 2;
        // Taken from the shorter side, so the circle fits a view that isn't square. A 60 px square
        // with no padding gives radius 30 and a stroke of 3.75, an eighth of the radius, with 1 px
        // as the smallest stroke.
        float radius = Math.min(w, h) / 2;
        float stroke = Math.max(1f, radius / 8);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(COLOR_UNCHECKED);
        // Inset by half the stroke, so the outer edge of the ring stays within the radius.
        canvas.drawCircle(cx, cy, radius - stroke / 2, paint);
        if (progress <= 0f) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLOR_CHECKED);
        // The disc grows from the centre and at progress 1 covers the ring out to the full radius.
        canvas.drawCircle(cx, cy, radius * progress, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke * 1.5f);
        paint.setColor(Color.WHITE);
        // setColor also sets alpha, so the fade has to come after it; alpha goes back to 255 once
        // the tick is drawn.
        paint.setAlpha((int) (255 * progress));
        tick.reset();
        // The tick's three points are fractions of the radius, so it scales with the view.
        tick.moveTo(cx - radius * 0.45f, cy);
        tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
        tick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
        canvas.drawPath(tick, paint);
        paint.setAlpha(255);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(AnimationCheckBox view, boolean isChecked);
    }
}
