/*
 * A ListView that measures itself to its full content height and leaves touches on itself
 * unconsumed. It can then show all its rows inside an outer scrolling container.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 可不滚动的ListView
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height spec is replaced, by an AT_MOST bound of Integer.MAX_VALUE >> 2. That
        // bound stays inside the MeasureSpec size bits and is large enough that no row is cut off.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 禁用ListView操作事件
     *
     * @param ev 操作事件
     *
     * @return 不消费事件，不做任何的操作
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //禁用ListView的移动事件
        return false;
    }
}
