/*
 * Hosts the join-group details screen: on first creation a JoinSpellGroupDetailsFragment, given
 * the launching intent's extras, fills the shared container layout.
 */
package com.cysalor.app.feature.ui.activity.group;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.group.JoinSpellGroupDetailsFragment;

public class JoinSpellGroupDetailsActivity extends CysaLorActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Extras are handed over unchecked, so the fragment receives null when the intent carries
        // none; skipped on recreation to avoid a duplicate fragment.
        if (savedInstanceState == null){
            addFragment(R.id.fl_container, JoinSpellGroupDetailsFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    protected void initData() {

    }
}
