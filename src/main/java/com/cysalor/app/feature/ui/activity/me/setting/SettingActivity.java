/*
 * Shows the settings screen by loading a SettingNewFragment into fl_container of a plain container
 * layout, only when the activity is first created.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.setting.SettingNewFragment;

public class SettingActivity extends CysaLorActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Skipped when savedInstanceState is non-null, so a recreated activity does not add a
        // second root fragment on top of the one the system restores.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, SettingNewFragment.Factory.newInstance());
        }
    }



}
