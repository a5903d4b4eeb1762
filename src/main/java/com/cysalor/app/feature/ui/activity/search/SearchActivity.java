/*
 * Shows the search screen by loading SearchNewFragment as the root of the shared container. It
 * opens with a fade transition, allows swipe-back, and closes itself when an event with code 1500
 * reaches handleResultCode.
 */
package com.cysalor.app.feature.ui.activity.search;

import android.os.Bundle;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.BaseActivity;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.search.SearchNewFragment;

/**
 * 搜索页面
 */
public class SearchActivity extends CysaLorActivity {

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, SearchNewFragment.Companion.newInstance());
        }
    }

    @Override
    protected BaseActivity.TransitionMode getTransitionMode() {
        return BaseActivity.TransitionMode.FADE;
    }

    @Override
    protected void handleResultCode(EventMessage event) {
        // The base class handles every event first; any code other than 1500 gets only that
        // handling.
        super.handleResultCode(event);
        // 1500: close the search page
        if (event.getCode() == 1500) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }
}
