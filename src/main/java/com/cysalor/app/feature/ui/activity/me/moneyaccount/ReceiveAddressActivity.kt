/*
 * Hosts ReceiveAddressFragment in the single container layout and passes it the intent's boolean
 * "select" extra, which is false when the extra is absent.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import android.os.Bundle

import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment

class ReceiveAddressActivity : CysaLorActivity() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // The fragment is added only on first creation, because after a restore the saved fragment
        // comes back and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, ReceiveAddressFragment.newInstance(intent.getBooleanExtra("select", false)))
        }
    }

    override fun initListeners() {
    }
}
