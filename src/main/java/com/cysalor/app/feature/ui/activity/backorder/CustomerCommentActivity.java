/*
 * Hosts CustomerCommentFragment in the shared fl_container layout, built from the launching
 * intent's extras. It loads only on a fresh creation, and only when those extras exist.
 */
package com.cysalor.app.feature.ui.activity.backorder;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.backorder.CustomerCommentFragment;

/**
 * The type Customer comment activity.
 *     description：售后评论
 */
public class CustomerCommentActivity extends CysaLorActivity {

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
            // No extras means no fragment, so the caller must put its arguments in the intent.
            if (getIntent().getExtras() != null) {
                loadRootFragment(R.id.fl_container, CustomerCommentFragment.newInstance(getIntent().getExtras()));
            }
        }
    }
}
