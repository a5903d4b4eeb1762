/*
 * Hosts GrouponOrderDetailsFragment in a plain container and passes the activity's intent extras
 * to it as the fragment's arguments.
 */
package com.cysalor.app.feature.ui.activity.group

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.group.GrouponOrderDetailsFragment

/**
 * 我的拼团详情界面
 */
class GrouponOrderDetailsActivity : CysaLorActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initViews() {

    }

    override fun initContent(bundle: Bundle?) {
        //初始化界面
        if (null == bundle) {
            loadRootFragment(R.id.fl_container, GrouponOrderDetailsFragment.newInstance(intent.extras))
        }
    }
}
