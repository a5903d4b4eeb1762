/*
 * Hosts the collection list by loading MyCollectionFragment as the root fragment into the shared
 * fragment_container layout; no data is loaded here.
 */
package com.cysalor.app.feature.ui.activity.me.userinfo;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.MyCollectionFragment;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends CysaLorActivity {

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Only on first creation, so a restored fragment is not added twice.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MyCollectionFragment.newInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initData() {

    }
}
