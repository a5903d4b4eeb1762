/*
 * Hosts MyAfterSaleFragment in the fragment container layout, adding it only on a fresh start so a
 * restored instance is not stacked with a duplicate after recreation.
 */
package com.cysalor.app.feature.ui.activity.backorder

import android.os.Bundle
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.backorder.MyAfterSaleFragment

class MyAfterSaleActivity:CysaLorActivity() {
    override fun getLayoutId(): Int = R.layout.fragment_container

    override fun initContent(savedInstanceState: Bundle?) {
        if (savedInstanceState == null){
            loadRootFragment(R.id.fl_container,MyAfterSaleFragment.newInstance())
        }
    }

    override fun initData() {
    }

}
