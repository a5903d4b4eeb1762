/*
 * Hosts BackAddressFragment in the fl_container slot of the shared container layout, handing it
 * the launching intent's extras unchanged. It does so only on a fresh creation, not on restore.
 */
package com.cysalor.app.feature.ui.activity.backorder;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.backorder.BackAddressFragment;

/**
 * @description：地址
 */
public class BackAddressActivity extends CysaLorActivity {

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
            // Without extras no fragment is loaded and the container stays empty.
            if (getIntent().getExtras() != null) {
                loadRootFragment(R.id.fl_container, BackAddressFragment.newInstance(getIntent().getExtras()));
            }
        }
    }

}
