/*
 * Hosts ReserveGoodsDetailsFragment, taking its input either from normal intent extras or from a
 * link's query parameters. Link parameters are first merged into the extras and the invite code is
 * stored, and only then is the fragment built from the combined extras.
 */
package com.cysalor.app.feature.ui.activity.home

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.home.ReserveGoodsDetailsFragment
import com.cysalor.app.util.CysaLorHelper

class ReserveGoodsDetailsActivity : CysaLorActivity() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_container
    }

    override fun initContent(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // Opened from a link: move the query parameters into the extras
            if (intent.data != null) {
                val bundle = Bundle()
                // A numeric reserveId from the link is stored as a Long under
                // reserve_goodsId.
                intent.data!!.getQueryParameter("reserveId")?.toLongOrNull()?.let {
                    bundle.putLong("reserve_goodsId", it)
                }
                // putExtras merges into the existing extras, so a numeric link id replaces any
                // reserve_goodsId already set. A value such as reserveId=abc fails toLongOrNull
                // and adds no key.
                intent.apply {
                    putExtras(bundle)
                }
                // The invitationCode is passed on exactly as read from the link and is null when
                // the link has no such parameter.
                CysaLorHelper.saveInviteCode(intent.data!!.getQueryParameter("invitationCode"))
            }
            // Extras are read after the merge, so the fragment sees the id taken from the link.
            loadRootFragment(
                    R.id.fl_container,
                    ReserveGoodsDetailsFragment.newInstance(intent.extras)
            )
        }
    }

    override fun initListeners() {
    }
}
