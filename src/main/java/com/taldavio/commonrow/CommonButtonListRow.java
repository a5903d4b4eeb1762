/*
 * Compound list row that inflates a fixed layout into itself and exposes its icon, title, summary,
 * status, right image, text input and delay button. The XML constructor first reads height, title,
 * divider flags and icon into fields. initView, run at the end of both constructors, then uses
 * those fields to size the row, pick a divider frame and fill in the title and icon. After that,
 * setters change single children or replace the contents of the left, middle or right containers,
 * and the background overrides copy each background onto the root layout too.
 */
package com.taldavio.commonrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalor.app.view.widgets.DelayButton;

/**
 * 列表行控件：图标、标题、摘要、状态、输入框与延时按钮
 * 
 */
public class CommonButtonListRow extends LinearLayout {

	protected ImageView iconView;
	protected TextView titleView;
	protected TextView summaryView, statusView;
	protected ImageView rightView;
	protected LinearLayout rootLayout;

	/**
	 * The title comes from the XML text attribute and is applied at the end of initView.
	 */
	private String title;

	/**
	 * Together with footerDividersEnabled, this picks the root layout's background frame in
	 * initView.
	 */
	private boolean headerDividersEnabled;
	private boolean footerDividersEnabled;
	/**
	 * True when the XML gave a fixed height, which stops initView from forcing the default row
	 * height.
	 */
	private boolean hasHeight;
	private Drawable icon;
	private EditText editText;
	private DelayButton delayButton;

	/**
	 * With no attributes, every flag stays false, so initView applies the default height, no
	 * divider frame and no title.
	 */
	public CommonButtonListRow(Context context) {
		super(context);
		initView(context);
	}

	public CommonButtonListRow(Context context, AttributeSet attrs) {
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
		String headerAtr = AttributeUtils.getAttributeValue(context, attrs, "headerDividersEnabled");
		// Only the exact string "true" enables the divider.
		if (!TextUtils.isEmpty(headerAtr) && headerAtr.equals("true")) {
			headerDividersEnabled = true;
		}
		String footerAtr = AttributeUtils.getAttributeValue(context, attrs, "footerDividersEnabled");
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
		inflate(context, R.layout.common_button_list_row, this);
		iconView = (ImageView) findViewById(R.id.common_img_icon);
		titleView = (TextView) findViewById(R.id.common_tv_title);
		summaryView = (TextView) findViewById(R.id.common_tv_summary);
		statusView = (TextView) findViewById(R.id.common_tv_status);
		rightView = (ImageView) findViewById(R.id.common_img_right);
		rootLayout = (LinearLayout) findViewById(R.id.common_ll_root);
		editText = (EditText) findViewById(R.id.common_et_input);
		delayButton = (DelayButton) findViewById(R.id.delay_button);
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
		// The height goes on rootLayout's layout params, not on this view's own.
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

	/** 设置子View的右边距,child的父布局必须是LinearLayout */
	private void setChildMarginRight(int childId, int rightMargin) {
		View v = findViewById(childId);
		LayoutParams params = (LayoutParams) v.getLayoutParams();
		params.rightMargin = rightMargin;
		v.setLayoutParams(params);
	}

	/** child必须是LinearLayout类型，清空其中的View后加入childView */
	private void setChildView(int childId, View childView) {
		LinearLayout ll = (LinearLayout) findViewById(childId);
		ll.removeAllViews();
		ll.addView(childView);
	}

	/**
	 * child必须是LinearLayout类型,清空其中的View后填充布局
	 * 
	 */
	private void inflateChildView(int childId, int childLayoutResId) {
		LinearLayout left_ll = (LinearLayout) findViewById(childId);
		left_ll.removeAllViews();
		// Inflating with a parent attaches the new views to that container, after its old children
		// were removed.
		inflate(getContext(), childLayoutResId, left_ll);
	}

	/**
	 * 各个ChildView的操作
	 * 
	 */
	public ImageView getImageIcon() {
		return iconView;
	}

	public ImageView getImageRight() {
		return rightView;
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
	
	public DelayButton getDelayButton() {
		return delayButton;
	}

	public void setEdittextHint(int resid) {
		editText.setHint(resid);
	}

	public String getEdittext() {
		// The text is trimmed, so an entry of only spaces gives an empty string.
		return editText.getText().toString().trim();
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
		// The cast expects rootLayout's params to be LinearLayout.LayoutParams.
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

	public void setImageRight(Drawable d) {
		if (d != null) {
			if (rightView != null) {
				rightView.setVisibility(View.VISIBLE);
				rightView.setImageDrawable(d);
			} else {
				rightView.setVisibility(View.GONE);
				rightView.setImageDrawable(null);
			}
		} else {
			// A null drawable hides the right image and clears it.
			rightView.setVisibility(View.GONE);
			rightView.setImageDrawable(null);
		}
	}

	public void setLeftView(int leftViewResId) {
		inflateChildView(R.id.common_ll_left, leftViewResId);
	}

	/** 添加LeftView */
	public void setLeftView(View leftView) {
		setChildView(R.id.common_ll_left, leftView);
	}

	public void setMarginLeftMiddle(int rightMargin) {
		// Sets the icon's right margin, which is the gap before the middle area.
		setChildMarginRight(R.id.common_img_icon, rightMargin);
	}

	public void setMarginMiddleRight(int rightMargin) {
		// Sets the middle container's right margin, which is the gap before the right area.
		setChildMarginRight(R.id.common_ll_middle, rightMargin);
	}

	public void setMiddleView(int middleViewResId) {
		inflateChildView(R.id.common_ll_middle, middleViewResId);
	}

	public void setMiddleView(View middleView) {
		setChildView(R.id.common_ll_middle, middleView);
	}

	public void setRightView(int rightViewResId) {
		inflateChildView(R.id.common_ll_right, rightViewResId);
	}

	/** 添加RightView */
	public void setRightView(View rightView) {
		setChildView(R.id.common_ll_right, rightView);
	}

	public void setStatusText(int textResId) {
		setStatusText(getResources().getString(textResId));
	}

	public void setStatusText(CharSequence text) {
		// Null or empty text is ignored, so the status keeps its previous text and visibility.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (statusView.getVisibility() != View.VISIBLE) {
			statusView.setVisibility(View.VISIBLE);
		}
		statusView.setText(text);
	}
	
	public String getStatusText() {
		return statusView.getText().toString();
	}

	public void setSummaryText(int textResId) {
		setSummaryText(getResources().getString(textResId));
	}

	public void setSummaryText(CharSequence text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (summaryView.getVisibility() != View.VISIBLE) {
			// The first non-empty summary that makes the summary visible also switches the row to
			// the height_1 dimension, overriding even a height given in XML. Later calls keep that
			// height.
			summaryView.setVisibility(View.VISIBLE);
			setHeight((int) getResources().getDimension(R.dimen.common_list_row_height_1));
		}
		summaryView.setText(text);
	}

	/** 设置标题文本 */
	public void setTitleText(int textResId) {
		titleView.setText(textResId);
	}

	public void setTitleText(CharSequence text) {
		titleView.setText(text);
	}
}
