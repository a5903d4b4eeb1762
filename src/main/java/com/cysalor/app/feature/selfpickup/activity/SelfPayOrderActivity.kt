/*
 * Hosts SelfPayOrderFragment in fl_container and passes the intent's extras through. The fragment
 * is added only when there is no saved state, so recreation doesn't duplicate it.
 */
package com.cysalor.app.feature.selfpickup.activity

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.selfpickup.fragment.SelfPayOrderFragment
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity

class SelfPayOrderActivity : CysaLorActivity() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initData() {
    }

    override fun initContent(state: Bundle?) {
        if (state == null) {
            loadRootFragment(R.id.fl_container, SelfPayOrderFragment.newInstance(intent.extras))
        }
    }
}
