/*
 * Button that counts down 60 seconds on a CountDownTimer, showing the whole seconds left, and then
 * puts back the text it had before. The timer field doubles as the "counting" flag: startDelay,
 * setEnabledGo and onDetachedFromWindow all check it, and onFinish clears it.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The "get code" button: startDelay() disables it for 60 seconds and shows the seconds left, then
 * restores its text. setEnabledGo() sets whether it may be pressed; while counting down it stays
 * disabled and takes that state when the count ends.
 */
public class DelayButton extends AppCompatButton {

    private static final int DELAY_SECONDS = 60;

    private CharSequence normalText;
    private boolean enabledGo = true;
    private CountDownTimer timer;

    public DelayButton(Context context) {
        super(context);
    }

    public DelayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDelay() {
        // A second call while counting is ignored, so normalText keeps the real label and never a
        // countdown text such as "42s".
        if (timer != null) {
            return;
        }
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(DELAY_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows "60s", and 400 ms shows "1s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Cleared first, so any setEnabledGo call made afterwards takes effect at once.
                timer = null;
                setText(normalText);
                setEnabled(enabledGo);
            }
        }.start();
    }

    public void setEnabledGo(boolean enabled) {
        enabledGo = enabled;
        if (timer == null) {
            setEnabled(enabled);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops further ticks from writing into a detached view, and the label is put
        // back.
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(normalText);
        }
    }
}
