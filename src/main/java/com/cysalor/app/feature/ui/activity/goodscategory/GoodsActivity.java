/*
 * Goods screen that uses the goods-details layout and slides in with the RIGHT transition instead
 * of the base LEFT one. On a fresh creation it loads GoodsFragment into fl_container with the
 * intent's extras. Swipe-back stays off.
 */
package com.cysalor.app.feature.ui.activity.goodscategory;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.goodscategory.GoodsFragment;

public class GoodsActivity extends CysaLorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected TransitionMode getTransitionMode() {
        return TransitionMode.RIGHT;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // On restore it only logs and does not reload the fragment.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            LogUtils.i("savedInstanceState = null");
            if (intent != null) {
                // The extras may be null; they are passed to the fragment as they are.
                loadRootFragment(R.id.fl_container, GoodsFragment.newInstance(intent.getExtras()));
            }
        } else {
            LogUtils.i("savedInstanceState != null");
        }
    }
}
