/*
 * Hosts the full-discount goods list by placing one FullGoodsListFragment, built from the
 * launching intent's extras, into the shared single-container layout.
 */
package com.cysalor.app.feature.ui.activity.shoppingcart;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.shoppingcart.FullGoodsListFragment;

/**
 * 满优惠商品列表
 */

public class FullGoodsListActivity extends CysaLorActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The fragment is added only on first creation, so a recreated activity does not stack a
        // second copy on the restored one.
        if (savedInstanceState == null) {
            addFragment(R.id.fl_container, FullGoodsListFragment.newInstance(getIntent().getExtras()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }
}
