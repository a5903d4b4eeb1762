/*
 * Shows the goods that are available: on first creation it passes the intent's extras to a
 * SeeAvalibleGoodsFragment loaded as the root of the container.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.myaccount.SeeAvalibleGoodsFragment;

public class SeeAvalibleGoodsActivity extends CysaLorActivity {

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
            // The extras are forwarded unchanged and are null when the launching intent has none.
            loadRootFragment(R.id.fl_container, SeeAvalibleGoodsFragment.newInstance(getIntent().getExtras()));
        }
    }

}
