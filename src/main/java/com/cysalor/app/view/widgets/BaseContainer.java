/*
 * Lays out a list of items as a vertical stack of horizontal rows with a fixed number of columns,
 * while subclasses supply the item layout and the binding. setWidth stores the container width
 * through CysaLorHelper. setList then derives the item width and shared layout params from it and
 * rebuilds all child views. rebuildViews splits the items into rows, and createItemView inflates
 * and binds each item. When setWidth has not run before setList, containerWidth stays 0 and no
 * column layout params are created.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * 多列容器控件的基类：纵向排列的若干行，每行为横向 LinearLayout，放置子项视图
 * LinearLayout(rows)
 * <p>
 * LinearLayout(row))
 * <p>
 * View(item)) View(item)) View(item))
 */
public abstract class BaseContainer<T> extends LinearLayout {

    private Context context;

    // 容器宽度
    private int containerWidth = 0;

    // 每个子项的宽度
    private int itemWidth = 0;

    // 列之间的间隙
    private int spacing = 0;

    // 列的个数
    private int columns = 4;

    private List<T> items;

    private LayoutParams wrapParams;
    private int gap;
    private LayoutParams marginParams;
    private LayoutParams firstColumnParams;
    private LayoutParams fullWidthParams;

    public BaseContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
    }

    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.context = context;
    }

    public void setList(List<T> items) {
        if (items == null) {
            throw new IllegalArgumentException("list is null...");
        }
        this.items = items;
        // 已知容器宽度时计算子项尺寸
        if (containerWidth > 0) {
            // Columns share what is left after columns - 1 gaps. Example: width 1080, spacing 0
            // and 4 columns give 270 px each. Integer division drops any remainder.
            itemWidth = (containerWidth - spacing * (columns - 1)) / columns;
            gap = containerWidth * 2 / columns;
            createLayoutParams();
        }
        // Runs even when the width is unknown; a single item needs no computed params.
        rebuildViews();
    }

    private void createLayoutParams() {
        wrapParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        firstColumnParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        marginParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        marginParams.setMargins(spacing, 0, 0, 0);
        fullWidthParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }

    private void rebuildViews() {
        // Each call discards the existing children and inflates every item again.
        removeAllViews();
        if (items == null || items.size() == 0) {
            return;
        } else if (items.size() == 1) {
            addView(createItemView(0, false));
        } else {
            int itemCount = items.size();
            // Ceiling division: 6 items in 4 columns gives 1 + 1 = 2 rows.
            int rowCount = itemCount / columns + (itemCount % columns > 0 ? 1 : 0);
            for (int i = 0; i < rowCount; i++) {
                LinearLayout rowContainer = new LinearLayout(getContext());
                rowContainer.setOrientation(HORIZONTAL);
                rowContainer.setLayoutParams(fullWidthParams);

                // 除首行外，每行顶部设置纵向间距
                if (i != 0) {
                    rowContainer.setPadding(0, spacing, 0, 0);
                }

                // Only the last row can be partial. With 6 items and 4 columns the rows hold 4 and
                // then 2; when the count divides evenly, the last row is full.
                int currentRowColumnCount = itemCount % columns == 0 ? columns : itemCount
                        % columns;
                if (i != rowCount - 1) {
                    currentRowColumnCount = columns;
                }
                addView(rowContainer);
                // Index of the first item in row i.
                int count = columns * i;
                for (int j = 0; j < currentRowColumnCount; j++) {
                    rowContainer.addView(createItemView(j + count, true));
                }

            }
        }
    }

    private View createItemView(int index, boolean showSameHeight) {
        T item = items.get(index);
        View view = View.inflate(context, getLayoutResId(), null);
        if (getLayoutResId() == 0) throw new NullPointerException("the getLayoutResId() must not be null");
        if (showSameHeight) {
            // The first item of each row gets no left margin, and the others get spacing as their
            // left margin. Items of each kind share one LayoutParams instance.
            view.setLayoutParams((index % columns == 0) ? firstColumnParams
                    : marginParams);
        } else {
            view.setLayoutParams(wrapParams);
        }
        bindItem(view, index, item);
        return view;
    }

    /**
     * A non-zero width is persisted first. containerWidth is then read back from CysaLorHelper, so
     * passing 0 reuses the stored width.
     */
    public void setWidth(int width) {
        if (width != 0) {
            CysaLorHelper.saveHomeColumnWidth(width);
        }
        containerWidth = CysaLorHelper.getHomeColumnWidth();
    }

    /**
     * 绑定数据到子项视图上
     */
    public abstract void bindItem(View view, int index, T item);

    /**
     * 子项的布局资源Id
     */
    public abstract int getLayoutResId();

}
