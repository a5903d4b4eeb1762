/*
 * Builds a self-pickup site screen on top of CysaLorTabFragment, handing it the titles from
 * TabResources and a list holding NearbySiteListFragment then RecommendSiteListFragment.
 * initContent configures the title bar: a location-based centre title and a search icon that opens
 * SelfPickUpSiteSearchActivity.
 */
package com.cysalor.app.feature.selfpickup.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.feature.selfpickup.activity.SelfPickUpSiteSearchActivity
import com.cysalor.app.feature.ui.fragment.base.CysaLorTabFragment
import com.cysalor.app.util.TabResources
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.widgets.TitleView

// 自提网点页
class SelfPickUpSiteFragment : CysaLorTabFragment() {

    companion object {
        fun newInstance() =
                SelfPickUpSiteFragment()
    }

    override fun getTitles(): Array<String> = TabResources.getSelfPickUpSiteTitles()

    override fun getFragments(): ArrayList<Fragment> {
        return arrayListOf(
                NearbySiteListFragment.getInstance(),
                RecommendSiteListFragment.getInstance()
        )
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // mTitleView is nullable, so this step is skipped silently when it is null. An empty
        // location leaves just 本地生活; a location X gives 本地生活·X. getLocation is called twice, once
        // for the test and once for the text.
        mTitleView?.setCenterText(if (StringUtils.isEmpty(CysaLorHelper.getLocation())) "本地生活" else "本地生活·${CysaLorHelper.getLocation()}")

        mTitleView?.setRightIconResource(R.drawable.icon_search)
        mTitleView?.setOnRightIconClickListener(object : TitleView.OnRightIconClickListener {
            override fun onClick() {
                CysaLorHelper.startActivity2(_mActivity, SelfPickUpSiteSearchActivity::class.java)
            }
        })
    }

    override fun initViews() {

    }

    override fun releaseResources() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
