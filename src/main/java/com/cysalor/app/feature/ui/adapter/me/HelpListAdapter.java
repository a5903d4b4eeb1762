/*
 * Drives an expandable help list. Each ServiceHelpGroup is a parent row inflated from
 * item_expand_title and bound through HelpParentViewHolder, and each of its children is a help
 * entry row inflated from item_expand_content and bound through HelpChildrenViewHolder. The
 * library's untyped create and bind callbacks forward to typed helper methods, casting holders,
 * groups and children on the way. The group list must therefore hold ServiceHelpGroup parents
 * whose children are SupplierHelpContentListBean items.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.ServiceHelpInfo;

import java.util.List;

/**
 * 分组帮助中心适配器
 */

public class HelpListAdapter extends ExpandableRecyclerAdapter {

    private LayoutInflater inflater;
    private List<ServiceHelpGroup> groups;

    public HelpListAdapter(Context context, @NonNull List<ServiceHelpGroup> groups) {
        // The group list goes to the library as its parent data and is also held in the field.
        super(groups);
        this.groups = groups;
        // All rows are inflated from this context, so HelpChildrenViewHolder's cast to Activity
        // needs an Activity here.
        this.inflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public ParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        return createParentViewHolder(parentViewGroup, viewType);
    }

    @Override
    public void onBindChildViewHolder(@NonNull ChildViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull Object child) {
        // The casts hold only while createChildViewHolder is the sole child factory and every
        // child object is a SupplierHelpContentListBean.
        bindChild((HelpChildrenViewHolder) childViewHolder, parentPosition, childPosition,
                (ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean) child);
    }

    @Override
    public void onBindParentViewHolder(@NonNull ParentViewHolder parentViewHolder, int parentPosition, @NonNull Parent parent) {
        bindParent((HelpParentViewHolder) parentViewHolder, parentPosition, (ServiceHelpGroup) parent);
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        return createChildViewHolder(childViewGroup, viewType);
    }

    @NonNull
    public HelpParentViewHolder createParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_expand_title, parentViewGroup, false);
        return new HelpParentViewHolder(view);
    }

    @NonNull
    public HelpChildrenViewHolder createChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        View view = inflater.inflate(R.layout.item_expand_content, childViewGroup, false);
        return new HelpChildrenViewHolder(view);
    }

    public void bindChild(@NonNull HelpChildrenViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean item) {
        // Passes the child's position within its own group, so numbering restarts at 1 in each
        // group.
        childViewHolder.bind(childPosition, item);
    }

    public void bindParent(@NonNull HelpParentViewHolder parentViewHolder, int parentPosition, @NonNull ServiceHelpGroup group) {
        parentViewHolder.bind(group);
    }
}
