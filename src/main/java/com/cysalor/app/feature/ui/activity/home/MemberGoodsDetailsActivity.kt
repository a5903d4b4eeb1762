/*
 * Hosts MemberGoodsDetailsFragment in the shared fragment_container layout and hands it the extras
 * from the intent that started this activity.
 */
package com.cysalor.app.feature.ui.activity.home

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.home.MemberGoodsDetailsFragment

class MemberGoodsDetailsActivity : CysaLorActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initContent(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // intent.extras is passed through as it is, so any keys the caller put on the intent
            // reach the fragment. It is null when the intent carries no extras.
            loadRootFragment(
                    R.id.fl_container,
                    MemberGoodsDetailsFragment.newInstance(intent.extras)
            )
        }
    }

    override fun initListeners() {
    }
}
