/*
 * Hosts PayMemberOrderFragment in the shared fragment_container layout and forwards the starting
 * intent's extras to it unchanged.
 */
package com.cysalor.app.feature.ui.activity.home

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.home.PayMemberOrderFragment

class PayMemberOrderActivity : CysaLorActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initContent(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // Skipped on restore because the fragment is re-created with its arguments. The extras
            // may be null if the caller attached none.
            loadRootFragment(
                    R.id.fl_container,
                    PayMemberOrderFragment.newInstance(intent.extras)
            )
        }
    }

    override fun initListeners() {
    }
}
