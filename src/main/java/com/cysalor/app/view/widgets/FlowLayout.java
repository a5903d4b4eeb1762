/*
 * Lays children out left to right in rows. A new row starts when the next child would pass the
 * available width or the row already holds maxItemsPerRow children. onMeasure and onLayout apply
 * the same wrap rule, with horizontalSpacing before the first child of a row and after every
 * child, and verticalSpacing above the first row and below each row. The constructor reads
 * spacing, the row limit, text size, padding, backgrounds and colors from the GoodsSpecLayout
 * styleable. These protected label fields are there for subclasses to read.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.cysalor.app.R;

/**
 * 流布局
 * 子View按行排列，当前行放不下或达到每行最大个数时换行
 */

public class FlowLayout extends ViewGroup {
    protected Context context;
    // 子View之间的水平方向上的间距，单位是像素
    protected int horizontalSpacing;
    // 子View之间的垂直方向上的间距，单位是像素
    protected int verticalSpacing;
    // 每行最多显示的子View的个数
    protected int maxItemsPerRow;
    protected float textSize; //标签的文本尺寸，单位是sp
    protected int labelSpacing; // 标签的内边距
    protected int normalBackground; // 标签的背景（默认状态）
    protected int selectedBackground;// 标签的背景（选择状态）
    protected int extraBackground;
    protected ColorStateList normalTextColor; // 标签的文字颜色（默认状态）
    protected ColorStateList selectedTextColor; // 标签的文字颜色（选择状态）
    protected ColorStateList disabledTextColor;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The indexes are positions in the GoodsSpecLayout styleable array. The defaults are 30 px
        // horizontal spacing, 20 px vertical spacing and 100 items per row.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.GoodsSpecLayout, defStyleAttr, 0);
        horizontalSpacing = attributes.getDimensionPixelSize(1, 30);
        verticalSpacing = attributes.getDimensionPixelSize(10, 20);
        maxItemsPerRow = attributes.getInt(2, 100);
        // Both sizes are converted from pixels to sp with pxToSp. With scaledDensity 3, the 12 px
        // default gives (int)(4 + 0.5) = 4.
        textSize = pxToSp(context, attributes.getDimensionPixelSize(9, 12));
        labelSpacing = pxToSp(context, attributes.getDimensionPixelSize(5, 12));
        normalBackground = attributes.getResourceId(0, 0);
        selectedBackground = attributes.getResourceId(6, 0);
        extraBackground = attributes.getResourceId(3, 0);
        normalTextColor = attributes.getColorStateList(8);
        selectedTextColor = attributes.getColorStateList(7);
        disabledTextColor = attributes.getColorStateList(4);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec); //widthMode等于MeasureSpec.EXACTLY，则表示父容器告诉FlowLayout宽度为多少
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Starts at one verticalSpacing, so a layout with no children measures to that height. Its
        // width stays 0 unless the width spec is EXACTLY.
        int heightUsed = verticalSpacing; //已添加的行的高度和
        // Starts at horizontalSpacing, the left gap of the first row.
        int lastLineRightSpace = horizontalSpacing;//当前行已占用的宽度
        int childCount = this.getChildCount();
        int childrenMeasuredWidth = 0; //子View横向测量宽度
        int lineCount = 0; //当前行已添加的子View个数

        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int paddingX = child.getPaddingLeft() + child.getPaddingRight();
            int paddingY = child.getPaddingTop() + child.getPaddingBottom();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, paddingX, lp.width);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, paddingY, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The first child sets the first row's height: spacing above, plus its own height,
            // plus spacing below.
            if (i == 0) {
                heightUsed = verticalSpacing + childHeight + verticalSpacing;
            }
            // 如果当前行放不下下一个child，
            // 或者达到设置的最大显示的个数，都需要换行
            if (lastLineRightSpace + childWidth + horizontalSpacing > widthSize || lineCount == maxItemsPerRow) {
                // A new row records the finished row's width and adds the new child's height plus
                // one spacing. The row then starts with the left gap, the child width and the
                // trailing gap.
                childrenMeasuredWidth = Math.max(childrenMeasuredWidth, lastLineRightSpace);
                heightUsed += childHeight + verticalSpacing;
                lastLineRightSpace = childWidth + horizontalSpacing + horizontalSpacing;
                lineCount = 1;
            } else {
                lineCount++;
                lastLineRightSpace += childWidth + horizontalSpacing;
                // The width keeps the maximum of finished rows and the current row.
                childrenMeasuredWidth = Math.max(childrenMeasuredWidth, lastLineRightSpace);
            }
        }
        // With EXACTLY the spec sizes are used. Otherwise the widest row and the summed row
        // heights are reported.
        childrenMeasuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : childrenMeasuredWidth;
        heightUsed = heightMode == MeasureSpec.EXACTLY ? heightSize : heightUsed;
        this.setMeasuredDimension(childrenMeasuredWidth, heightUsed);
    }

    @Override
    protected void onLayout(boolean b, int l, int t, int r, int b1) {
        // Uses the final width rather than the spec and repeats the wrap rule from onMeasure, so
        // children land in the rows that were measured.
        int layoutWidthSize = this.getWidth();
        int nextLeft = horizontalSpacing;
        int nextTop = verticalSpacing;
        int childCount = this.getChildCount();
        int lineCount = 0;
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int left;
            if (nextLeft + childWidth + horizontalSpacing > layoutWidthSize || lineCount == maxItemsPerRow) {
                // The top moves down by the height of the child that opens the new row, plus
                // verticalSpacing.
                nextTop += childHeight + verticalSpacing;
                left = horizontalSpacing;
                nextLeft = childWidth + horizontalSpacing + horizontalSpacing;
                lineCount = 1;
            } else {
                left = nextLeft;
                nextLeft += childWidth + horizontalSpacing;
                lineCount++;
            }

            child.layout(left, nextTop, left + childWidth, nextTop + childHeight);
        }
    }

    /***
     * dp转换为px
     */
    public int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 5 dp at
        // density 2.5 is 12.5 + 0.5 = 13.
        return (int) (dpValue * scale + 0.5f);
    }

    /***
     * px转换为sp
     */
    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale. The result is rounded the same way as in
        // dpToPx.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
