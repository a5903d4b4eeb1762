/*
 * Hosts the payment confirmation screen by placing a PayOrderNewFragment, built by its Factory
 * from the launching intent's extras, into the shared container layout.
 */
package com.cysalor.app.feature.ui.activity.shoppingcart;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PayOrderNewFragment;

/**
 * 确认支付
 */

public class PayOrderActivity extends CysaLorActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // With saved state present the fragment is restored, not added again.
        if (savedInstanceState == null) {
            addFragment(R.id.fl_container, PayOrderNewFragment.Factory.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }
}
