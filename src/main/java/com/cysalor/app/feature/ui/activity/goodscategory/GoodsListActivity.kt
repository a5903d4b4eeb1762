/*
 * Hosts GoodsListNewFragment and hands it the launching intent's extras. On a fresh start without
 * extras no fragment is loaded, and after recreation the restored fragment is kept rather than
 * added again.
 */
package com.cysalor.app.feature.ui.activity.goodscategory

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.goodscategory.GoodsListNewFragment

class GoodsListActivity : CysaLorActivity() {
    override fun getLayoutId(): Int = R.layout.fragment_container

    override fun initContent(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            if (intent.extras != null) {
                loadRootFragment(R.id.fl_container, GoodsListNewFragment.newInstance(intent.extras))
            }
        }
    }

    override fun initData() {
    }

}
