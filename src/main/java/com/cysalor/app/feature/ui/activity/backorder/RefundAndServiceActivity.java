/*
 * Hosts RefundAndServiceFragment in fl_container, built from the launching intent's extras. It
 * loads only on a fresh creation and only when extras are present.
 */
package com.cysalor.app.feature.ui.activity.backorder;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.backorder.RefundAndServiceFragment;

/**
 * The type Refund and service activity.
 *     description：退款/重服务
 */
public class RefundAndServiceActivity extends CysaLorActivity {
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
            // A launch without extras leaves this screen empty.
            if (getIntent().getExtras() != null) {
                loadRootFragment(R.id.fl_container, RefundAndServiceFragment.newInstance(getIntent().getExtras()));
            }
        }
    }
}
