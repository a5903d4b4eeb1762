/*
 * Hosts the earnings details fragment in the shared container and passes it a page number taken
 * from the starting intent.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import android.os.Bundle

import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.me.myaccount.EarningsDetailsFragment

/**
 * 收益明细
 */

class EarningsDetailsActivity : CysaLorActivity() {

    override fun initContent(bundle: Bundle?) {
        // Only without saved state, so recreation does not add a second root fragment.
        if (bundle == null) {
            loadRootFragment(
                R.id.fl_container,
                EarningsDetailsFragment.FACTORY.createFragment(
                    intent?.getIntExtra(
                        "key_earnings_details_page",
                        0
                    ) ?: 0
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }


    override fun initListeners() {
    }

}
