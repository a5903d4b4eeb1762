/*
 * Builds a list row by inflating a title, a right text and a sub-right text into a root layout.
 * The attribute constructor reads layout_height, text and two divider flags from the raw XML
 * before inflation. initView then uses them to pick a framed background, a default height and the
 * title. Background setters are mirrored onto the root layout, and the enabled state is pushed to
 * all descendants.
 */
package com.taldavio.commonrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 通用的列表行，右边带有文字
 */
public class CommonRightListRow extends LinearLayout {
	/**  右边的文字主要用于描述*/
	protected TextView rightView;
	/**子右边的文字主要用于描述一些与右边文字补充说明*/
	protected TextView subRightView;
	/**标题*/
	protected TextView titleView;
	/**布局中的根（容器）布局*/
	protected LinearLayout rootLayout;
	private String titleText;
	/**
	 * True when layout_height names a concrete size, so the default row height is not imposed.
	 */
	private boolean hasExplicitHeight;
	private boolean headerDividersEnabled;
	private boolean footerDividersEnabled;
	public CommonRightListRow(Context context) {
		super(context);
		initView(context);
	}
	public CommonRightListRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		String heightValue=AttributeUtils.getAttributeValue(context, attrs, "layout_height");
		// These compare against "-2" and "-1", the string forms of WRAP_CONTENT and FILL_PARENT.
		// Any other non-empty value, such as a dimension, counts as an explicit height.
		if(!TextUtils.isEmpty(heightValue)&&!heightValue.equals(String.valueOf(LayoutParams.WRAP_CONTENT))
				&&!heightValue.equals(String.valueOf(LayoutParams.FILL_PARENT))){
			hasExplicitHeight=true;
		}
		String titleStr=AttributeUtils.getTextAttribute(context, attrs);
		if(!TextUtils.isEmpty(titleStr)){
			this.titleText=titleStr;
		}
		String headerDividersEnabledStr=AttributeUtils.getAttributeValue(context, attrs, "headerDividersEnabled");
		// Only the exact string "true" turns a divider on; any other value leaves it off.
		if(!TextUtils.isEmpty(headerDividersEnabledStr)&&headerDividersEnabledStr.equals("true")){
			this.headerDividersEnabled=true;
		}
		String footerDividersEnabledStr=AttributeUtils.getAttributeValue(context, attrs, "footerDividersEnabled");
		if(!TextUtils.isEmpty(footerDividersEnabledStr)&&footerDividersEnabledStr.equals("true")){
			this.footerDividersEnabled=true;
		}
		// initView runs last because it reads the fields set above. The one-argument constructor
		// leaves them false, so that row gets no framed background and the default height.
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.common_right_list_row, this);
		this.titleView=(TextView) findViewById(R.id.common_tv_title);
	    this.rightView=(TextView) findViewById(R.id.common_tv_right);
	    this.subRightView=(TextView) findViewById(R.id.common_tv_sub_right);
	    this.rootLayout=(LinearLayout) findViewById(R.id.common_ll_root);
	    int bgRes=0;
	    // Top only, bottom only, or both each choose a frame drawable. With neither, bgRes stays 0
	    // and the layout's own background is kept.
	    if(this.headerDividersEnabled&&!this.footerDividersEnabled){
	       bgRes=R.drawable.common_list_row1_frame_t;
	    }else if(!this.headerDividersEnabled&&this.footerDividersEnabled){
	       bgRes=R.drawable.common_list_row1_frame_b;
	    }else if(this.headerDividersEnabled&&this.footerDividersEnabled){
	       bgRes=R.drawable.common_list_row1_frame_tb;
	    }
	   if(!hasExplicitHeight){
		   this.setHeight((int) getResources().getDimension(R.dimen.common_list_row_height_3));
	   }
	   if(bgRes!=0){
	    // 设置背景会重置内边距，所以先保存再恢复
	    int paddingL=this.rootLayout.getPaddingLeft();
	    int paddingT=this.rootLayout.getPaddingTop();
	    int paddingR=this.rootLayout.getPaddingRight();
	    int paddingB=this.rootLayout.getPaddingBottom();
	    this.rootLayout.setBackgroundResource(bgRes);
	    this.rootLayout.setPadding(paddingL, paddingT, paddingR, paddingB);
	   }
	   // The title from the text attribute can only be applied after inflation, once titleView
	   // exists.
	   if(!TextUtils.isEmpty(titleText)){
	   	this.setTitleText(this.titleText);
	   }
	    
		
	}
	public TextView getRightView() {
		return rightView;
	}
	
	public TextView getSubRightView() {
	return subRightView;
}
	public TextView getTitleView() {
		return titleView;
	}
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		// rootLayout is null until initView runs, and the superclass constructor can call these
		// setters earlier. So each override checks before mirroring the background onto it.
		if(this.rootLayout!=null)
	    this.rootLayout.setBackgroundColor(color);
	}


	@Override
	public void setBackgroundDrawable(Drawable d) {
		super.setBackgroundDrawable(d);
		if(this.rootLayout!=null){
		this.rootLayout.setBackgroundDrawable(d);
		}
	}


	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		if(this.rootLayout!=null){
			this.rootLayout.setBackgroundResource(resid);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Passing isEnabled() after the super call makes every descendant match the row's
		// resulting state.
		AttributeUtils.setGroupEnabled(this, isEnabled());
	}

	/**
	 * 设置行的高，单位是像素
	 * @param heightPixel 单位为像素
	 */
	public void setHeight(int heightPixel){
		// The cast requires the root layout's layout params to be LinearLayout.LayoutParams. The
		// height is taken in raw pixels, not dp.
		LayoutParams params=(LayoutParams) this.rootLayout.getLayoutParams();
		params.height=heightPixel;
		this.rootLayout.setLayoutParams(params);
	}
	
	public void setRightText(int stringResId){
		// The resource is resolved to text first, so an empty resource string also leaves the view
		// unchanged.
		this.setRightText(getResources().getString(stringResId));
	}
	public void setSubRightText(int stringResId){
		this.setSubRightText(getResources().getString(stringResId));
	}
	public void setRightText(CharSequence text){
		// Null or empty text returns early, so these setters can reveal a hidden view but never
		// clear or hide it.
		if(TextUtils.isEmpty(text)){
			return;
		}
		if(rightView.getVisibility()!=View.VISIBLE){
		rightView.setVisibility(View.VISIBLE);
		}
		rightView.setText(text);
	}
	public void setSubRightText(CharSequence text){
		if(TextUtils.isEmpty(text)){
			return;
		}
		if(subRightView.getVisibility()!=View.VISIBLE){
			subRightView.setVisibility(View.VISIBLE);
		}
		subRightView.setText(text);
	}
	public void setTitleText(int stringResID){
		this.titleView.setText(stringResID);
	}
	public void setTitleText(CharSequence text){
		this.titleView.setText(text);
	}
	
}
