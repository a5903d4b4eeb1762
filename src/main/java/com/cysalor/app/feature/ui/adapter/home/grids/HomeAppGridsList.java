/*
 * Wraps a list of operation entries as one multi-type list item; HomeAppGridsBinder binds
 * getItems() to its four-column grid.
 */
package com.cysalor.app.feature.ui.adapter.home.grids;

import com.cysalor.app.data.entity.response.home.OperateSetInfo;

import java.util.List;

public class HomeAppGridsList {
    private List<OperateSetInfo> items;

    public HomeAppGridsList(List<OperateSetInfo> items) {
        this.items = items;
    }

    public List<OperateSetInfo> getItems() {
        return items;
    }
}
