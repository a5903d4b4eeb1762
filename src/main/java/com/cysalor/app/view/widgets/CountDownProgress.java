/*
 * Draws a circular countdown indicator on a TextView: a filled inner circle, an outline ring, the
 * view's text centred, and a progress arc from 0 to 100. Under type 1 progress starts at 0 and
 * rises; under type 2 it starts at 100 and falls. tickRunnable steps it by one every
 * timeMillis/100 ms, redrawing and notifying listeners until the end value is passed. Style
 * attributes set the colours, widths, start position, type and direction. onMeasure forces a
 * square size with room for the ring and the arc.
 */
package com.cysalor.app.view.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cysalor.app.R;

/**
 * 倒计时进度背景view
 */
public class CountDownProgress extends TextView {


    // 内圆的颜色，随状态变化
    private ColorStateList inCircleColors = ColorStateList.valueOf(0);
    // 当前内圆的颜色
    private int circleColor;
    // 圆外线的颜色
    private int outLineColor = 0;
    // 进度条的颜色
    private int progressColor = Color.RED;
    // 圆外线的宽度
    private int outLineWidth = 2;
    // 进度条的宽度
    private int progressLineWidth = 8;
    // 画笔
    private Paint arcPaint = new Paint();
    // 进度条所在的矩形
    private RectF arcRect = new RectF();
    // 进度
    private int progress = 100;
    // 进度开始的位置，1表示顶部，2表示左侧，3表示右侧，4表示底部，默认为1
    private int startPosition;
    /**
     * 进度显示类型，1表示按照时间增长，2表示按照时间减少，默认值为1
     */
    private int progressType;
    /**
     * 进度绘制方向，默认为1，与进度类型共同决定扫过的方向
     */
    private int direction;

    // 总的时间
    private long timeMillis = 5000;
    // 绘制区域
    final Rect bounds = new Rect();
    private OnProgressListener progressListener;
    // 用来走步骤
    private int step = 0;
    private OnFinishListener finishListener;

