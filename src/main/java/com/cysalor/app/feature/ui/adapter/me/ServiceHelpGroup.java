package com.cysalor.app.feature.ui.adapter.me;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.cysalor.app.data.entity.response.me.ServiceHelpInfo;

import java.util.List;

/**
 * Holds a title and its help-content list. The list is stored by reference, so later changes to it
 * show through getChildList().
 */
public class ServiceHelpGroup implements Parent<ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean> {

    private String title;
    private List<ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean> items;

    public ServiceHelpGroup(String title, List<ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean> items) {
        this.title = title;
        this.items = items;
    }

    @Override
    public List<ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean> getChildList() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Every group returns false here.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
