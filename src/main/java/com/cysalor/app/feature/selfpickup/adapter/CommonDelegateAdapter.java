/*
 * Base for vlayout delegate adapters that gives DelegateAdapter a fixed LayoutHelper and a fixed
 * item count, both set once in the constructor; subclasses supply only view creation and binding.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public abstract class CommonDelegateAdapter<VH extends RecyclerView.ViewHolder> extends DelegateAdapter.Adapter<VH> {

    private LayoutHelper layoutHelper;
    /**
     * getItemCount returns this value unchanged; it is not tied to any data list.
     */
    private int itemCount = 0;
    public Context context;

    public CommonDelegateAdapter(Context context, LayoutHelper layoutHelper, int itemCount) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemCount = itemCount;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

}
