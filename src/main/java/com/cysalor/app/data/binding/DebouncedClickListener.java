/*
 * Drops any click that comes within 1000 ms of the last accepted one and passes the rest to
 * onSafeClick, keeping the time of the last accepted click in lastClickTime.
 */
package com.cysalor.app.data.binding;

import android.view.View;

import java.util.Calendar;

/**
 * 防止快速点击 时间差为 1000ms
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        //防止快速点击
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        // The check is strictly greater than, so a click exactly 1000 ms after the last one is
        // dropped. lastClickTime starts at 0, so the first click passes.
        if (currentTimeInMillis - lastClickTime > 1000L) {
            lastClickTime = currentTimeInMillis;
            onSafeClick(v);
        }
    }

    public long lastClickTime;

    protected abstract void onSafeClick(View view);
}
