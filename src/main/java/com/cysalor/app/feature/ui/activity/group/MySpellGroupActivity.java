/*
 * Hosts the user's own group-buy list in the shared container layout; its fragment takes no
 * arguments, so any intent extras are ignored here.
 */
package com.cysalor.app.feature.ui.activity.group;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.group.MySpellGroupFragment;

/**
 * @desc 我的拼团
 */
public class MySpellGroupActivity extends CysaLorActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Only when first created, since a recreated activity gets its fragment back from the
        // fragment manager.
        if (savedInstanceState == null){
            addFragment(R.id.fl_container, MySpellGroupFragment.newInstance());
        }
    }

    @Override
    protected void initData() {

    }
}
