/*
 * Hosts CustomerServiceFragment in fl_container on a fresh creation, forwarding whatever extras
 * the launching intent has.
 */
package com.cysalor.app.feature.ui.activity.backorder;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.backorder.CustomerServiceFragment;

/**
 * The type Customer service activity.
 *     description：我的售后
 */
public class CustomerServiceActivity extends CysaLorActivity {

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
            // Only the intent itself is checked, not its extras, so the fragment can receive null
            // extras here, unlike screens that test getExtras().
            if (getIntent() != null) {
                loadRootFragment(R.id.fl_container, CustomerServiceFragment.newInstance(getIntent().getExtras()));
            }
        }
    }
}
