/*
 * Hosts WelfareCenterFragment, unpacking shopId and supplierId from the intent's extras instead of
 * passing the whole bundle on.
 */
package com.cysalor.app.feature.selfpickup.activity

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.selfpickup.fragment.WelfareCenterFragment
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity

class WelfareCenterActivity : CysaLorActivity() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initData() {
    }

    override fun initContent(state: Bundle?) {
        if (state == null){
            // A missing shopId or supplierId key yields 0L for that id.
            loadRootFragment(R.id.fl_container, WelfareCenterFragment.newInstance(intent.extras.getLong("shopId", 0L),intent.extras.getLong("supplierId", 0L)))
        }
    }
}
