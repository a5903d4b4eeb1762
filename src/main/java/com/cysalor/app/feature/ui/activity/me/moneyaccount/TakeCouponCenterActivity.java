/*
 * Hosts the take-coupon center by loading a TakeCouponCenterFragment into the single fragment
 * container, and only on a fresh start.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.myaccount.TakeCouponCenterFragment;

public class TakeCouponCenterActivity extends CysaLorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Guarded so that recreation after a configuration change does not add a second fragment.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, TakeCouponCenterFragment.newInstance());
        }
    }

}
