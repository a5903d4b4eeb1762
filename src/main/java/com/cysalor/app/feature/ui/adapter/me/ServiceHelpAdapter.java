/*
 * Flattens a list of help responses into one list of help entries and shows it in an expandable
 * list, where each entry's title is a group row and its content is the single child row under it.
 * The constructor runs loadData once, collecting every classify of every response and then every
 * help content of those classifies, in order, into lists owned by the adapter, so later changes to
 * the passed list are not reflected. Group and child views for a given position both read
 * helpContents at that group position, so they always show the same entry.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.HelpResponse;

import java.util.ArrayList;
import java.util.List;

public class ServiceHelpAdapter extends BaseExpandableListAdapter {

    Context context;
    List<HelpResponse> helpList;
    /**
     * Intermediate flat list of all child classifies across every response; it is only read while
     * building helpContents.
     */
    private List<HelpResponse.ChildClassify> classifies = new ArrayList<>();
    /**
     * Flat list backing every adapter method, one element per group, in response order and then
     * classify order; e.g. two responses whose classifies hold 2 and 3 contents give five groups.
     */
    private List<HelpResponse.ChildClassify.HelpContent> helpContents = new ArrayList<>();

    public ServiceHelpAdapter(Context context, List<HelpResponse> helpList) {
        this.context = context;
        this.helpList = helpList;
        loadData(helpList);
    }

    private void loadData(List<HelpResponse> helpList) {
        // Returns early on null or empty input, leaving both lists empty so getGroupCount reports
        // zero.
        if (helpList == null || helpList.size() == 0){
            return;
        }
        for (int i = 0; i < helpList.size(); i++) {
            HelpResponse helpResponse = helpList.get(i);
            classifies.addAll(helpResponse.getChildrenClassifyList());
        }
        if (classifies == null || classifies.size() == 0) return;
        for (int i=0;i< classifies.size();i++){
            HelpResponse.ChildClassify child = classifies.get(i);
            helpContents.addAll(child.getSupplierHelpContentList());
        }
    }

    @Override
    public int getGroupCount() {
        return helpContents != null ? helpContents.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group reports one child, and getChildView reads only groupPosition, so
        // childPosition is 0 for every row it draws.
        return helpContents != null ? 1 : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return helpContents != null ? helpContents.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // each group has exactly one child: the content of that group's entry
        return helpContents != null ? helpContents.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions; because hasStableIds returns false, the list does not rely on
        // them to track entries across data changes.
        return helpContents != null ? groupPosition : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return helpContents != null ? childPosition : 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled convertView brings its holder back through the tag, so a row is inflated and
        // its TextView looked up only when no view is given.
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.item_service_help, null);
            groupViewHolder.titleView = convertView.findViewById(R.id.help_title);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.titleView.setText(helpContents.get(groupPosition).getHelpTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder2 childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder2();
            convertView = View.inflate(context, R.layout.item_ser_help_content, null);
            childViewHolder.contentView = convertView.findViewById(R.id.help_content);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder2) convertView.getTag();
        }
        childViewHolder.contentView.setText(helpContents.get(groupPosition).getHelpContent());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so they do not fire child-click handling.
        return false;
    }

    class GroupViewHolder {
        TextView titleView;
    }

    class ChildViewHolder2 {
        TextView contentView;
    }
}
