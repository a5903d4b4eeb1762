/*
 * Hosts PayReserveOrderFragment in the shared fragment_container layout and forwards the starting
 * intent's extras to it as its input.
 */
package com.cysalor.app.feature.ui.activity.home

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.home.PayReserveOrderFragment

class PayReserveOrderActivity : CysaLorActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initContent(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // Runs only on a fresh start, because a restored activity gets the fragment back from
            // the fragment manager. The extras may be null when none were set.
            loadRootFragment(
                    R.id.fl_container,
                    PayReserveOrderFragment.newInstance(intent.extras)
            )
        }
    }

    override fun initListeners() {
    }
}
