/*
 * Immutable expanded-or-collapsed flag, fixed in the constructor, that ExpandServiceViewBinder
 * reads to choose its arrow.
 */
package com.cysalor.app.feature.ui.adapter.backorder.goods;

/**
 * Description: 展开状态类
 */
public class ExpandState {

    private boolean expanded;

    public ExpandState(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
