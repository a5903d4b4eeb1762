/*
 * Opens a goods detail screen from normal extras or from a deep-link URI whose query parameters
 * are copied into the intent extras, with the link's invitationCode saved through CysaLorHelper.
 * The goods type then picks the fragment, and the chosen fragment gets the intent extras.
 */
package com.cysalor.app.feature.ui.activity.goodscategory

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.goodscategory.GoodsDetailsNewFragment
import com.cysalor.app.feature.ui.fragment.home.MemberGoodsDetailsFragment
import com.cysalor.app.util.CysaLorHelper

class GoodsDetailsActivity : CysaLorActivity() {
    override fun getLayoutId(): Int = R.layout.fragment_container

    override fun initContent(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {

            var type = 0
            // Deep-link launch reads goodsId, goodsType and invitationCode from the URI; a missing
            // or non-numeric goodsId or goodsType is skipped and the defaults apply.
            if (intent.data != null) {
                val bundle = Bundle()
                val goodsId = intent.data.getQueryParameter("goodsId")?.toLongOrNull()
                if (goodsId != null) bundle.putLong("goodsId", goodsId)
                type = intent.data.getQueryParameter("goodsType")?.toIntOrNull() ?: 0
                // The extras must be merged before the fragment is created below, because the
                // fragment is built from intent.extras.
                intent.putExtras(bundle)
                CysaLorHelper.saveInviteCode(intent.data?.getQueryParameter("invitationCode"))
            }
            // For example, ?goodsType=1 picks MemberGoodsDetailsFragment, while goodsType=2, a
            // non-number or a plain launch with type left at 0 goes to GoodsDetailsNewFragment.
            if (type == 1) {
                loadRootFragment(R.id.fl_container, MemberGoodsDetailsFragment.newInstance(intent.extras))
            } else {
                loadRootFragment(R.id.fl_container, GoodsDetailsNewFragment.newInstance(intent.extras))
            }
        }
    }

    override fun initData() {
    }

}
