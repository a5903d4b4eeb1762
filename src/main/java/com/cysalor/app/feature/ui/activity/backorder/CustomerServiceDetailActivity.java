/*
 * Hosts CustomerServiceDetailFragment in the shared container layout, passing the intent's extras
 * on a fresh creation. A restore or a launch without extras loads nothing.
 */
package com.cysalor.app.feature.ui.activity.backorder;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.backorder.CustomerServiceDetailFragment;

/**
 * @description：售后列表详情
 */
public class CustomerServiceDetailActivity extends CysaLorActivity {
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
            // Skipped when extras are null, leaving the container empty.
            if (getIntent().getExtras() != null) {
                loadRootFragment(R.id.fl_container, CustomerServiceDetailFragment.newInstance(getIntent().getExtras()));
            }
        }
    }
}
