/*
 * Shows recharge goods details by forwarding the launching intent's extras, unchanged, to a
 * RechargeGoodsDetailsFragment loaded as the container's root on first creation.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.myaccount.RechargeGoodsDetailsFragment;

public class RechargeGoodsDetailsActivity extends CysaLorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // getExtras returns null if the intent carries no extras, so the fragment factory must
            // accept null.
            loadRootFragment(R.id.fl_container, RechargeGoodsDetailsFragment.newInstance(getIntent().getExtras()));
        }
    }
}
