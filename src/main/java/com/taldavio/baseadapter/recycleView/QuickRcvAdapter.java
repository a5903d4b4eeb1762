/*
 * Generic RecyclerView adapter whose subclasses only fill in each row. A create request builds a
 * QuickRcvHolder from the layout picked by view type, and the bind step casts the holder and item
 * and passes them to convert. getItemViewType asks getViewType, which defaults to 0, so with one
 * layout every row uses layoutIds[0]. Each list-editing method changes items and then calls
 * notifyDataSetChanged, which refreshes the whole list rather than single rows.
 */
package com.taldavio.baseadapter.recycleView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description: 快速实现的封装
 * 
 */
public abstract class QuickRcvAdapter<T> extends BaseRcvAdapter {

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createRcvHolder(parent, viewType);
	}

	/**
	 * 构造函数初始化，
	 *
	 *
	 * @param items
	 *            数据集合
	 * @param layoutIds
	 *            传入的布局，按viewType下标取用，可支持多布局
	 */
	public QuickRcvAdapter(Context context, List items, int... layoutIds) {
		super(context, items, layoutIds);
	}

	/**
	 * 创建QuickRcvHolder，管理convertView的布局 **/
	@Override
	public RcvBaseViewHolder createRcvHolder(ViewGroup parent, int viewType) {
		// An empty layoutIds with viewType 0 passes this check (0 > 0 is false) and is caught by
		// the next one, which throws NullPointerException.
		if (viewType < 0 || viewType > layoutIds.length)
			throw new ArrayIndexOutOfBoundsException("checkLayout > LayoutId.length");
		if (layoutIds.length == 0)
			throw new NullPointerException("not layoutId");
		
		int layoutId = layoutIds[viewType];
		View convertView = inflateView(layoutId, parent);
		// A tag already on the inflated view is kept only when it is a holder for the same layout
		// id. Otherwise a new holder is made, and its constructor tags the view.
		QuickRcvHolder holder = (QuickRcvHolder) convertView.getTag();
		if (holder == null || holder.getLayoutId() != layoutId) {
			holder = new QuickRcvHolder(context, layoutId, convertView);
		}
		return holder;
	}

	/** 绑定每一个convertView的数据 **/
	@Override
	protected void bindViewHolder(RcvBaseViewHolder holderHost, int position, Object item) {
		QuickRcvHolder holder = (QuickRcvHolder) holderHost;
		// The cast to T is unchecked, so an item of the wrong type fails only where convert uses
		// it as T.
		convert(holder, position, (T) item);
	}

	/**
	 * 实现函数，填充convertView中确定的控件内容
	 * 
	 */
	protected abstract void convert(QuickRcvHolder holder, int position, T item);

	/**
	 * 多布局时返回该行的布局下标（layoutIds 的下标），默认 0
	 */
	public int getViewType(int position, T item) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// On an empty list getItem passes null to getViewType.
		return getViewType(position, getItem(position));
	}

	/**
	 * 在Items列表后面加入另外一个items列表
	 * 
	 */
	public boolean addAll(List<T> addItems) {
		// Returns the List.addAll result, so an empty addItems gives false but still triggers a
		// refresh.
		boolean isAdd = items.addAll(addItems);
		notifyDataSetChanged();
		return isAdd;
	}

	/**
	 * 在Items列表指定位置加入另外一个items列表
	 * 
	 */
	public boolean addAllAt(int position, List<T> addItems) {
		boolean isAdd = items.addAll(position, addItems);
		notifyDataSetChanged();
		return isAdd;
	}

	/**
	 * 得到指定position上的 item
	 * 
	 */
	public T getItem(int position) {
		// An empty list gives null instead of throwing; any other out-of-range position still
		// throws from the list.
		return getItemCount() == 0 ? null : (T) items.get(position);
	}

	/** 删除指定的column */
	public void removeItem(int position) {
		items.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 替换出所有的column
	 */
	public void replaceAll(List<T> replacedItems) {
		items.clear();
		// Clearing and then inserting at 0 leaves exactly replacedItems, with a single
		// notification made inside addAllAt.
		addAllAt(0, replacedItems);
	}

	/** 清空所有的column */
	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

}
