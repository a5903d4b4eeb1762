/*
 * Fills the FlowLayout with one TextView per label string. Each shows the service-explain icon at
 * its left, the normal text color and the inherited text size, and FlowLayout wraps them into
 * rows.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalor.app.R;

import java.util.List;

/**
 * 商品标签布局，每个标签左侧带服务说明图标
 */

public class GoodsLabelLayout extends FlowLayout {
    private final Context context2;

    public GoodsLabelLayout(Context context) {
        this(context, null);
    }

    public GoodsLabelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsLabelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context2 = context;
    }

    /**
     * 设置数据源
     *
     * @param signData 标签文字列表
     */
    public void setSignData(List<String> signData) {
        // Labels are appended after any existing children without removing anything first, so
        // calling this twice shows both lists.
        for (int i = 0; i < signData.size(); i++) {
            String s = signData.get(i);
            TextView tv = new TextView(context2);
            tv.setText(s);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_service_explain);
            // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
            // minimum size first; otherwise the icon would keep empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawablePadding(dpToPx(context2, 5));
            tv.setCompoundDrawables(drawable, null, null, null);
            tv.setTextColor(normalTextColor);
            tv.setTextSize(textSize);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(tv, params);
        }
    }
}
