/*
 * Compound list row with an icon, a title and an animated checkbox. The XML constructor reads
 * height, title, divider flags and icon into fields. initView then inflates the layout, binds the
 * children and applies those fields. Background setters are copied onto the root layout, and
 * setEnabled spreads the state to the children.
 */
package com.taldavio.commonrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavio.animationcheckbox.AnimationCheckBox;

/**
 * 列表行控件：图标、标题与复选框
 * 
 */
public class CommonCheckBoxListRow extends LinearLayout {

	protected ImageView iconView;
	protected TextView titleView;
	protected AnimationCheckBox checkBox;
	protected LinearLayout rootLayout;

	private String title;

	private boolean headerDividersEnabled;
	private boolean footerDividersEnabled;
	/**
	 * True when the XML gave a fixed height, which stops initView from forcing the default row
	 * height.
	 */
	private boolean hasHeight;
	private Drawable icon;

	public CommonCheckBoxListRow(Context context) {
		super(context);
		initView(context);
	}

	public CommonCheckBoxListRow(Context context, AttributeSet attrs) {
		super(context, attrs);

		String layoutHeight = AttributeUtils.getAttributeValue(context, attrs, "layout_height");
		// A literal size counts as fixed. The string forms of WRAP_CONTENT and MATCH_PARENT ("-2"
		// and "-1") and an absent value do not.
		if (!TextUtils.isEmpty(layoutHeight) && !layoutHeight.equals(String.valueOf(LayoutParams.WRAP_CONTENT))
				&& !layoutHeight.equals(String.valueOf(LayoutParams.MATCH_PARENT))) {
			hasHeight = true;
		}
		String titleAtr = AttributeUtils.getTextAttribute(context, attrs);
		if (!TextUtils.isEmpty(titleAtr)) {
			title = titleAtr;
		}
		String headerAtr = AttributeUtils.getAttributeValue(context, attrs,
				"headerDividersEnabled");
		// Only the exact string "true" enables the divider.
		if (!TextUtils.isEmpty(headerAtr) && headerAtr.equals("true")) {
			headerDividersEnabled = true;
		}
		String footerAtr = AttributeUtils.getAttributeValue(context, attrs,
				"footerDividersEnabled");
		if (!TextUtils.isEmpty(footerAtr) && footerAtr.equals("true")) {
			footerDividersEnabled = true;
		}
		// drawable
		icon = AttributeUtils.getDrawableAttribute(context, attrs, "");

		// initView must run last because it reads the fields set above.
		initView(context);
	}

	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		inflate(context, R.layout.common_checkbox_list_row, this);
		// In this layout the icon comes from the common_img_avatar id.
		iconView = (ImageView) findViewById(R.id.common_img_avatar);
		titleView = (TextView) findViewById(R.id.common_tv_title);
		checkBox = (AnimationCheckBox) findViewById(R.id.common_checkbox);
		rootLayout = (LinearLayout) findViewById(R.id.common_ll_root);
		// Zero means no frame. Header only gives the _t frame, footer only gives _b, both give
		// _tb, and neither leaves the background untouched.
		int backgroundResId = 0;
		if (headerDividersEnabled && !footerDividersEnabled) {
			backgroundResId = R.drawable.common_list_row1_frame_t;
		} else if (!headerDividersEnabled && footerDividersEnabled) {
			backgroundResId = R.drawable.common_list_row1_frame_b;
		} else if (headerDividersEnabled && footerDividersEnabled) {
			backgroundResId = R.drawable.common_list_row1_frame_tb;
		}
		if (!hasHeight) {
			setHeight((int) getResources().getDimension(R.dimen.common_list_row_height_3));
		}
		if (icon != null) {
			setImageIcon(icon);
		}
		if (backgroundResId != 0) {
			// Padding is saved before the background is set and restored after it, because setting
			// a background drawable can replace padding with the drawable's own.
			int paddingLeft = rootLayout.getPaddingLeft();
			int paddingTop = rootLayout.getPaddingTop();
			int paddingRight = rootLayout.getPaddingRight();
			int paddingBottom = rootLayout.getPaddingBottom();

			rootLayout.setBackgroundResource(backgroundResId);

			rootLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
		if (!TextUtils.isEmpty(title)) {
			setTitleText(title);
		}
	}

	/**
	 * 各个ChildView的操作
	 * 
	 */
	public ImageView getImageIcon() {
		return iconView;
	}

	public AnimationCheckBox getCheckBox() {
		return checkBox;
	}

	public TextView getTitleView() {
		return titleView;
	}

	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		// The null check covers calls made before initView has bound rootLayout.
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

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// isEnabled() is passed rather than the argument, so the children follow the state this
		// view actually took.
		AttributeUtils.setEnabledRecursive(this, this.isEnabled());
	}

	public void setHeight(int height) {
		// The height goes on rootLayout's layout params, which the cast expects to be
		// LinearLayout.LayoutParams.
		LayoutParams params = (LayoutParams) rootLayout.getLayoutParams();
		params.height = height;
		rootLayout.setLayoutParams(params);
	}

	public void setImageIcon(int drawableResId) {
		setImageIcon(getResources().getDrawable(drawableResId));
	}

	public void setImageIcon(Drawable d) {
		// A null drawable hides the icon with GONE and clears it, so the icon frees its space.
		if (d != null) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageDrawable(d);
		} else {
			iconView.setVisibility(View.GONE);
			iconView.setImageDrawable(null);
		}
	}

	/** 设置标题文本 */
	public void setTitleText(int textResId) {
		titleView.setText(textResId);
	}

	public void setTitleText(CharSequence text) {
		titleView.setText(text);
	}
}
