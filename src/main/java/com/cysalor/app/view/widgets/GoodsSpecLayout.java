/*
 * Shows SKU option items as a single-choice set of TextViews on top of FlowLayout. setItemData
 * rebuilds the children from the entity list and restores the selected entry.
 * setOnSpecItemClickListener attaches click handlers only to the children that exist at that
 * moment, so it must be called after setItemData. A click moves the highlight in selectedMap and
 * in the views, flips the selected flag on the clicked and previous entities, notifies the
 * listener and records the new selectedIndex.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalor.app.data.entity.response.category.SkuMapEntity;

import java.util.List;

public class GoodsSpecLayout extends FlowLayout {

    /**
     * Keyed by child position; true marks the highlighted child and chooses its background and
     * text color.
     */
    protected SparseBooleanArray selectedMap; // 用于在界面上显示具体的选中效果

    protected List<SkuMapEntity.GoodsSkuMapItemEntity> items; // 选择条件Item的集合
    protected int selectedIndex = -1; // 默认一个都没有选中

    protected OnSpecItemClickListener listener;

    public void setOnSpecItemClickListener(OnSpecItemClickListener listener) {
        this.listener = listener;

        for (int i = 0; i < getChildCount(); i++) {
            // 当前View的位置索引
            final int position = i;
            TextView childView = (TextView) getChildAt(i);
            // 为TextView设置点击事件
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the item that is already selected leaves selectedMap unchanged, so
                    // it is redrawn as selected.
                    if (selectedIndex != position) { // 点击了不同的元素
                        if (selectedIndex != -1) {
                            // 原来选中的元素取消选中状态
                            selectedMap.put(selectedIndex, false);
                            TextView oldTextView = (TextView) getChildAt(selectedIndex);
                            oldTextView.setBackgroundResource(normalBackground);
                            oldTextView.setTextColor(normalTextColor);
                        }
                        selectedMap.put(position, true);
                    }
                    // 刷新当前点击的元素
                    TextView childView = (TextView) getChildAt(position);
                    childView.setBackgroundResource(selectedMap.get(position) ? selectedBackground : normalBackground);
                    childView.setTextColor(selectedMap.get(position) ? selectedTextColor : normalTextColor);

                    // Example: with A at index 0 selected, clicking B makes B's flag true and A's
                    // false. Clicking B again flips B, then flips it back because selectedIndex is
                    // now B, so its flag ends unchanged.
                    SkuMapEntity.GoodsSkuMapItemEntity itemEntity = items.get(position);
                    itemEntity.setSelected(!itemEntity.isSelected());
                    if (selectedIndex != -1) { // 如果原来的条目有选中的也需要设置
                        SkuMapEntity.GoodsSkuMapItemEntity itemEntityOld = items.get(selectedIndex);
                        itemEntityOld.setSelected(!itemEntityOld.isSelected());
                    }
                    if (listener != null) {
                        listener.onSpecItemClick(view, position);
                    }
                    selectedIndex = position;
                }
            });
        }
    }

    public void setItemData(List<SkuMapEntity.GoodsSkuMapItemEntity> data) {
        items = data;
        removeAllViews();
        selectedMap = new SparseBooleanArray(data.size());
        selectedIndex = -1;

        for (int i = 0; i < data.size(); i++) {
            SkuMapEntity.GoodsSkuMapItemEntity dataItem = data.get(i);
            // If several entries arrive selected, all are highlighted, but selectedIndex keeps the
            // last one.
            if (dataItem.isSelected()) {
                selectedIndex = i;
                selectedMap.put(selectedIndex, true);
            }
            TextView tv = new TextView(context);
            // A non-empty comment is shown in brackets before the item name, as "[ comment ]
            // name".
            String str = "";
            if (!TextUtils.isEmpty(dataItem.getComments()))
                str = "[ " + dataItem.getComments() + " ] ";
            tv.setText(str + dataItem.getItemName());
            // The padding is a fixed pixel value: 40 left and right, 10 top and bottom.
            tv.setPadding(40, 10, 40, 10);
            tv.setTextColor(selectedMap.get(i) ? selectedTextColor : normalTextColor);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); // 这里是设置item的高度和宽度
            tv.setBackgroundResource(selectedMap.get(i) ? selectedBackground : normalBackground);
            addView(tv, params);
        }
    }

    public GoodsSpecLayout(Context context) {
        super(context);
    }

    public GoodsSpecLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSpecItemClickListener {
        void onSpecItemClick(View view, int position);
    }

}
