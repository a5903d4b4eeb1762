/*
 * Hosts the invite friends fragment in the shared container layout and sets up no listeners of its
 * own.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import android.os.Bundle

import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.me.myaccount.InviteFriendsFragment

/**
 * 邀请好友
 */

class InviteFriendsActivity : CysaLorActivity() {

    override fun initContent(bundle: Bundle?) {

        // Adds the fragment only when there is no saved state, so recreation does not load it
        // twice.
        if (bundle == null) {
            loadRootFragment(
                R.id.fl_container,
                InviteFriendsFragment.FACTORY.createFragment())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initListeners() {
    }
}
