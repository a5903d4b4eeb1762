/*
 * Hosts the group-buy details screen: on first creation a SpellGroupDetailsFragment built from the
 * intent extras fills the shared container layout.
 */
package com.cysalor.app.feature.ui.activity.group;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.group.SpellGroupDetailsFragment;

/**
 * @desc 拼团详情
 */
public class SpellGroupDetailsActivity extends CysaLorActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Recreation restores the fragment already added, so a new one is created only when there
        // is no saved state.
        if (savedInstanceState == null){
            addFragment(R.id.fl_container, SpellGroupDetailsFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    protected void initData() {

    }
}
