/*
 * Hosts the special page opened from an ad, placing an AdSpecialFragment built from the intent
 * extras into the shared container layout.
 */
package com.cysalor.app.feature.ui.activity.home;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.home.AdSpecialFragment;

/**
 * @desc 广告跳转特殊页面
 */
public class AdSpecialActivity extends CysaLorActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Only on first creation; a recreated activity keeps its restored fragment instead of
        // stacking another.
        if (savedInstanceState == null){
            addFragment(R.id.fl_container, AdSpecialFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    protected void initData() {

    }
}
