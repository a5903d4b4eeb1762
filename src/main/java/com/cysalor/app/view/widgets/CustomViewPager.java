/*
 * Makes a ViewPager whose swiping can be switched off: touch handling and interception pass to
 * ViewPager only while pagingEnabled is true, and hover events are not dispatched.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager
 *     可禁止ViewPager滑动
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so swiping stays off until setPagingEnabled(true) is called.
     */
    private boolean pagingEnabled;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is disabled, super is not called and false is returned, so the pager ignores
        // the touch.
        return pagingEnabled && super.onTouchEvent(event);
    }

    /** 不分发hover事件 */
    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled){

        pagingEnabled = enabled;
    }
}
