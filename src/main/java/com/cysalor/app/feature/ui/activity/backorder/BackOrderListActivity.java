/*
 * Hosts BackOrderListFragment in fl_container on a fresh creation, passing on the intent's extras
 * as they are. A restored instance does not load the fragment again.
 */
package com.cysalor.app.feature.ui.activity.backorder;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.backorder.BackOrderListFragment;

public class BackOrderListActivity extends CysaLorActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A launch without extras leaves the screen with no fragment at all.
            if (getIntent().getExtras() != null) {
                loadRootFragment(R.id.fl_container, BackOrderListFragment.newInstance(getIntent().getExtras()));
            }
        }
    }
}
