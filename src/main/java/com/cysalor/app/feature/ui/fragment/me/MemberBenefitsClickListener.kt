/*
 * Opens the member-benefits web page via openWebViewActivity: the member variant for level 0 users
 * and the expert variant for every other level.
 */
package com.cysalor.app.feature.ui.fragment.me

import android.view.View
import com.cysalor.app.util.CysaLorHelper

object MemberBenefitsClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        CysaLorHelper.openWebViewActivity(
            if (CysaLorHelper.getUserLevel() == 0)
                "https://shop.example/app/memberBenefits?type=member"
            else
                "https://shop.example/app/memberBenefits?type=expert")
    }
}
