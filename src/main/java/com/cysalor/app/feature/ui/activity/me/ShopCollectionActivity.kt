package com.cysalor.app.feature.ui.activity.me

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.me.ShopCollectionFragment

/**
 * Hosts ShopCollectionFragment as the root fragment of the shared fragment_container layout and
 * adds it only on a fresh start, with no arguments.
 */
class ShopCollectionActivity : CysaLorActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // A saved-state bundle means the fragment is re-created by the system, so loading it again
        // would place a second instance in the container.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, ShopCollectionFragment.newInstance())
        }
    }

    override fun initListeners() {
    }
}
