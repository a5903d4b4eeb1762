/*
 * Wraps SelectCouponNewFragment and hands it the launching intent's extras bundle as given, with
 * no listeners of its own.
 */
package com.cysalor.app.feature.ui.activity.shoppingcart

import android.os.Bundle

import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.shoppingcart.SelectCouponNewFragment

class SelectCouponActivity : CysaLorActivity() {

    override fun initContent(savedInstanceState: Bundle?) {

        // Skipped on restore, so the fragment rebuilt from saved state is not added a second time.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, SelectCouponNewFragment.newInstance(intent.extras))
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initListeners() {
    }


}
