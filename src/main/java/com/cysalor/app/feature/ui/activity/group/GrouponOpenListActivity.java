/*
 * Shows the open group-buy list by placing a GrouponOpenListFragment, built from the intent
 * extras, into the container of its own layout.
 */
package com.cysalor.app.feature.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.group.GrouponOpenListFragment;

/**
 * @desc 拼团列表
 */
public class GrouponOpenListActivity extends CysaLorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_groupon_open_list;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // With no extras nothing is added and the container stays empty; on recreation the
            // restored fragment is kept rather than adding a second one.
            if (intent.getExtras() != null) {
                addFragment(R.id.fl_container, GrouponOpenListFragment.newInstance(intent.getExtras()));
            }
        }
    }

    @Override
    protected void initData() {

    }
}
