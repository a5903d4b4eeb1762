/*
 * Lays out a list of strings as tag views that flow left to right and wrap into rows. setTags
 * inflates one view per string from itemLayoutRes and shortens long text. It also gives each view
 * a click handler that can keep a single highlighted tag and that reports the tag's index and
 * string to OnTagClickListener. Placement happens while measuring: onMeasure records the available
 * width in measuredWidth, measures the children, then calls layoutChildren. layoutChildren
 * positions each child and returns the height the rows need; onLayout does not move them.
 */
package com.cysalor.app.view.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavio.roundview.RoundTextView;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.util.CysaLorHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 标签流式布局
 */
public class TagGroup extends ViewGroup {

    private static final String TAG = "TagGroup";
    private LayoutInflater inflater;
    private OnTagClickListener onTagClickListener;
    private List<String> tags;
    private int tagHorizontalSpacing;
    private int tagVerticalSpacing;
    private boolean interceptTouchEnabled;
    /**
     * 单选
     */
    private boolean singleSelect;
    /**
     * 文本最大长度，默认10
     */
    private int maxTagLength;
    private int itemLayoutRes;
    private int measuredWidth;
    private int measuredHeight;
    private RoundTextView selectedTextView;
    private Context context;
    private List<RoundTextView> textViews = new ArrayList<>();

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Reads the spacings, the intercept flag, the single-select flag, the text cap and the
        // item layout from styled attributes. Fallbacks are 10dp, 8dp, true, false, 10 characters
        // and item_tag_default.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagGroup, defStyleAttr, defStyleAttr);
        tagHorizontalSpacing = a.getDimensionPixelSize(2, CysaLorHelper.dpToPx(10.0F));
        tagVerticalSpacing = a.getDimensionPixelSize(3, CysaLorHelper.dpToPx(8.0F));
        interceptTouchEnabled = a.getBoolean(1, true);
        singleSelect = a.getBoolean(5, false);
        maxTagLength = a.getInt(4, 10);
        itemLayoutRes = a.getResourceId(0, R.layout.item_tag_default);
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag false, this returns true for every event, so touches stop here and tag
        // clicks never reach the children. With it true, the default ViewGroup decision applies.
        return !interceptTouchEnabled || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        int measuredDimensionHeight = layoutChildren(0, 0);
        final int measuredDimensionWidth = measuredWidth;
        // An EXACTLY height spec is used as given. Otherwise the height is the bottom of the last
        // row, which is 0 when there are no children.
        setMeasuredDimension(measuredDimensionWidth, heightMode == MeasureSpec.EXACTLY ? measuredHeight
                : measuredDimensionHeight);
    }

    // Places the children row by row and returns the bottom of the last row
    private int layoutChildren(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int right = x + childWidth;
            if (i == 0) {
                // y holds the bottom edge of the current row, so the first child sets it to its
                // own height.
                y = childHeight;
            }
            // A child wraps when its right edge plus one horizontal gap would pass measuredWidth.
            // For example, with width 300, gaps 10 and 8, and three 100x30 children: the first
            // goes at 0..100 and the second at 110..210. The third needs 320+10 > 300, so it
            // starts a new row with top 38, and the method returns 68.
            if (tagHorizontalSpacing + right > measuredWidth) {
                y += tagVerticalSpacing + childHeight;
                child.layout(0, y - childHeight, childWidth + 0, y);
                x = childWidth + tagHorizontalSpacing + 0;
            } else {
                child.layout(right - childWidth, y - childHeight, right, y);
                x = right + tagHorizontalSpacing;
            }
        }
        return y;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
        textViews.clear();
        removeAllViews();
        if (this.tags != null && this.tags.size() > 0) {
            for (int i = 0; i < this.tags.size(); i++) {
                // Inflated with no parent, so the root's own size params are dropped and
                // WRAP_CONTENT is set explicitly. The root must be a RoundTextView, or the cast
                // when it is stored fails.
                final TextView itemView = (TextView) inflater.inflate(itemLayoutRes, null);
                LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(itemParams);
                // Text longer than maxTagLength is cut and given an ellipsis. With the default 10,
                // a 12-character tag keeps its first 10 characters plus the ellipsis.
                if (!StringUtils.isEmpty(this.tags.get(i)) && this.tags.get(i).length() > maxTagLength) {
                    itemView.setText(this.tags.get(i).substring(0, maxTagLength) + "…");
                } else {
                    itemView.setText(this.tags.get(i));
                }
                itemView.setTag(1);
                final int finalI = i;
                itemView.setOnClickListener(v -> {
                    // In single-select mode, the previously highlighted tag gets back the
                    // color_f2f2f2 background and color_333333 text. The clicked tag takes
                    // color_f91c4c and color_FFFFFF and becomes selectedTextView.
                    if (singleSelect) {
                        if (selectedTextView != null) {
                            selectedTextView.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_f2f2f2));
                            selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                        }
                        RoundTextView selectedTextView = ((RoundTextView) v);
                        selectedTextView.getDelegate().setBackgroundColor(ContextCompat.getColor(context, R.color.color_f91c4c));
                        selectedTextView.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
                        this.selectedTextView = selectedTextView;
                    }
                    if (onTagClickListener != null) {
                        // The string is looked up in tags at click time, using the index captured
                        // when the view was made.
                        onTagClickListener.onTagClick(finalI, this.tags.get(finalI));
                    }
                });
                addView(itemView);
                textViews.add((RoundTextView) itemView);
            }
        }
        postInvalidate();
    }

    public List<RoundTextView> getTextViewList() {
        // Returns the internal list itself, which each setTags call clears and refills.
        return textViews;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public List<String> getTags() {
        return tags;
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String content);
    }

}
