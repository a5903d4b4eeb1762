/*
 * Shows a count between minus and plus buttons but never changes the count on a tap. A tap sends
 * the current count, the proposed count and a respond flag to the listener. The caller applies a
 * result by calling setShowerCount or setDefaultCount. Clicks are ignored while no listener is
 * set.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalor.app.R;

/**
 * Add-or-minus component, inflated from R.layout.layout_view_add_or_minus
 */

public class AddOrMinusView extends FrameLayout implements View.OnClickListener{

    private OnPrepareCountListener prepareListener;

    private TextView title;
    private TextView countShower;
    private FrameLayout minusLayout;
    private ImageView minusIcon;
    private FrameLayout addLayout;
    private ImageView addIcon;

    /**
     * Opaque value handed back unchanged with every add or minus request.
     */
    private Object tagData;

    /**
     * Set to 1 here, but the constructor's call to setDefaultCount(0) leaves it at 0.
     */
    private int count = 1;
    /**
     * Amount added or removed in each proposal. With count 3 and step 2, add proposes 5 and minus
     * proposes 1. Nothing clamps the result, so minus can propose negative counts.
     */
    private int step = 1;
    private boolean addRespond = true;    // default add
    private boolean subRespond = true;    // default sub

    public AddOrMinusView(Context context) {
        this(context, null);
    }

    public AddOrMinusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddOrMinusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout as children, so the lookups below
        // find its views.
        final View mContainer = LayoutInflater.from(context).inflate(R.layout.layout_view_add_or_minus, this);

        title = (TextView) mContainer.findViewById(R.id.tv_title);
        countShower = (TextView) mContainer.findViewById(R.id.tv_count_show);

        // minus
        minusLayout = (FrameLayout) mContainer.findViewById(R.id.fl_minus);
        // Both the frame and the icon inside it take taps and route to the same handler. A tap on
        // the icon therefore still counts.
        minusLayout.setOnClickListener(this);
        minusIcon = (ImageView) mContainer.findViewById(R.id.iv_minus);
        minusIcon.setOnClickListener(this);

        // add
        addLayout = (FrameLayout) mContainer.findViewById(R.id.fl_add);
        addLayout.setOnClickListener(this);
        addIcon = (ImageView) mContainer.findViewById(R.id.iv_add);
        addIcon.setOnClickListener(this);

        // Starts count and display at 0.
        setDefaultCount(0);
    }

    // sets count and display to the given value without asking the listener
    public void setDefaultCount(int defaultCount) {
        setShowerCount(defaultCount);
    }

    public void setTagData(Object tagData) {
        this.tagData = tagData;
    }

    public Object getTagData() {
        return tagData;
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text and visibility as they are. Nothing here
        // hides the title again.
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
            this.title.setVisibility(VISIBLE);
        }
    }

    public void setCountShowerTvColor(int color) {
        countShower.setTextColor(color);
    }

    /**
     * This and setDefaultCount are the only ways the stored count changes.
     */
    public void setShowerCount(int newCount) {
        countShower.setText(String.valueOf(newCount));
        count = newCount;
    }

    public void setMinIvResource(int drawResId) {
        minusIcon.setImageResource(drawResId);
    }

    public void setAddIvResource(int drawResId) {
        addIcon.setImageResource(drawResId);
    }

    /**
     * The value is not checked. A step of 0 proposes the same count, and a negative step reverses
     * add and minus.
     */
    public void setStepCount(int stepCount) {
        step = stepCount;
    }

    public void setOnPrepareCountAddOrMinusListener(OnPrepareCountListener onPrepareCountListener) {
        prepareListener = onPrepareCountListener;
    }

    // passed to the listener with each add request
    public void setAddRespond(boolean addRespond) {
        this.addRespond = addRespond;
    }

    // passed to the listener with each minus request
    public void setSubRespond(boolean subRespond) {
        this.subRespond = subRespond;
    }

    public int getCount() {
        return count;
    }

    public void onClick(View v) {
        // Views with any other id are ignored.
        switch (v.getId()) {
            case R.id.iv_add:
            case R.id.fl_add:
                notifyAdd();
                break;
            case R.id.iv_minus:
            case R.id.fl_minus:
                notifyMinus();
                break;
        }
    }

    private void notifyAdd() {
        if (null != prepareListener) {
            // The listener's boolean result is discarded, and count is left as it was.
            prepareListener.onPrepareAdd(tagData, count, count + step, addRespond);
        }
    }

    private void notifyMinus() {
        if (null != prepareListener) {
            prepareListener.onPrepareMinus(tagData, count, count - step, subRespond);
        }
    }

    public interface OnPrepareCountListener {
        boolean onPrepareAdd(Object tagData, int preCount, int afterCount, boolean addRespond);
        boolean onPrepareMinus(Object tagData, int preCount, int afterCount, boolean subRespond);
    }

}
