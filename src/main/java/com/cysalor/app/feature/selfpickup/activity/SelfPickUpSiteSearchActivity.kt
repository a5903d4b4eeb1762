/*
 * Hosts SelfPickUpSiteSearchNewFragment, built through its factory with no arguments, so the
 * intent's extras are not passed on. It is added only when no saved state exists.
 */
package com.cysalor.app.feature.selfpickup.activity

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.selfpickup.fragment.SelfPickUpSiteSearchNewFragment
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity

/**
 * 自提地点搜索
 */
class SelfPickUpSiteSearchActivity : CysaLorActivity() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initData() {
    }

    override fun initContent(state: Bundle?) {
        if (state == null){
            loadRootFragment(R.id.fl_container, SelfPickUpSiteSearchNewFragment.factory.newInstance())
        }
    }
}
