/*
 * Shows a list of strings from which one can be selected, keeping the choice in selectedFlags and
 * selectedPosition. convert tags each row with its position and sends every tap to onClick.
 * onClick moves the selection, redraws all rows and then tells the optional listener, and
 * setItemSelected styles each row.
 */
package com.cysalor.app.feature.ui.adapter.backorder;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;

import java.util.List;

public class SelectDialogAdapter extends QuickRcvAdapter<String> implements View.OnClickListener {

    private OnItemClickListener clickListener;

    /**
     * 用来记录适配器item的选中状态
     */
    private SparseBooleanArray selectedFlags;

    private int selectedPosition;

    public SelectDialogAdapter(Context context, List<String> list, int position) {
        super(context, list, R.layout.item_refund);
        selectedFlags = new SparseBooleanArray(list.size());
        selectedPosition = position;
        // -1 means no row starts selected.
        if (selectedPosition != -1) {
            selectedFlags.put(selectedPosition, true);
        }
        LogUtils.i("refund_position = " + selectedPosition);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, String item) {
        holder.setText2(R.id.tv_content, item);
        // The tag carries the bound position to onClick, which reads it back with an int cast.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        if (selectedFlags.get(position)) {
            setItemSelected(holder.itemView, true);
        } else {
            setItemSelected(holder.itemView, false);
        }
    }


    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Tapping the row that is already selected changes nothing but still reaches the listener.
        // When selectedPosition is -1, the put below only records false under key -1.
        if (!selectedFlags.get(position)) {
            selectedFlags.put(position, true);
            // 上一次选定的
            selectedFlags.put(selectedPosition, false);
            // 更新position,便于上一次被选中的被重置
            selectedPosition = position;
            notifyDataSetChanged();
        }
        if (clickListener != null) {
            clickListener.onItemClick(v, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }


    public void setItemSelected(View view, boolean isSelected) {

        TextView textView = (TextView) view.findViewById(R.id.tv_content);

        // Selected rows use color_333333 at 15sp, the others color_999999 at 13sp.
        textView.setTextColor(isSelected ? CysaLorApplication.getInstance().getResources().getColor(R.color.color_333333)
                : CysaLorApplication.getInstance().getResources().getColor(R.color.color_999999));

        textView.setTextSize(isSelected ? 15f : 13f);

    }

}
