/*
 * Lists category names and highlights one selected row with an indicator, a white background and
 * another text color. setCategories fills the list and resets the selection flags. A row tap only
 * reaches the OnItemClickListener; the highlight moves when selectItem is called, which updates
 * selectedFlags and selectedPosition and redraws. setCategories must run before selectItem,
 * because selectedFlags is null until then.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.CategoryTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 分类菜单
 */

public class CategoryMenuAdapter extends RecyclerView.Adapter {

    /**
     * Owned copy: setCategories replaces its content, never the reference.
     */
    private List<CategoryTitle> categories = new ArrayList<>();

    /**
     * 用来记录适配器item的选中状态
     */
    private SparseBooleanArray selectedFlags;

    /**
     * -1 means nothing has been selected yet.
     */
    private int selectedPosition = -1;

    private LayoutInflater inflater;

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public void setCategories(List<CategoryTitle> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        // A new empty flag array drops any highlight, and nothing is notified here, so the caller
        // must notify or call selectItem.
        selectedFlags = new SparseBooleanArray(this.categories.size());
    }

    /**
     * 创建ViewHolder
     */

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_menu, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        // The listener is looked up at tap time, so it may be set after holders exist. A tap does
        // not select; the listener decides whether to call selectItem.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, holder, position);
            }
        });
        return holder;
    }

    /**
     * 数据与View的绑定
     */
    public void bindHolder(ViewHolder holder, final int position) {
        // Both branches set the indicator, background and text color, so a recycled row never
        // keeps another row's highlight.
        if (!selectedFlags.get(position)) {
            holder.selectedIndicator.setVisibility(View.INVISIBLE);
            holder.itemView.setBackgroundResource(R.color.menu_bg);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.tv_goods_title_category));
        } else {
            holder.selectedIndicator.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.tv_select_menu_category));
        }

        holder.nameView.setText(categories.get(position).getClassifyName());


    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }

    /**
     * 内部类ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View selectedIndicator;
        TextView nameView;

        public ViewHolder(View view) {
            super(view);
            selectedIndicator = view.findViewById(R.id.indicator);
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }

    }

    /********************************************************************条目点击事件接口*************************************************************************/
    /**
     * 条目点击事件的接口
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * 写设置方法。供外界调用，设置点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Example: with row 2 selected, selectItem(5) sets flag 5, clears flag 2, refreshes row 2,
     * redraws all rows and stores 5. Selecting the current row again only redraws.
     */
    public void selectItem(int position) {
        selectedFlags.put(position, true);
        if (selectedPosition > -1 && selectedPosition != position) {
            selectedFlags.put(selectedPosition, false);
            notifyItemChanged(selectedPosition);
        }
        notifyDataSetChanged();
        selectedPosition = position;
    }

    public CategoryMenuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }


}
