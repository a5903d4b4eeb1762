/*
 * Adapter base that holds an untyped item list and a varargs array of layout ids. Subclasses build
 * holders in createRcvHolder and fill them in bindViewHolder, which gets the item already looked
 * up by position. Every holder this adapter binds must be an RcvBaseViewHolder, or the cast
 * throws.
 */
package com.taldavio.baseadapter.recycleView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description: RecyclerView.Adapter的基础封装，持有数据集合和按viewType下标取用的布局
 */
public abstract class BaseRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	protected Context context;
	protected List items;
	protected int[] layoutIds;

	public BaseRcvAdapter(Context context, List items, int... layoutIds) {
		this.context = context;
		this.items = items;
		this.layoutIds = layoutIds;
	}

	/** 加载布局，不挂到parent上 */
	protected View inflateView(int layoutId, ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
	}

	/** 创建viewType对应的Holder */
	public abstract RcvBaseViewHolder createRcvHolder(ViewGroup parent, int viewType);

	/** 绑定position上的item */
	protected abstract void bindViewHolder(RcvBaseViewHolder holder, int position, Object item);

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// items.get(position) has to line up with getItemCount, so the list must not change
		// without notifying the adapter.
		bindViewHolder((RcvBaseViewHolder) holder, position, items.get(position));
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so no bind is ever asked for.
		return items == null ? 0 : items.size();
	}
}
