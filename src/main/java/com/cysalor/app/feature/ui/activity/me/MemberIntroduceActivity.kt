package com.cysalor.app.feature.ui.activity.me

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.me.MemberIntroduceFragment

/**
 * Hosts MemberIntroduceFragment in the shared fragment_container layout and creates it with a
 * fixed true argument rather than with intent extras.
 */
class MemberIntroduceActivity : CysaLorActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Only a fresh start loads the fragment, since a restored activity already has the
        // fragment re-created along with its arguments.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MemberIntroduceFragment.newInstance(true))
        }
    }

    override fun initListeners() {
    }

}
