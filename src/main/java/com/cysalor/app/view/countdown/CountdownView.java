/*
 * Drives a text view that counts down to a fixed end on the elapsed-realtime clock, so changes to
 * the wall clock do not shift it. start() fixes endTime and runs tick() once. tick() redraws,
 * reports and reposts itself through the main-thread handler until the remaining time reaches
 * zero. stop() only drops the pending tick, so a later start() sets a new end rather than
 * resuming.
 */
package com.cysalor.app.view.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Counts down from the time given to start() and shows what remains as HH:mm:ss. It ticks on the
 * main thread whether or not it is laid out: each tick (every interval, 1 s by default) tells the
 * TickListener the remaining milliseconds, and reaching zero tells the OnCountdownEndListener.
 */
public class CountdownView extends AppCompatTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared Runnable instance, so removeCallbacks() in start() and stop() can find and drop
     * the tick that tick() posted.
     */
    private final Runnable ticker = this::tick;
    private long endTime;
    private long interval = 1000;
    private TickListener tickListener;
    private OnCountdownEndListener endListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down millis from now; a zero or negative time ends at once.
     */
    public void start(long millis) {
        handler.removeCallbacks(ticker);
        // Negative times are clamped, so start(-5) sets endTime to now and the first tick ends at
        // once.
        endTime = SystemClock.elapsedRealtime() + Math.max(0, millis);
        // The first tick runs synchronously inside start(), so the text and the listeners update
        // before start() returns.
        tick();
    }

    public void stop() {
        handler.removeCallbacks(ticker);
    }

    public void setOnTickListener(long interval, TickListener listener) {
        this.interval = interval;
        this.tickListener = listener;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.endListener = listener;
    }

    private void tick() {
        // Clamped at zero because a delayed post can fire a little after endTime.
        long remaining = Math.max(0, endTime - SystemClock.elapsedRealtime());
        setText(format(remaining));
        if (tickListener != null) {
            tickListener.onTick(this, remaining);
        }
        if (remaining == 0) {
            if (endListener != null) {
                endListener.onEnd(this);
            }
            return;
        }
        // Waits for the shorter of the interval and the time left. With 2500 ms left and a 1000 ms
        // interval, ticks see 1500, then 500, then 0, so the last tick lands on zero instead of
        // overshooting.
        handler.postDelayed(ticker, Math.min(interval, remaining));
    }

    static String format(long millis) {
        // Integer division drops the sub-second part, so 3,725,999 ms gives 3725 s and shows
        // 01:02:05. Hours are not wrapped at 24, and Locale.US keeps the digits ASCII.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public interface TickListener {
        void onTick(CountdownView cv, long remainTime);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
