/*
 * Hosts the goods category list, placing a GoodsClassifyListFragment built from the launching
 * intent's extras into the shared container layout.
 */
package com.cysalor.app.feature.ui.activity.home;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.home.GoodsClassifyListFragment;

/**
 * @desc 商品分类列表
 */
public class GoodsClassifyListActivity extends CysaLorActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Guarded by the saved state so that recreation does not add a second fragment over the
        // restored one.
        if (savedInstanceState == null){
            addFragment(R.id.fl_container, GoodsClassifyListFragment.newInstance(getIntent().getExtras()));
        }
    }


    @Override
    protected void initData() {

    }
}
