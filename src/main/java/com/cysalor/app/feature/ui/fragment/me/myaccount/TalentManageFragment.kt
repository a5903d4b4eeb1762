/*
 * Shows the user's earnings totals and team sizes from a single settlement request made on first
 * load. Each figure goes to the right side of its row. Money is formatted without trailing zeros,
 * and counts are shown as plain integers.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount

import com.cysalor.app.R
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_talent_manage.view.*

/**
 * 达人管理：收益 (累计、今日、本周、预计) 与团队人数 (总数、本周新增)。
 */
class TalentManageFragment : CysaLorFragment() {

    companion object {
        fun newInstance(): TalentManageFragment = TalentManageFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_talent_manage

    override fun initViews() {
        mTitleView?.setOnLeftIconClickListener { _mActivity.onBackPressed() }
    }

    override fun initData() {
        // The subscription is registered with addDisposable. Errors are ignored, which leaves the
        // rows as the layout sets them.
        ApiRequests.getUserSettlement().subscribe(Consumer {
            // Returns early when the view is gone by the time the response arrives.
            val root = view ?: return@Consumer
            val settlement = it.returnValue
            // A null payload or a null field shows 0 instead of leaving the row blank.
            root.mStvTotalEarnings.setRightString(CysaLorHelper.formatPriceNoTrailingZero(settlement?.totalEarnings ?: 0.0))
            root.mStvTodayEarnings.setRightString(CysaLorHelper.formatPriceNoTrailingZero(settlement?.todayEarnings ?: 0.0))
            root.mStvWeekEarnings.setRightString(CysaLorHelper.formatPriceNoTrailingZero(settlement?.weekEarnings ?: 0.0))
            root.mStvExpectedEarnings.setRightString(CysaLorHelper.formatPriceNoTrailingZero(settlement?.expectedEarnings ?: 0.0))
            root.mStvTotalUsers.setRightString((settlement?.totalUser ?: 0).toString())
            root.mStvWeekNewUsers.setRightString((settlement?.weekNewUser ?: 0).toString())
        }, Consumer { }, Action { }, Consumer { addDisposable(it) })
    }
}
