/*
 * Hosts the wallet screen: on first creation it reads the "page" int extra and builds the wallet
 * fragment with it as the root of the container.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.myaccount.MyWalletFragment;

public class MyWalletActivity extends CysaLorActivity {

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
            // When the "page" extra is missing, getIntExtra returns 0, so the fragment opens with
            // page 0.
            loadRootFragment(R.id.fl_container, MyWalletFragment.Factory.newInstance(getIntent().getIntExtra("page", 0)));
        }
    }
}
