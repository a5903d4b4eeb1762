/*
 * Shows logistics information by forwarding the intent's extras to a LogisticsInfoFragment loaded
 * as the container's root on first creation.
 */
package com.cysalor.app.feature.ui.activity.me.myorder;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.myorder.LogisticsInfoFragment;

public class LogisticsInfoActivity extends CysaLorActivity {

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
            // The extras pass through unchanged, including null when the intent carries none.
            loadRootFragment(R.id.fl_container, LogisticsInfoFragment.newInstance(getIntent().getExtras()));
        }
    }
}
