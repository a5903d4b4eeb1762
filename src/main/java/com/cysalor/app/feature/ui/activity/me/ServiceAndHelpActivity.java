/*
 * Hosts the service and help screen, placing a ServiceHelpNewFragment built from the launching
 * intent's extras into the shared container layout.
 */
package com.cysalor.app.feature.ui.activity.me;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.ServiceHelpNewFragment;

public class ServiceAndHelpActivity extends CysaLorActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Skipped on recreation, when the fragment manager restores the fragment added the first
        // time.
        if (savedInstanceState == null){
            addFragment(R.id.fl_container, ServiceHelpNewFragment.newInstance(getIntent().getExtras()));
        }
    }


    @Override
    protected void initData() {

    }
}
