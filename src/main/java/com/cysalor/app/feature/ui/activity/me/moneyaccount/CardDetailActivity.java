/*
 * Shows card details: on first creation it passes the launching intent's extras to a
 * CardDetailFragment and loads that fragment as the root of a single-container layout.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.myaccount.CardDetailFragment;

public class CardDetailActivity extends CysaLorActivity {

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
            // With no intent the container stays empty and no fragment is added.
            if (getIntent() == null) return;
            // The extras may be null, and they are passed on unchanged.
            Bundle bundle = getIntent().getExtras();
            loadRootFragment(R.id.fl_container, CardDetailFragment.newInstance(bundle));
        }
    }
}
