/*
 * Compound row that inflates common_list_row into itself. The attribute constructor reads the
 * height, title text and both divider flags from XML before initView runs, because initView uses
 * them to choose a background frame and a default height. The one-argument constructor leaves them
 * all unset, which gives no frame and the default height. The status view shows from the first
 * non-empty status text on.
 */
package com.taldavio.commonrow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 通用的列表行：左边图标和标题，右边状态文字和箭头 */
public class CommonListRow extends LinearLayout {

	protected ImageView imageIcon;
	protected ImageView imageRight;
	protected LinearLayout rootLayout;
	protected TextView statusView;
	protected TextView titleView;

	private boolean footerDividersEnabled;
	private boolean headerDividersEnabled;
	private boolean heightSet;
	private String titleText;

	public CommonListRow(final Context context) {
		super(context);
		initView(context);
	}

	public CommonListRow(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// heightSet is true only for an explicit height; fill_parent and wrap_content are compared
		// with the string forms of their constants.
		final String height = AttributeUtils.getAttributeValue(context, attrs, "layout_height");
		if (!TextUtils.isEmpty(height) && !height.equals(String.valueOf(LayoutParams.FILL_PARENT))
				&& !height.equals(String.valueOf(LayoutParams.WRAP_CONTENT))) {
			heightSet = true;
		}
		titleText = AttributeUtils.getTextAttribute(context, attrs);
		// Only the exact string "true" turns a divider on; a missing attribute leaves it off.
		headerDividersEnabled = "true".equals(AttributeUtils.getAttributeValue(context, attrs, "headerDividersEnabled"));
		footerDividersEnabled = "true".equals(AttributeUtils.getAttributeValue(context, attrs, "footerDividersEnabled"));
		initView(context);
	}

	private void initView(final Context context) {
		inflate(context, R.layout.common_list_row, this);

		imageIcon = (ImageView) findViewById(R.id.common_img_icon);
		titleView = (TextView) findViewById(R.id.common_tv_title);
		statusView = (TextView) findViewById(R.id.common_tv_status);
		imageRight = (ImageView) findViewById(R.id.common_img_right);
		rootLayout = (LinearLayout) findViewById(R.id.common_ll_root);

		int frame_id = 0;
		// A top frame for a header alone, a bottom frame for a footer alone, a top-and-bottom
		// frame for both; with neither, frame_id stays 0 and the background is left alone.
		if (headerDividersEnabled && !footerDividersEnabled) {
			frame_id = R.drawable.common_list_row1_frame_t;
		} else if (footerDividersEnabled && !headerDividersEnabled) {
			frame_id = R.drawable.common_list_row1_frame_b;
		} else if (headerDividersEnabled && footerDividersEnabled) {
			frame_id = R.drawable.common_list_row1_frame_tb;
		}
		if (frame_id != 0) {
			// 设置背景会重置内边距，所以先保存再恢复
			final int l = rootLayout.getPaddingLeft();
			final int t = rootLayout.getPaddingTop();
			final int r = rootLayout.getPaddingRight();
			final int b = rootLayout.getPaddingBottom();
			rootLayout.setBackgroundResource(frame_id);
			rootLayout.setPadding(l, t, r, b);
		}
		// Without an explicit height, the root layout gets the common_list_row_height_3 dimension,
		// which getDimension returns in pixels and the cast truncates.
		if (!heightSet) {
			final LayoutParams params = (LayoutParams) rootLayout.getLayoutParams();
			params.height = (int) getResources().getDimension(R.dimen.common_list_row_height_3);
			rootLayout.setLayoutParams(params);
		}
		// An empty XML title leaves whatever title the layout defines.
		if (!TextUtils.isEmpty(titleText)) {
			setTitleText(titleText);
		}
	}

	public ImageView getImageIcon() {
		return imageIcon;
	}

	public void setStatusText(final CharSequence text) {
		// Null or empty text is ignored: the old status text stays, and the view isn't hidden.
		if (!TextUtils.isEmpty(text)) {
			if (statusView.getVisibility() != VISIBLE) {
				statusView.setVisibility(VISIBLE);
			}
			statusView.setText(text);
		}
	}

	public void setStatusTextColor(final int color) {
		statusView.setTextColor(color);
	}

	/** 单位为sp */
	public void setStatusTextSize(final float size) {
		statusView.setTextSize(size);
	}

	public void setArrowVisible(final boolean visible) {
		imageRight.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setTitleText(final CharSequence text) {
		titleView.setText(text);
	}
}
