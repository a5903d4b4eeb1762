/*
 * Hosts GoodsToCommentListFragment in fl_container on each fresh creation, forwarding the intent's
 * extras.
 */
package com.cysalor.app.feature.ui.activity.backorder;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.backorder.GoodsToCommentListFragment;

/**
 * The type Goods to comment list activity.
 *     description：待评价的所有商品
 */
public class GoodsToCommentListActivity extends CysaLorActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Neither the intent nor its extras are checked, so the fragment is loaded even when
            // getExtras() returns null.
            loadRootFragment(R.id.fl_container, GoodsToCommentListFragment.newInstance(getIntent().getExtras()));
        }
    }
}
