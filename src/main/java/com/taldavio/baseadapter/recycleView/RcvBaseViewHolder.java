/*
 * Abstract RecyclerView.ViewHolder base that adds nothing of its own; the adapters type their
 * holders against it.
 */
package com.taldavio.baseadapter.recycleView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView.ViewHolder的一层封装
 * 
 */
public abstract class RcvBaseViewHolder extends RecyclerView.ViewHolder {

	public RcvBaseViewHolder(View itemView) {
		super(itemView);
	}

}
