/*
 * Caps the height of a FrameLayout at maxHeight, which the constructor computes once from the XML
 * maximum and a ratio of the screen height. onMeasure rewrites the incoming height spec to respect
 * that cap, then lets FrameLayout measure as usual.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cysalor.app.R;

/**
 * 最高高度限制的View
 */
public class MaxHeightView extends FrameLayout {
    private float heightRatio = 0.5f; // 默认乘以系数0.5
    private float maxHeight = 0;

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    public MaxHeightView(Context context) {
        this(context, null);
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 从XML中读取attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        // Only attributes present in the XML are visited, so absent ones keep the defaults of
        // ratio 0.5 and maxHeight 0. Index 1 is read as the ratio and index 0 as the maximum
        // height dimension.
        int numValues = values.getIndexCount();
        int key;
        for (int i = 0; i < numValues; i++) {
            key = values.getIndex(i);
            if (key == 1) {
                heightRatio = values.getFloat(key, 0.5f);
            } else if (key == 0) {
                maxHeight = values.getDimension(key, 0);
            }
        }
        values.recycle();
    }

    /**
     * 根据高度限制布局要求，计算maxHeight
     */
    private void applyMaxHeight() {
        // Example with a 1920 px screen and ratio 0.5: no XML maximum gives 960, a maximum of 1200
        // gives 960 and a maximum of 600 gives 600.
        if (this.maxHeight <= 0) {
            this.maxHeight = getScreenHeight(getContext()) * this.heightRatio;
        } else {
            this.maxHeight = Math.min(this.maxHeight, this.getScreenHeight(getContext()) * this.heightRatio);
        }
    }


    /**
     * 覆写测量方法
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int mHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An exact height above the cap is cut down to the cap and stays EXACTLY.
        if (mHeightMode == MeasureSpec.EXACTLY) {
            if (!(mHeightSize <= this.maxHeight)) {
                // 如果控件的高度超过最大值，则重置高度
                mHeightSize = (int) this.maxHeight;
            }
        }
        // An UNSPECIFIED spec becomes AT_MOST maxHeight, which the AT_MOST check below then leaves
        // unchanged.
        if (mHeightMode == MeasureSpec.UNSPECIFIED) {
            // 未指定高度时，以最大值为上限
            mHeightSize = (int) this.maxHeight;
            mHeightMode = MeasureSpec.AT_MOST;
        }
        if (mHeightMode == MeasureSpec.AT_MOST) {
            // 高度上限超过最大值时，以最大值为上限
            mHeightSize = !(mHeightSize <= this.maxHeight) ?
                    (int) this.maxHeight : mHeightSize;
        }
        // 最大可能设置的高度为额定值
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeightSize, mHeightMode);
        // The int casts drop any fraction of maxHeight, so a cap of 960.7 allows at most 960 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 获得屏幕高度
     */
    private int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
}
