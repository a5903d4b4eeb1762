/*
 * Hosts the daily group-buy screen by placing a DaySpellGroupFragment, built from the launching
 * intent's extras, into the shared fragment container layout.
 */
package com.cysalor.app.feature.ui.activity.group;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.group.DaySpellGroupFragment;

/**
 * @desc 每日拼团
 */
public class DaySpellGroupActivity extends CysaLorActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate in the container.
        if (savedInstanceState == null) {
            if (getIntent() != null) {
                addFragment(R.id.fl_container, DaySpellGroupFragment.newInstance(getIntent().getExtras()));
            }
        }
    }

    @Override
    protected void initData() {

    }
}
