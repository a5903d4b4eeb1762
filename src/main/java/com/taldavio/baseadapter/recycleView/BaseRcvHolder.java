/*
 * Holds one inflated RecyclerView row and caches its child views by id, so repeated lookups skip
 * findViewById. The holder also stores itself as the row view's tag.
 */
package com.taldavio.baseadapter.recycleView;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

/**
 * Description: 继承于RecyclerView.ViewHolder
 */
public class BaseRcvHolder extends RcvBaseViewHolder {

	private SparseArray<View> views;
	protected Context context;
	private int layoutId;
	private View convertView;

	public BaseRcvHolder(Context context, int layoutId, View convertView) {
		super(convertView);
		this.views = new SparseArray<View>();
		this.context = context;
		this.layoutId = layoutId;
		this.convertView = convertView;
		// The tag lets an adapter read the holder back from the row view, which
		// QuickRcvAdapter.createRcvHolder does.
		this.convertView.setTag(this);
	}

	@SuppressWarnings("unchecked")
	public <R extends View> R getView(int viewId) {
		// The first call for an id searches the row view and stores the result; later calls read
		// it from the cache.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (R) view;
	}

	/**
	 * 该Holder的layoutId
	 *
	 */
	public int getLayoutId() {
		return layoutId;
	}

	/** 得到父View */
	public View getItemView() {
		return convertView;
	}

}
