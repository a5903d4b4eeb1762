/*
 * Hosts the special offer details screen by placing a SpecialActivityDetailsFragment, built from
 * the intent extras, into the shared container layout.
 */
package com.cysalor.app.feature.ui.activity.home;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.home.SpecialActivityDetailsFragment;

/**
 * @desc 特惠详情
 */
public class SpecialActivityDetailsActivity extends CysaLorActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Only on first creation; after recreation the fragment manager already holds the
        // fragment.
        if (savedInstanceState == null) {
            addFragment(R.id.fl_container, SpecialActivityDetailsFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    protected void initData() {

    }
}