    /**
     * 增长或者减少进度的时候运行的runnable
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any pending copy first, so only one tick chain runs.
            CountDownProgress.this.removeCallbacks(this);
            switch (progressType) {
                case 1:
                    progress++;
                    break;
                case 2:
                    progress--;
                    break;
                default:
                    break;
            }
            // Example with type 1: at 99 a tick makes 100, notifies, posts again and fires
            // onFinish. The next tick makes 101, which is clamped back to 100 without reposting,
            // so the chain ends.
            if (progress >= 0 && progress <= 100) {
                if (progressListener != null) {
                    progressListener.onProgress(step, progress);
                }
                CountDownProgress.this.invalidate();
                // With the default 5000 ms the delay is 50 ms, so 100 steps take about 5 s.
                CountDownProgress.this.postDelayed(this, timeMillis / 100);
                if ((progressType == 1 && progress == 100)||(progressType == 2 && progress == 0)) {
                    if (finishListener != null) finishListener.onFinish();
                }
            } else {
                progress = clampProgress(progress);
            }
        }
    };

    public CountDownProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public CountDownProgress(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    public CountDownProgress(Context context) {
        this(context, null);
    }

    public CountDownProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        arcPaint.setAntiAlias(true);
        // Attribute indices are positional within R.styleable.CountDownProgress.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownProgress);
        if (ta.hasValue(0)) {
            inCircleColors = ta.getColorStateList(0);
        } else {
            inCircleColors = ColorStateList.valueOf(0);
        }
        // circleColor is cached here and in updateCircleColor, but onDraw reads inCircleColors
        // directly.
        circleColor = inCircleColors.getColorForState(getDrawableState(), 0);

        outLineColor = ta.getColor(1, outLineColor);
        outLineWidth = ta.getDimensionPixelSize(2, outLineWidth);
        progressColor = ta.getColor(5, progressColor);
        progressLineWidth = ta.getDimensionPixelSize(6, progressLineWidth);
        startPosition = ta.getInt(7, 1);
        progressType = ta.getInt(3, 1);
        direction = ta.getInt(4, 1);
        // Applies the type and resets progress to its starting value: 0 for type 1, 100 for type
        // 2.
        setProgressType(progressType);
        ta.recycle();

    }

    public void setOutLineColor(@ColorInt int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setOutLineWidth(@ColorInt int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setInCircleColor(@ColorInt int inCircleColor) {
        // onDraw reads the list itself, so the new colour appears on the next draw without
        // updating circleColor.
        inCircleColors = ColorStateList.valueOf(inCircleColor);
        invalidate();
    }

    private void updateCircleColor() {
        int color = inCircleColors.getColorForState(getDrawableState(), 0);

        if (circleColor != color) {
            circleColor = color;
            invalidate();
        }
    }

    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int width) {
        progressLineWidth = width;
        invalidate();
    }

    /**
     * Values outside 0–100 are clamped, so 150 becomes 100 and -5 becomes 0.
     */
    public void setProgress(int progress) {
        this.progress = clampProgress(progress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Only changes the delay of ticks posted after this call.
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        invalidate();
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    /**
     * Resets progress to the type's start value; types other than 1 and 2 leave progress
     * unchanged.
     */
    public void setProgressType(int type) {
        progressType = type;
        resetProgress();
        invalidate();
    }

    public void setStartPos(int pos) {
        startPosition = pos;
        invalidate();
    }

    private void resetProgress() {
        switch (progressType) {
            case 1:
                progress = 0;
                break;
            case 2:
                progress = 100;
                break;
            default:
                break;
        }
    }

    public interface OnProgressListener {

        void onProgress(int step, int progress);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.finishListener = onFinishListener;
    }


    @Override
    protected void onDraw(Canvas canvas) {

        // super.onDraw is not called; the text is drawn below, centred, instead of by TextView's
        // normal drawing.
        getDrawingRect(bounds);
        float radius;
        // Half of the shorter side. The integer division happens before the float conversion, so
        // an odd side loses half a pixel.
        radius = (bounds.height() > bounds.width() ? bounds.width() : bounds.height()) / 2;
        // 首先绘制实心圆
        int circleColor = inCircleColors.getColorForState(getDrawableState(), 0);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(circleColor);
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius - outLineWidth, arcPaint);
        // 绘制圆环
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(outLineWidth);
        arcPaint.setColor(outLineColor);
        // Stroking at radius - outLineWidth/2 puts the ring's outer edge on the radius, with the
        // fill ending at its inner edge.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius - outLineWidth / 2, arcPaint);

        // 绘制文字
        Paint textPaint = getPaint();//this is the text's paint
        textPaint.setColor(getCurrentTextColor());
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so this centres the glyphs vertically. Example: ascent -30 and
        // descent 8 give baseline centerY + 11.
        float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(getText().toString(), bounds.centerX(), baseline, textPaint);

        // 绘制进度条
        arcPaint.setColor(progressColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(progressLineWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        int offset = outLineWidth + progressLineWidth;
        // The arc is inset on every side by half of the outline width plus the progress width.
        arcRect.set(bounds.left + offset / 2, bounds.top + offset / 2, bounds.right - offset / 2, bounds.bottom - offset / 2);
        // 1 sweeps clockwise and -1 counter-clockwise; reversing either the type or the direction
        // flips it.
        int scan = (progressType == 1 && direction == 1) || (progressType != 1 && direction != 1) ? 1 : -1;

        // Angles start at 3 o'clock and grow clockwise, so -90 is the top. The sweep uses integer
        // math: progress 25 gives 90 degrees. A startPosition outside 1–4 draws no arc.
        if (startPosition == 1) {
            canvas.drawArc(arcRect, -90f, scan * 360 * progress / 100, false, arcPaint);
        } else if (startPosition == 2) {
            canvas.drawArc(arcRect, -180f, scan * 360 * progress / 100, false, arcPaint);
        } else if (startPosition == 3) {
            canvas.drawArc(arcRect, 0f, scan * 360 * progress / 100, false, arcPaint);
        } else if (startPosition == 4) {
            canvas.drawArc(arcRect, 90f, scan * 360 * progress / 100, false, arcPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example with the default widths 2 and 8: padding is 40, so text measured at 100x60
        // becomes 140x140.
        int padding = (outLineWidth + progressLineWidth) * 4;
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        mWidth = mWidth > mHeight ? mWidth : mHeight;
        setMeasuredDimension(mWidth + padding, mWidth + padding);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Keeps circleColor in step with pressed and other drawable states.
        updateCircleColor();
    }

    private int clampProgress(int progress) {
        if (progress > 100) {
            return 100;
        } else if (progress < 0) {
            return 0;
        } else {
            return progress;
        }
    }
}
