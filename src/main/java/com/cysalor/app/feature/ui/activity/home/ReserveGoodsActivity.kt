/*
 * Hosts ReserveGoodsFragment as the root fragment of the shared fragment_container layout and adds
 * it only when no saved state exists.
 */
package com.cysalor.app.feature.ui.activity.home

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.home.ReserveGoodsFragment

class ReserveGoodsActivity : CysaLorActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // A restored activity already has the fragment re-created, so adding it here again would
        // stack a duplicate over it.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, ReserveGoodsFragment.newInstance())
        }
    }

    override fun initListeners() {
    }

}
