/*
 * Hosts the card voucher tabs by loading the fragment built by CardVoucherNewFragment.initTabs
 * into its only container, and only when the activity is not being restored.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.myaccount.CardVoucherNewFragment;

public class CardVoucherActivity extends CysaLorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Without this check, a recreated activity would add a second root fragment on top of the
        // restored one.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, CardVoucherNewFragment.initTabs());
        }
    }
}
