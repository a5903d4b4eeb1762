/*
 * Shows one reserve order by placing OrderDetailsNewFragment in the container and passing it the
 * launching intent's extras unchanged.
 */
package com.cysalor.app.feature.reserve

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.me.myorder.OrderDetailsNewFragment

/**
 * 预定订单详情：extras 里的 order_id 交给订单详情页
 */
class ReserveOrderDetailsActivity : CysaLorActivity() {

    override fun getLayoutId(): Int = R.layout.fragment_container

    override fun initContent(savedInstanceState: Bundle?) {
        // This runs only on first creation. After recreation, the fragment manager's restored
        // fragment is kept instead of a second one being stacked.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, OrderDetailsNewFragment.newInstance(intent.extras))
        }
    }
}
