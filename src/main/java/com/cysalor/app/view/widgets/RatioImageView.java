/*
 * An image view whose height follows its width. onMeasure derives an exact height from the width
 * spec and a ratio. The ratio comes from setRatio, or from the drawable's intrinsic width over
 * height when the ratio is left at the default 0. Without a drawable both specs pass through
 * unchanged. setRatio only stores the value, so it takes effect at the next measure pass.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;

public class RatioImageView extends AppCompatImageView {
    // 0 means the drawable's own aspect ratio is used
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
        ratio = 0;
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratio = 0;
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ratio = 0;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        LogUtils.i("setRatio");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtils.i("onMeasure");
        Drawable d = getDrawable();
        if (d != null) {
            float currentRatio;
            if (ratio == 0) {
                // Example: a 400x200 drawable gives 2.0, so a width spec of 300 px yields an exact
                // height of 150 px.
                currentRatio = (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight();
            } else {
                currentRatio = ratio;
            }
            LogUtils.i("ratio" + currentRatio);
            // The width spec's size is used whatever its mode, and the quotient is truncated to
            // int.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (View.MeasureSpec.getSize(widthMeasureSpec) / currentRatio),
                    View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
