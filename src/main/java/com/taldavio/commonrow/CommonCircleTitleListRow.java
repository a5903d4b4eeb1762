/*
 * A list-row widget with a left icon, a title, a status text and one right image, plus left,
 * middle and right containers whose content can be replaced. Its XML constructor reads the layout
 * height, title, divider flags and a drawable into fields. initView then inflates the layout,
 * binds the child views and applies those fields, so the fields must be set before initView runs.
 * Unlike CommonCircleRightListRow, the drawable read from XML goes to the left icon. Background,
 * height and margin changes are routed to the inner views.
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

public class CommonCircleTitleListRow extends LinearLayout {

	protected ImageView imageIcon;
	protected ImageView imageRight;
	protected LinearLayout rootLayout;
	protected TextView statusView;
	protected TextView titleView;

	private boolean footerDividersEnabled;
	private boolean headerDividersEnabled;
	/**
	 * Set when XML gave a height other than fill-parent or wrap-content; it keeps initView from
	 * applying the default row height.
	 */
	private boolean heightSet;
	private String titleText;
	private Drawable iconDrawable;

	public CommonCircleTitleListRow(final Context context) {
		super(context);
		initView(context);
	}

	public CommonCircleTitleListRow(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		// "-1" and "-2" are the string forms of FILL_PARENT and WRAP_CONTENT; any other non-empty
		// value marks the height as explicit.
		final String height = AttributeUtils.getAttributeValue(context, attrs, "layout_height");
		if (!TextUtils.isEmpty(height)) {
			if (!height.equals(String.valueOf(LayoutParams.FILL_PARENT)) && !height.equals(String.valueOf(LayoutParams.WRAP_CONTENT))) {
				heightSet = true;
			}
		}

		final String title = AttributeUtils.getTextAttribute(context, attrs);
		if (!TextUtils.isEmpty(title)) {
			titleText = title;
		}

		final String headerDividersEnabled = AttributeUtils.getAttributeValue(context, attrs, "headerDividersEnabled");
		if (!TextUtils.isEmpty(headerDividersEnabled)) {
			// Only the exact string "true" enables a divider; any other value leaves the flag
			// false.
			if (headerDividersEnabled.equals("true")) {
				this.headerDividersEnabled = true;
			}
		}

		final String footerDividersEnabled = AttributeUtils.getAttributeValue(context, attrs, "footerDividersEnabled");
		if (!TextUtils.isEmpty(footerDividersEnabled)) {
			if (footerDividersEnabled.equals("true")) {
				this.footerDividersEnabled = true;
			}
		}

		final Drawable icon = AttributeUtils.getDrawableAttribute(context, attrs, "");
		iconDrawable = icon;

		// Must come after the attribute reads, because initView decides height, frame, icon and
		// title from these fields.
		initView(context);
	}

	private void setViewRightMargin(final int viewResourceId, final int marginRight) {
		final View icon = findViewById(viewResourceId);
		final LayoutParams laParams = (LayoutParams) icon.getLayoutParams();
		laParams.rightMargin = marginRight;
		icon.setLayoutParams(laParams);
	}

	/**
	 * Clears the container before adding, so afterwards it holds only the given view.
	 */
	private void setContainerView(final int container_id, final View view) {
		final LinearLayout container = (LinearLayout) this.findViewById(container_id);
		container.removeAllViews();
		container.addView(view);
	}

	private void initView(final Context context) {
		inflate(context, R.layout.common_circle_title_list_row, this);

		imageIcon = (ImageView) this.findViewById(R.id.common_img_icon);
		titleView = (TextView) this.findViewById(R.id.common_tv_title);
		statusView = (TextView) this.findViewById(R.id.common_tv_status);
		imageRight = (ImageView) this.findViewById(R.id.common_img_right);
		rootLayout = (LinearLayout) this.findViewById(R.id.common_ll_root);

		int frame_id = 0;

		// For example, header true and footer false selects the top frame; with both false,
		// frame_id stays 0 and the inflated background is kept.
		if (headerDividersEnabled && !footerDividersEnabled) {
			frame_id = R.drawable.common_list_row1_frame_t;
		} else if (!headerDividersEnabled && footerDividersEnabled) {
			frame_id = R.drawable.common_list_row1_frame_b;
		} else if (headerDividersEnabled && footerDividersEnabled) {
			frame_id = R.drawable.common_list_row1_frame_tb;
		}

		if (!heightSet) {
			setHeight((int) getResources().getDimension(R.dimen.common_list_row_height_3));
		}

		if (iconDrawable != null) {
			setImageIcon(iconDrawable);
		}

		if (frame_id != 0) {
			// Padding is saved and restored around setBackgroundResource because a new background
			// can replace the padding with the drawable's own.
			final int l = rootLayout.getPaddingLeft();
			final int t = rootLayout.getPaddingTop();
			final int r = rootLayout.getPaddingRight();
			final int b = rootLayout.getPaddingBottom();

			rootLayout.setBackgroundResource(frame_id);
			rootLayout.setPadding(l, t, r, b);
		}
		// The XML title is applied only after titleView has been found.
		if (!TextUtils.isEmpty(titleText)) {
			setTitleText(titleText);
		}
	}

	/**
	 * 
	 * @param container
	 *            需要更改内容的容器id
	 * @param resource
	 *            新的容器内容id
	 */
	private void inflateContainer(int container, int resource) {
		final LinearLayout layout = (LinearLayout) this.findViewById(container);
		// Old children are removed first, then the layout is inflated with the container as its
		// root so that it is attached there.
		layout.removeAllViews();
		inflate(this.getContext(), resource, layout);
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

	public TextView getTitleView() {
		return titleView;
	}

	@Override
	public void setBackgroundColor(final int color) {
		super.setBackgroundColor(color);

		// rootLayout is null before initView has run, so earlier calls change only this view.
		if (rootLayout != null) {
			rootLayout.setBackgroundColor(color);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setBackgroundDrawable(final Drawable d) {
		super.setBackgroundDrawable(d);

		if (rootLayout != null) {
			rootLayout.setBackgroundDrawable(d);
		}
	}

	@Override
	public void setBackgroundResource(final int resid) {
		super.setBackgroundResource(resid);

		if (rootLayout != null) {
			rootLayout.setBackgroundResource(resid);
		}
	}

	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		// Uses isEnabled() instead of the argument, so the children follow the state this view
		// really holds.
		AttributeUtils.setEnabledRecursive(this, isEnabled());
	}

	/**
	 * 设置控件高度
	 * 
	 * @param dimenResource
	 *            控件高度（像素值）
	 */
	public void setHeight(final int dimenResource) {
		final int height = dimenResource;
		// The cast requires rootLayout to sit in a LinearLayout; the argument is applied directly
		// as a pixel height.
		final LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
		laParams.height = height;
		rootLayout.setLayoutParams(laParams);
	}

	public void setImageIcon(final int icon_id) {
		setImageIcon(getResources().getDrawable(icon_id));
	}

	public void setImageIcon(final Drawable icon) {
		// Null hides the icon with GONE and clears its drawable; a non-null drawable makes it
		// visible.
		if (icon != null) {
			imageIcon.setVisibility(VISIBLE);
			imageIcon.setImageDrawable(icon);
		} else {
			imageIcon.setVisibility(GONE);
			imageIcon.setImageDrawable(null);
		}
	}

	/**
	 * Null hides and clears the right image; a non-null image shows it with the given drawable.
	 */
	public void setImageRight(final Drawable image) {
		if (image != null) {
			if (imageRight != null) {
				imageRight.setVisibility(VISIBLE);
				imageRight.setImageDrawable(image);
			} else {
				imageRight.setVisibility(GONE);
				imageRight.setImageDrawable(null);
			}
		} else {
			imageRight.setVisibility(GONE);
			imageRight.setImageDrawable(null);
		}
	}

	/**
	 * 更改左侧内容区域内容
	 * 
	 * @param resource
	 *            容器内容layout id
	 */
	public void setLeftView(final int resource) {
		inflateContainer(R.id.common_ll_left, resource);
	}

	/**
	 * 更改左侧内容区域内容
	 * 
	 * @param view
	 */
	public void setLeftView(final View view) {
		setContainerView(R.id.common_ll_left, view);
	}

	/**
	 * 设置左侧图标右边的距离
	 * 
	 * @param rightMargin
	 */
	public void setMarginLeftMiddle(final int rightMargin) {
		setViewRightMargin(R.id.common_img_icon, rightMargin);
	}

	/**
	 * 设置中间内容右边距离
	 * 
	 * @param rightMargin
	 */
	public void setMarginMiddleRight(final int rightMargin) {
		setViewRightMargin(R.id.common_ll_middle, rightMargin);
	}

	/**
	 * 更改中间内容区域内容
	 * 
	 * @param resource
	 *            容器内容layout id
	 */
	public void setMiddleView(final int resource) {
		inflateContainer(R.id.common_ll_middle, resource);
	}

	/**
	 * 更改中间内容区域内容
	 * 
	 * @param view
	 */
	public void setMiddleView(final View view) {
		setContainerView(R.id.common_ll_middle, view);
	}

	/**
	 * 更改右侧内容区域内容
	 * 
	 * @param resource
	 *            容器内容layout id
	 */
	public void setRightView(final int resource) {
		inflateContainer(R.id.common_ll_right, resource);
	}

	/**
	 * 更改右侧内容区域内容
	 * 
	 * @param view
	 */
	public void setRightView(final View view) {
		setContainerView(R.id.common_ll_right, view);
	}

	public void setStatusText(final int resourceId) {
		setStatusText(getResources().getString(resourceId));
	}

	public void setStatusText(final CharSequence text) {
		// Null or empty text is ignored, so the old text and visibility remain; this method cannot
		// hide the status view.
		if (!TextUtils.isEmpty(text)) {
			if (statusView.getVisibility() != VISIBLE) {
				statusView.setVisibility(VISIBLE);
			}
			statusView.setText(text);
		}
	}

	public String getStatusText() {
		return statusView.getText().toString();
	}

	public void setTitleText(final int resourceId) {
		titleView.setText(resourceId);
	}

	/**
	 * There is no emptiness check here, so null or empty text blanks the title.
	 */
	public void setTitleText(final CharSequence text) {
		titleView.setText(text);
	}
}
