/*
 * Builds a list row with an icon, title, summary, status text, right image and an EditText,
 * inflated from common_list_input_row, whose left, middle and right containers can be replaced at
 * run time. The attribute constructor stores height, title, divider and drawable settings before
 * initViews inflates the layout and applies them. Text and input calls go straight to the child
 * views, and setSummaryText also makes the row taller the first time it shows a summary.
 * Background and height calls reach the inner root layout, and the container setters empty a
 * container before inserting new content.
 */
package com.taldavio.commonrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonListInputRow extends LinearLayout {

    protected LinearLayout rootLayout;
    protected ImageView    imageIcon;
    protected TextView     titleView;
    protected TextView     summaryView;
    protected TextView     statusView;
    protected ImageView    imageRight;

    private EditText editText;
    private Drawable iconDrawable;
    private boolean  heightSpecified;
    private boolean  footerDividerEnabled;
    private boolean  headerDividerEnabled;
    private String   title;

    public CommonListInputRow(Context context) {
        super(context);
        initViews(context);
    }

    public CommonListInputRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any non-empty layout_height other than "-2" (WRAP_CONTENT) or "-1" (MATCH_PARENT) counts
        // as explicit and stops initViews from applying the default height.
        String attr = AttributeUtils.getAttributeValue(context, attrs, "layout_height");
        if (!TextUtils.isEmpty(attr) && !attr.equals(String.valueOf(FrameLayout.LayoutParams.WRAP_CONTENT)) && !attr.equals(String.valueOf(FrameLayout.LayoutParams.MATCH_PARENT))) {
            heightSpecified = true;
        }
        attr = AttributeUtils.getTextAttribute(context, attrs);
        if (!TextUtils.isEmpty(attr)) {
            title = attr;
        }
        // Only the literal value "true" turns a divider on.
        attr = AttributeUtils.getAttributeValue(context, attrs, "headerDividersEnabled");
        if (!TextUtils.isEmpty(attr) && attr.equals("true")) {
            headerDividerEnabled = true;
        }
        attr = AttributeUtils.getAttributeValue(context, attrs, "footerDividersEnabled");
        if (!TextUtils.isEmpty(attr) && attr.equals("true")) {
            footerDividerEnabled = true;
        }
        iconDrawable = AttributeUtils.getDrawableAttribute(context, attrs, "");
        initViews(context);
    }

    /**
     * 设置组件右外边距
     *
     * @param viewId 组件id
     * @param right  右外边距
     */
    private void setRightMarginById(int viewId, int right) {
        // The cast assumes the target's parent is a LinearLayout; margins are in pixels, and any
        // other kind of layout params throws ClassCastException.
        View view = findViewById(viewId);
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.rightMargin = right;
        view.setLayoutParams(lp);
    }

    private void setContainerChild(int viewId, View view) {
        LinearLayout container = (LinearLayout) findViewById(viewId);
        // Emptying the container first leaves exactly the given view inside; that view must not
        // already have a parent, or addView throws IllegalStateException.
        container.removeAllViews();
        container.addView(view);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.common_list_input_row, this);

        imageIcon = (ImageView) findViewById(R.id.common_img_icon);
        titleView = (TextView) findViewById(R.id.common_tv_title);
        summaryView = (TextView) findViewById(R.id.common_tv_summary);
        statusView = (TextView) findViewById(R.id.common_tv_status);
        imageRight = (ImageView) findViewById(R.id.common_img_right);
        rootLayout = (LinearLayout) findViewById(R.id.common_ll_root);
        editText = (EditText) findViewById(R.id.common_et_input);

        // Each enabled divider combination sets res to a nonzero frame, but below res only decides
        // whether a background is applied, and the same normal top-and-bottom frame is used in all
        // three cases.
        int res = 0;
        if (headerDividerEnabled && !footerDividerEnabled) {
            res = R.drawable.common_list_row1_frame_t;
        } else if (!headerDividerEnabled && footerDividerEnabled) {
            res = R.drawable.common_list_row1_frame_b;
        } else if (headerDividerEnabled && footerDividerEnabled) {
            res = R.drawable.common_list_row1_frame_tb;
        }

        if (!heightSpecified) {
            setHeight((int) getResources().getDimension(R.dimen.common_list_row_height_3));
        }

        if (iconDrawable != null) {
            setImageIcon(iconDrawable);
        }

        if (res != 0) {
            // Setting the background replaces the root's padding with the drawable's, so the old
            // padding is saved and restored around the call.
            final int paddingLeft = rootLayout.getPaddingLeft();
            final int paddingTop = rootLayout.getPaddingTop();
            final int paddingRight = rootLayout.getPaddingRight();
            final int paddingBottom = rootLayout.getPaddingBottom();
            rootLayout.setBackgroundResource(R.drawable.common_list_row1_frame_tb_normal);
            rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
    }

    /**
     * 清空指定容器后将布局填充进去
     *
     * @param viewId   容器id
     * @param layoutId layout 的资源id
     */
    private void inflateContainer(int viewId, int layoutId) {
        final LinearLayout container = (LinearLayout) findViewById(viewId);
        // The layout is inflated with the container as parent, so its root is attached inside the
        // container rather than returned loose.
        container.removeAllViews();
        inflate(getContext(), layoutId, container);
    }

    public ImageView getImageIcon() {
        return imageIcon;
    }

    public ImageView getImageRight() {
        return imageRight;
    }

    public TextView getStatusView() {
        return statusView;
    }

    public TextView getSummaryView() {
        return summaryView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Returns the live EditText, so callers can attach listeners or change settings the setters
     * below do not cover.
     */
    public EditText getEditTextView() {
        return editText;
    }

    public void setEdittextHint(int resId) {
        editText.setHint(resId);
    }

    /**
     * The index must lie within the current text length or EditText throws
     * IndexOutOfBoundsException; for example, setEdittext("abc") then setEdittextSelection(3) puts
     * the cursor at the end.
     */
    public void setEdittextSelection(int index) {
        editText.setSelection(index);
    }

    public void setEdittext(String value) {
        editText.setText(value);
    }

    public void setEdittextInputType(int type) {
        editText.setInputType(type);
    }

    public void setEdittextEnable(boolean enable) {
        editText.setEnabled(enable);
    }

    /**
     * Surrounding whitespace is trimmed, so "  42 " comes back as "42" and a blank field as an
     * empty string.
     */
    public String getEdittext() {
        return editText.getText().toString().trim();
    }

    /**
     * The base View constructor can set a background before initViews assigns rootLayout, so the
     * null check is needed; afterwards both this view and the root get the color.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (rootLayout != null) {
            rootLayout.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (rootLayout != null) {
            rootLayout.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (rootLayout != null) {
            rootLayout.setBackgroundResource(resid);
        }
    }

    /**
     * The resulting state goes to AttributeUtils.setEnabledRecursive with this row;
     * setEdittextEnable, by contrast, touches only the EditText.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        AttributeUtils.setEnabledRecursive(this, isEnabled());
    }

    /**
     * Changes the inner root's height and also backs the automatic growth in setSummaryText; the
     * cast requires LinearLayout.LayoutParams on the root.
     */
    public void setHeight(int height) {
        LayoutParams lp = (LayoutParams) rootLayout.getLayoutParams();
        lp.height = height;
        rootLayout.setLayoutParams(lp);
    }

    public void setImageIcon(int resId) {
        setImageIcon(getResources().getDrawable(resId));
    }

    /**
     * A null drawable hides the icon with GONE so it takes no space; a non-null one shows it.
     */
    public void setImageIcon(Drawable drawable) {
        if (drawable != null) {
            imageIcon.setVisibility(View.VISIBLE);
            imageIcon.setImageDrawable(drawable);
        } else {
            imageIcon.setVisibility(View.GONE);
            imageIcon.setImageDrawable(null);
        }
    }

    public void setImageRight(Drawable drawable) {
        if (drawable != null) {
            if (imageRight != null) {
                imageRight.setVisibility(View.VISIBLE);
                imageRight.setImageDrawable(drawable);
            } else {
                imageRight.setVisibility(View.GONE);
                imageRight.setImageDrawable(null);
            }
        } else {
            // A null drawable hides the right image and clears it.
            imageRight.setVisibility(View.GONE);
            imageRight.setImageDrawable(null);
        }
    }

    /**
     * 把布局填充到左边容器中
     */
    public void setLeftView(int layoutId) {
        inflateContainer(R.id.common_ll_left, layoutId);
    }

    public void setLeftView(View view) {
        setContainerChild(R.id.common_ll_left, view);
    }

    /**
     * Sets the icon's right margin in pixels.
     */
    public void setMarginLeftMiddle(int right) {
        setRightMarginById(R.id.common_img_icon, right);
    }

    /**
     * Sets the middle container's right margin in pixels.
     */
    public void setMarginMiddleRight(int right) {
        setRightMarginById(R.id.common_ll_middle, right);
    }

    /**
     * 把布局填充到中间容器中
     */
    public void setMiddleView(int layoutId) {
        inflateContainer(R.id.common_ll_middle, layoutId);
    }

    public void setMiddleView(View view) {
        setContainerChild(R.id.common_ll_middle, view);
    }

    /**
     * 把布局填充到右边容器中
     */
    public void setRightView(int layoutId) {
        inflateContainer(R.id.common_ll_right, layoutId);
    }

    public void setRightView(View view) {
        setContainerChild(R.id.common_ll_right, view);
    }

    public void setStatusText(int resId) {
        setStatusText(getResources().getString(resId));
    }

    /**
     * Empty or null text returns early without touching the view, so this cannot clear or hide the
     * status; otherwise the view is made visible and given the text.
     */
    public void setStatusText(CharSequence status) {
        if (TextUtils.isEmpty(status)) {
            return;
        }
        if (statusView.getVisibility() != View.VISIBLE) {
            statusView.setVisibility(View.VISIBLE);
        }
        statusView.setText(status);
    }

    /**
     * Returns the text untrimmed, unlike getEdittext.
     */
    public String getStatusText() {
        return statusView.getText().toString();
    }

    public void setSummaryText(int resId) {
        setSummaryText(getResources().getString(resId));
    }

    /**
     * Like setStatusText, empty input is ignored. The first time the summary becomes visible, the
     * row height switches to common_list_row_height_1, replacing any height set before; later
     * calls only update the text.
     */
    public void setSummaryText(CharSequence summary) {
        if (TextUtils.isEmpty(summary)) {
            return;
        }
        if (summaryView.getVisibility() != View.VISIBLE) {
            summaryView.setVisibility(View.VISIBLE);
            setHeight((int) getResources().getDimension(R.dimen.common_list_row_height_1));
        }
        summaryView.setText(summary);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Returns the title text as shown, without trimming.
     */
    public String getTitleText() {
        return titleView.getText().toString();
    }
}
