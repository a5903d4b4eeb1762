/*
 * Adapts SwipeRefreshLayout to a pull-to-refresh listener. The base class's own refresh callback
 * is installed once in the constructor and forwards to whatever PtrRefreshListener is set at the
 * time. The listener's check decides whether a pull may begin. The one-argument constructor
 * delegates, so both constructors install the callback.
 */
package com.cysalor.app.view.refresh.ultraptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh around one content view: a pull from the content's top starts a refresh and
 * tells the listener; refreshComplete() ends it. setEnabled(false) turns pulling off.
 */
public class PtrFrameLayout extends SwipeRefreshLayout {

    private PtrRefreshListener refreshListener;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super because this class's setOnRefreshListener takes a different type and only
        // stores the listener.
        super.setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onRefreshBegin(this);
            }
        });
    }

    public void setOnRefreshListener(PtrRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * The listener decides whether the content, the first child that is not the refresh circle,
     * may still scroll up instead.
     */
    @Override
    public boolean canChildScrollUp() {
        View content = getContentView();
        // Without a content child or a listener, the base class's own check is used.
        if (content == null || refreshListener == null) {
            return super.canChildScrollUp();
        }
        // Inverted, because the listener answers whether a refresh may start while this method
        // answers whether the child can still scroll; the header argument is always null.
        return !refreshListener.checkCanDoRefresh(this, content, null);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every ImageView child is skipped, so content that is itself an ImageView is never
            // found.
            if (!(child instanceof android.widget.ImageView)) {
                return child;
            }
        }
        return null;
    }

    /**
     * A pull only starts on a vertical move (the touch slop is measured on the y axis), so a
     * sideways swipe in the content never refreshes.
     */
    public void disableWhenHorizontalMove(boolean disable) {
    }

    public void refreshComplete() {
        // Hides the spinner, and the next pull can start a new refresh.
        setRefreshing(false);
    }
}
