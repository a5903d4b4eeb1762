/*
 * Hosts SelfGoodsDetailsFragment in fl_container, handing it the starting intent's extras
 * unchanged.
 */
package com.cysalor.app.feature.selfpickup.activity

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.selfpickup.fragment.SelfGoodsDetailsFragment
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity

/**
 * 自提商品详情页
 */

class SelfGoodsDetailsActivity : CysaLorActivity() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initData() {
    }

    override fun initContent(state: Bundle?) {
        // Adds the fragment only on first creation, because after recreation it is restored and a
        // second one would stack on top.
        if (state == null) {
            loadRootFragment(R.id.fl_container, SelfGoodsDetailsFragment.newInstance(intent.extras))
        }
    }


}
