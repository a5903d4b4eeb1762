/*
 * Shows the details of an opened groupon in the fragment container, passing the intent extras to
 * GrouponOpenDetailsFragment on a fresh start. A deep-link launch first merges grouponId into
 * those extras and saves the link's invitationCode through CysaLorHelper, so the fragment reads
 * the id under groupon_id.
 */
package com.cysalor.app.feature.ui.activity.group

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.util.CysaLorHelper

class GrouponOpenDetailsActivity : CysaLorActivity() {
    override fun initData() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_container

    override fun initContent(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // Deep-link launch copies grouponId from the URI into extras as groupon_id; a missing
            // or non-numeric value is not copied.
            if (intent.data != null) {
                val bundle = Bundle()
                val grouponId = intent.data.getQueryParameter("grouponId")?.toLongOrNull()
                if (grouponId != null) bundle.putLong("groupon_id", grouponId)
                intent.putExtras(bundle)
                CysaLorHelper.saveInviteCode(intent.data?.getQueryParameter("invitationCode"))
            }
            loadRootFragment(R.id.fl_container, GrouponOpenDetailsFragment.newInstance(intent.extras))
        }
    }
}
