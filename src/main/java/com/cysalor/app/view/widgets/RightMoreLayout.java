/*
 * A row view: a FrameLayout that inflates a layout with a name text, a description text, a
 * right-side label, a trailing icon and a divider, then styles them from XML attributes. The
 * constructor calls initViews before reading the attributes because the styling steps write into
 * the views it looks up. Later setters change only the name text, its background and color, and
 * the description text. dpToPx and pxToSp are static helpers for the height and text-size
 * conversions.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalor.app.R;

public class RightMoreLayout extends FrameLayout {
    private Context context;
    private LinearLayout container;
    private TextView nameText;
    private TextView descText;
    private ImageView moreIcon;
    private TextView labelText;
    private View dividerView;

    // init attrs
    private boolean leftVisible;
    private int leftBackgroundRes;
    private boolean labelVisible;
    /**
     * leftText goes into nameText, but midText is shown in labelText, not descText. descText only
     * gets its color and size from the attributes.
     */
    private String leftText;
    private String midText;
    private int leftTextColor;
    private boolean dividerVisible;
    private int contentHeight;
    private int midTextSize;
    private int midTextColor;
    private int moreIconType;


    public RightMoreLayout(Context context) {
        this(context, null);
    }

    public RightMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RightMoreLayout, defStyleAttr, 0);
        leftBackgroundRes = ta.getResourceId(5, 0);
        leftTextColor = ta.getColor(7, getResources().getColor(R.color.color_999999));
        midTextColor = ta.getColor(9, getResources().getColor(R.color.color_333333));
        leftVisible = ta.getBoolean(8, true);
        labelVisible = ta.getBoolean(4, false);
        dividerVisible = ta.getBoolean(1, true);
        // The default 49 is run through dpToPx. For example, it becomes 147 px at density 3.
        contentHeight = ta.getDimensionPixelSize(0, dpToPx(context, 49));
        // A given size is read in pixels and converted back to sp, because setTextSize(float)
        // takes sp; without the attribute, 13 sp is used. Example: 39 px at scaledDensity 3
        // becomes 13.
        midTextSize = ta.hasValue(10) ? pxToSp(context, ta.getDimensionPixelSize(10, 0)) : 13;
        leftText = ta.getString(6);
        midText = ta.getString(3);
        moreIconType = ta.getInt(2, 1);


        // The hasValue check keeps the layout file's background when the attribute is absent,
        // since the default 0 is never applied.
        if (ta.hasValue(5))
            nameText.setBackgroundResource(leftBackgroundRes);
        // Only the inner container's height is set; this FrameLayout's own height still comes from
        // its layout params.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        lp.height = contentHeight;
        container.setLayoutParams(lp);
        nameText.setTextColor(leftTextColor);
        descText.setTextColor(midTextColor);
        descText.setTextSize(midTextSize);
        nameText.setText(leftText);
        nameText.setVisibility(leftVisible ? VISIBLE : GONE);
        labelText.setVisibility(labelVisible ? VISIBLE : GONE);
        dividerView.setVisibility(dividerVisible ? VISIBLE : GONE);
        labelText.setText(midText);
        //more
        if (moreIconType == 1) {
            moreIcon.setImageResource(R.drawable.icon_spec_more);
        } else {
            moreIcon.setImageResource(R.drawable.icon_next);
        }

        // Recycling must stay after the hasValue(5) check above, which still reads the array.
        ta.recycle();

    }

    private void initViews() {
        // With this as the root the layout is attached, so rootView is this FrameLayout and the
        // lookups search its new children.
        View rootView = View.inflate(context, R.layout.layout_right_more, this);
        labelText = rootView.findViewById(R.id.tv_label_right);
        moreIcon = rootView.findViewById(R.id.iv_more);
        nameText = rootView.findViewById(R.id.tv_name);
        descText = rootView.findViewById(R.id.tv_desc);
        container = rootView.findViewById(R.id.content_view);
        dividerView = rootView.findViewById(R.id.view_divider);
    }

    public void setLeftText(String leftText) {
        nameText.setText(leftText);
    }

    public void setMidText(String midText) {
        descText.setText(midText);
    }

    /**
     * 设置左侧文字背景
     */
    public void setLeftBackground(int leftBackground) {
        nameText.setBackgroundResource(leftBackground);
    }

    public void setLeftTextColor(int color) {
        nameText.setTextColor(color);

    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest integer: 49 dp at density 2.75 is
        // 134.75, which gives 135.
        return (int) (dpValue * scale + 0.5f);
    }


    public static int pxToSp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // The same rounding in reverse: 40 px at scaledDensity 3 is 13.33, which gives 13.
        return (int) (pxValue / fontScale + 0.5f);
    }
}
