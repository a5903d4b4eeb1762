/*
 * Shows TalentManageFragment inside the shared fragment_container layout and adds no listeners of
 * its own.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import android.os.Bundle

import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.me.myaccount.TalentManageFragment

class TalentManageActivity : CysaLorActivity() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // A fresh fragment is created only when there is no saved state, since a recreated
        // activity already restores the old one.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, TalentManageFragment.newInstance())
        }
    }

    override fun initListeners() {
    }
}
