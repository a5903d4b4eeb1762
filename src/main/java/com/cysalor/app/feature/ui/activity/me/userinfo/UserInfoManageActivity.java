/*
 * Shows the personal info management screen by loading UserInfoNewFragment, built through its
 * Companion factory, as the root fragment of the shared fragment_container layout.
 */
package com.cysalor.app.feature.ui.activity.me.userinfo;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.userinfo.UserInfoNewFragment;

/**
 * 个人信息管理页面
 */
public class UserInfoManageActivity extends CysaLorActivity {

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Skipped when state is restored, so re-creation keeps the existing fragment instead of
        // stacking another.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, UserInfoNewFragment.Companion.newInstance());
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
