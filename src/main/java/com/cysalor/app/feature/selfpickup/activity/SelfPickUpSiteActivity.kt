/*
 * Hosts SelfPickUpSiteFragment in fl_container, creating it without arguments and adding it only
 * when there is no saved state. After the base class's result handling, the activity finishes
 * itself on event code 14970, so raising that code closes this screen.
 */
package com.cysalor.app.feature.selfpickup.activity

import android.os.Bundle
import com.taldavio.utils.EventMessage
import com.cysalor.app.R
import com.cysalor.app.feature.selfpickup.fragment.SelfPickUpSiteFragment
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity

/**
 * 自提，选择自提点
 */
class SelfPickUpSiteActivity: CysaLorActivity() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initData() {
    }

    override fun initContent(state: Bundle?) {
        if (state == null){
            loadRootFragment(R.id.fl_container, SelfPickUpSiteFragment.newInstance())
        }
    }

    override fun handleResultCode(eventManager: EventMessage<*>) {
        // Base handling runs first, so finishing on 14970 never skips it.
        super.handleResultCode(eventManager)
        // event code that closes this page
        if (eventManager.code == 14970){
            finish()
        }
    }



}
