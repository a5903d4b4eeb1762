/*
 * Sets up the same two tabs and titles as SelfPickUpSiteFragment, but supplies its own layout,
 * R.layout.view_base_tab. Instead of setting up a title bar, initContent only adjusts the sliding
 * tab's padding.
 */
package com.cysalor.app.feature.selfpickup.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.cysalor.app.R
import com.cysalor.app.feature.ui.fragment.base.CysaLorTabFragment
import com.cysalor.app.util.TabResources
import com.cysalor.app.util.CysaLorHelper

// 自提网点列表页(附近、推荐)
class SelfPickUpSiteListTabFragment : CysaLorTabFragment() {

    companion object {

    }

    override fun getTitles(): Array<String> = TabResources.getSelfPickUpSiteTitles()

    override fun getFragments(): ArrayList<Fragment> {
        return arrayListOf(
                NearbySiteListFragment.getInstance(),
                RecommendSiteListFragment.getInstance()
        )
    }

    override fun getLayoutId(): Int = R.layout.view_base_tab

    override fun initContent(savedInstanceState: Bundle?) {
        // Gives the tabs 15dp of padding on the left and right, with none at the top or bottom.
        // The dpToPx result is converted with toFloat before it is passed to setTabPadding.
        mSlidingTab.setTabPadding(CysaLorHelper.dpToPx(15f).toFloat(), 0f, CysaLorHelper.dpToPx(15f).toFloat(), 0f)
    }

    override fun initViews() {

    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
