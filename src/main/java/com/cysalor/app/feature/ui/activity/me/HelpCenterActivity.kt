package com.cysalor.app.feature.ui.activity.me

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.me.HelpCenterFragment

/**
 * Hosts HelpCenterFragment as the root fragment of the shared fragment_container layout and adds
 * it only when the activity is not being restored.
 */
class HelpCenterActivity : CysaLorActivity(){
    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // On restore the fragment manager brings back the existing fragment, so loading it again
        // would create a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, HelpCenterFragment.newInstance())
        }
    }

    override fun initListeners() {
    }

}
