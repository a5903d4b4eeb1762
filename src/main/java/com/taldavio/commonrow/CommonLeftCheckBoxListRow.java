/*
 * Builds a list row with a title and an animated checkbox, inflated from
 * common_left_checkbox_list_row, and with no icon view. Construction runs in two steps: the
 * attribute constructor stores height, title, divider and drawable settings in fields, then
 * initViews inflates the layout and uses those fields to choose a divider background, apply the
 * default height and set the title. Background setters are mirrored onto the inner root layout,
 * and setRootLeftPadding changes only the left padding of that root.
 */
package com.taldavio.commonrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavio.animationcheckbox.AnimationCheckBox;

public class CommonLeftCheckBoxListRow extends LinearLayout {

    protected TextView          titleView;
    protected AnimationCheckBox checkBox;
    protected LinearLayout      rootLayout;

    private Drawable iconDrawable;
    private boolean  heightSpecified;
    private boolean  footerDividerEnabled;
    private boolean  headerDividerEnabled;
    private String   title;

    public CommonLeftCheckBoxListRow(Context context) {
        super(context);
        initViews(context);
    }

    public CommonLeftCheckBoxListRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An explicit height is any non-empty layout_height other than "-2" or "-1"; with "-2" or
        // no value the row still gets common_list_row_height_3 from initViews.
        String attr = AttributeUtils.getAttributeValue(context, attrs, "layout_height");
        if (!TextUtils.isEmpty(attr) && !attr.equals(String.valueOf(FrameLayout.LayoutParams.WRAP_CONTENT)) && !attr.equals(String.valueOf(FrameLayout.LayoutParams.MATCH_PARENT))) {
            heightSpecified = true;
        }
        attr = AttributeUtils.getTextAttribute(context, attrs);
        if (!TextUtils.isEmpty(attr)) {
            title = attr;
        }
        // Divider flags are set only by the literal value "true"; "false" or anything else leaves
        // them off.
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

    private void initViews(Context context) {
        inflate(context, R.layout.common_left_checkbox_list_row, this);

        titleView = (TextView) findViewById(R.id.common_tv_title);
        checkBox = (AnimationCheckBox) findViewById(R.id.common_checkbox);
        rootLayout = (LinearLayout) findViewById(R.id.common_ll_root);

        // Header only gives the top frame, footer only the bottom frame, both the top-and-bottom
        // frame; with neither, res stays 0 and the layout's own background is kept.
        int res = 0;
        if (headerDividerEnabled && !footerDividerEnabled) {
            res = R.drawable.common_list_row1_frame_t;
        } else if (!headerDividerEnabled && footerDividerEnabled) {
            res = R.drawable.common_list_row1_frame_b;
        } else if (headerDividerEnabled && footerDividerEnabled) {
            res = R.drawable.common_list_row1_frame_tb;
        }

        // With the Context-only constructor heightSpecified is always false, so such rows always
        // receive the default height here.
        if (!heightSpecified) {
            setHeight((int) getResources().getDimension(R.dimen.common_list_row_height_3));
        }

        if (iconDrawable != null) {
        }

        if (res != 0) {
            // A background resource brings its own padding and overwrites the view's, so the
            // padding is captured first and restored right after setBackgroundResource.
            final int paddingLeft = rootLayout.getPaddingLeft();
            final int paddingTop = rootLayout.getPaddingTop();
            final int paddingRight = rootLayout.getPaddingRight();
            final int paddingBottom = rootLayout.getPaddingBottom();

            rootLayout.setBackgroundResource(res);

            rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
    }

    public AnimationCheckBox getCheckBox() {
        return checkBox;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * May be reached from the base View constructor before initViews assigns rootLayout, hence the
     * null check; once built, the color is set on this view and on the inner root.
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
     * The state read back through isEnabled() is passed to AttributeUtils.setEnabledRecursive with
     * this row, so the children follow the row's enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        AttributeUtils.setEnabledRecursive(this, isEnabled());
    }

    /**
     * Sets the inner root's height; the cast requires its layout params to be
     * LinearLayout.LayoutParams or a ClassCastException follows.
     */
    public void setHeight(int height) {
        LayoutParams lp = (LayoutParams) rootLayout.getLayoutParams();
        lp.height = height;
        rootLayout.setLayoutParams(lp);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Keeps the root's current top, right and bottom padding and replaces only the left: with
     * padding 16,8,16,8 and an argument of 32 the result is 32,8,16,8, all in pixels.
     */
    public void setRootLeftPadding(int paddingLeft) {
        final int paddingTop = rootLayout.getPaddingTop();
        final int paddingRight = rootLayout.getPaddingRight();
        final int paddingBottom = rootLayout.getPaddingBottom();

        rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
