/*
 * Hosts the two reserve-order tabs. The sliding tab strip is bound to the view pager with titles
 * from TabResources and one fragment per tab: the waiting-to-pay list first and the
 * waiting-to-receive list second.
 */
package com.cysalor.app.feature.reserve

import android.os.Bundle
import android.support.v4.app.Fragment
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.util.TabResources
import kotlinx.android.synthetic.main.fragment_tab.*

/**
 * 我的预定单：待付款、待收货两页
 */
class MyReserveActivity : CysaLorActivity() {

    override fun getLayoutId(): Int = R.layout.fragment_tab

    override fun initContent(savedInstanceState: Bundle?) {
        mTitleView?.setCenterText(getString(R.string.my_reserve))
        // The fragment order must match the order of the titles from getMyReserveTabs.
        sliding_tab.setViewPager(viewpager, TabResources.getMyReserveTabs(), supportFragmentManager,
                arrayListOf<Fragment>(WaitToPayReserveFragment.newInstance(), WaitToReceiveReserveFragment.newInstance()))
    }
}
