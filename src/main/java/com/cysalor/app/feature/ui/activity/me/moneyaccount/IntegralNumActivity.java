/*
 * Hosts the integral number screen by loading an IntegralNumFragment into the single container of
 * its layout, and only on first creation.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.myaccount.IntegralNumFragment;

public class IntegralNumActivity extends CysaLorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The check for a saved state keeps a restored activity from stacking a duplicate
        // fragment.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, IntegralNumFragment.newInstance());
        }
    }
}
