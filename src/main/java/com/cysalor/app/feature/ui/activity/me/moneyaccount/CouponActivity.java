/*
 * Hosts the coupon screen: on a fresh start it loads the tabbed fragment from
 * CouponFragment.initTabs into the single fragment container.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.myaccount.CouponFragment;

public class CouponActivity extends CysaLorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // After recreation, the fragment manager brings back the existing fragment, so nothing new
        // is loaded.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, CouponFragment.initTabs());
        }
    }

}
