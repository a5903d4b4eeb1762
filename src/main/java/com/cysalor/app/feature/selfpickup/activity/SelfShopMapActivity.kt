/*
 * Hosts SelfShopMapFragment in fl_container with the intent's extras passed through. It is added
 * only on first creation, so a restored instance isn't doubled.
 */
package com.cysalor.app.feature.selfpickup.activity

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.selfpickup.fragment.SelfShopMapFragment
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity

/**
 * 自提点地图
 */

class SelfShopMapActivity : CysaLorActivity() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initData() {
    }

    override fun initContent(state: Bundle?) {
        if (state == null){
            loadRootFragment(R.id.fl_container, SelfShopMapFragment.newInstance(intent.extras))
        }
    }
}
