/*
 * A SwipeMenuRecyclerView that measures its height as tall as its content, whatever height limit
 * the parent passes. It can then sit inside a scrolling parent and lay out every row.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taldavio.recyclerview.swipe.SwipeMenuRecyclerView;

public class MySwipeRecyclerView extends SwipeMenuRecyclerView {

    public MySwipeRecyclerView(Context context) {
        super(context);
    }

    public MySwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size is kept within the
        // remaining bits. AT_MOST with this large bound lets the list grow to its full content
        // height. The width spec passes through untouched.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
