/*
 * Shows one help entry inside a help group as a numbered title, and opens that entry's help
 * details when tapped.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.ServiceHelpInfo;
import com.cysalor.app.util.CysaLorHelper;

/**
 * 分组帮助中心适配器子项holder
 */

public class HelpChildrenViewHolder extends ChildViewHolder {

    private TextView contentView;

    public HelpChildrenViewHolder(@NonNull View itemView) {
        super(itemView);
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
    }

    public void bind(int index, @NonNull ServiceHelpInfo.ChildrenClassifyListBean.SupplierHelpContentListBean item) {
        // Integer addition runs before string concatenation, so numbering is one-based: child
        // position 0 with title Returns shows 1、Returns >.
        contentView.setText(index + 1 + "、" + item.getHelpTitle() + " >");
        // The item view's context is cast to Activity, so the row must be inflated from an
        // Activity context, which HelpListAdapter's inflater provides only when it is built with
        // one.
        contentView.setOnClickListener(v -> {
            //跳转到帮助详情
            CysaLorHelper.openHelpDetails((Activity) contentView.getContext(), item);
        });
    }
}
