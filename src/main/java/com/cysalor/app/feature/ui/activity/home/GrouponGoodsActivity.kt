/*
 * Hosts GrouponGoodsFragment as the root fragment of the shared fragment_container layout, adding
 * it only when the activity starts fresh.
 */
package com.cysalor.app.feature.ui.activity.home

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.home.GrouponGoodsFragment

class GrouponGoodsActivity : CysaLorActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // A non-null bundle means the system is restoring the activity and re-creates its
        // fragments itself, so loading the root again would add a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, GrouponGoodsFragment.newInstance())
        }
    }

    override fun initListeners() {
    }

}
