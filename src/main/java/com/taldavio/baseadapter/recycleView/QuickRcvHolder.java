/*
 * Adds chainable setters on top of the cached view lookup. Each setter returns the holder, so
 * calls can be strung together inside convert.
 */
package com.taldavio.baseadapter.recycleView;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Description: 快速实现需要的Holder 方法因地制宜
 */
public class QuickRcvHolder extends BaseRcvHolder {

	public QuickRcvHolder(Context context, int layoutId, View convertView) {
		super(context, layoutId, convertView);
	}

	public QuickRcvHolder setText2(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
		return this;
	}

	public QuickRcvHolder setVisible(int viewId, boolean visible) {
		// Hidden views use GONE, so they take no layout space.
		getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

}
