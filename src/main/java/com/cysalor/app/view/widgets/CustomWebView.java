/*
 * Extends WebView to pass each scroll-position change to one optional OnScrollListener, giving the
 * caller the current horizontal and vertical offsets.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * <pre>
 *     desc   : 自定义一个获取滚动距离功能的WebView
 * </pre>
 */

public class CustomWebView extends WebView {

    private OnScrollListener scrollListener;

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY);
    }

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new offsets l and t are forwarded and the old ones are dropped. With no
        // listener set, WebView handles the scroll alone.
        if (null != scrollListener) {
            scrollListener.onScroll(l, t);
        }
    }

    /**
     * A later call replaces the earlier listener, and passing null stops the callbacks.
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
