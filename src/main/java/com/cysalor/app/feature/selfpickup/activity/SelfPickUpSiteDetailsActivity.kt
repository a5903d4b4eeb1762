/*
 * Hosts SelfPickUpSiteDetailsNewFragment in fl_container with the intent's extras, adding it only
 * without saved state. Result events go to the base handler first, and code 14970 then finishes
 * the activity.
 */
package com.cysalor.app.feature.selfpickup.activity

import android.os.Bundle
import com.taldavio.utils.EventMessage
import com.cysalor.app.R
import com.cysalor.app.feature.selfpickup.fragment.SelfPickUpSiteDetailsNewFragment
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity

/**
 * 自提点详情
 */

class SelfPickUpSiteDetailsActivity : CysaLorActivity() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initData() {
    }

    override fun initContent(state: Bundle?) {
        if (state == null){
            loadRootFragment(R.id.fl_container, SelfPickUpSiteDetailsNewFragment.newInstance(intent.extras))
        }
    }

    override fun handleResultCode(eventManager: EventMessage<*>) {
        // Kept before the check so the base still sees 14970 before this activity finishes.
        super.handleResultCode(eventManager)
        // event code that closes this page
        if (eventManager.code == 14970){
            finish()
        }
    }
}
