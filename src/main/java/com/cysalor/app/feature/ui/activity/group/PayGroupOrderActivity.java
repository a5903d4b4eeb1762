/*
 * Hosts the group order payment screen, filling the shared container with a
 * PayGrouponOrderFragment built from the launching intent's extras.
 */
package com.cysalor.app.feature.ui.activity.group;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.group.PayGrouponOrderFragment;

public class PayGroupOrderActivity extends CysaLorActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (savedInstanceState == null){
            // The factory lives on a Kotlin companion object, reached from Java through Companion;
            // skipped on recreation so the restored fragment is not duplicated.
            addFragment(R.id.fl_container, PayGrouponOrderFragment.Companion.createInstance(this.getIntent().getExtras()));
        }
    }

    @Override
    protected void initData() {

    }
}
