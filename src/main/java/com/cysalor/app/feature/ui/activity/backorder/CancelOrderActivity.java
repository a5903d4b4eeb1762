/*
 * Hosts CancelOrderFragment in fl_container on a fresh creation, forwarding the intent's extras.
 * Nothing is loaded on restore or when the intent carries no extras.
 */
package com.cysalor.app.feature.ui.activity.backorder;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.backorder.CancelOrderFragment;

/**
 *
 * description: 取消订单
 */

public class CancelOrderActivity extends CysaLorActivity {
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
            // Both conditions must hold: a fresh creation and non-null extras; otherwise the
            // container stays empty.
            if (getIntent().getExtras() != null) {
                loadRootFragment(R.id.fl_container, CancelOrderFragment.newInstance(getIntent().getExtras()));
            }
        }
    }
}
