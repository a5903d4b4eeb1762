/*
 * Shows one earnings period at a time. The period index serves as both the tab position and the
 * request type. It starts from the "page" argument and changes when a tab is selected.
 * loadEarnings is the one request path. It toggles the week-range label, fetches page 1 of 20
 * records, sets the total and replaces the records list shared with the adapter. initData makes
 * the first load.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.taldavio.tablayout.listener.CustomTabEntity
import com.taldavio.tablayout.listener.OnTabSelectListener
import com.cysalor.app.R
import com.cysalor.app.data.entity.entity.TabEntity
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.BalanceInfo
import com.cysalor.app.data.entity.response.me.IncomeDetailsInfo
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.ui.adapter.me.IncomeDetailsAdapter
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.TabResources
import kotlinx.android.synthetic.main.fragment_earnings_details.view.*

/**
 * 收益明细：累计、今日、本周 (page 0, 1, 2) 的收益与流水；本周页标出本周的日期范围。
 */
class EarningsDetailsFragment : CysaLorFragment() {

    companion object FACTORY {
        fun createFragment(page: Int): EarningsDetailsFragment {
            val fragment = EarningsDetailsFragment()
            // The same value picks the starting tab and the first request type.
            fragment.arguments = Bundle().apply { putInt("page", page) }
            return fragment
        }
    }

    private val records = ArrayList<BalanceInfo>()
    private lateinit var adapter: IncomeDetailsAdapter
    // Tab position 0, 1 or 2, also sent as the type.
    private var page = 0

    override fun getLayoutId(): Int = R.layout.fragment_earnings_details

    override fun initContent(savedInstanceState: Bundle?) {
        // Missing arguments or a missing key fall back to 0, the accumulated page.
        page = arguments?.getInt("page", 0) ?: 0
    }

    override fun initViews() {
        val root = view!!
        mTitleView?.setOnLeftIconClickListener { _mActivity.onBackPressed() }
        adapter = IncomeDetailsAdapter(_mActivity, records)
        root.mRcvEarnings.layoutManager = LinearLayoutManager(_mActivity)
        root.mRcvEarnings.adapter = adapter
        root.mTabEarnings.setTabData(TabResources.getMyEarningsDetailsTabs().mapTo(ArrayList<CustomTabEntity>()) { TabEntity(it, 0, 0) })
        // Starts the strip on the requested page, so the tab shown matches the first load.
        root.mTabEarnings.currentTab = page
        // Computed once, so the label keeps this range until the views are built again.
        root.mTvWeekRange.text = CysaLorHelper.getWeekRange(CysaLorHelper.getWeekStartDate())
    }

    override fun initListeners() {
        view!!.mTabEarnings.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int, oldPosition: Int) {
                // The position is written before loading, so the request and the label both use
                // the new page.
                page = position
                loadEarnings()
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    override fun initData() {
        loadEarnings()
    }

    /**
     * The earnings of the current page: type 0 accumulated, 1 today, 2 this week.
     */
    private fun loadEarnings() {
        // Set before the request, so the label follows the tab even when the call fails.
        view?.mTvWeekRange?.visibility = if (page == 2) View.VISIBLE else View.GONE
        // Always page 1 of 20 rows; nothing asks for a later page.
        ApiRequests.getMyIncomeDetail(this, page, 1, 20, object : StateLayoutCallback<BaseResponse<IncomeDetailsInfo>>(view, false) {
            override fun onRetry(view: View?) {
                loadEarnings()
            }

            override fun onData(data: BaseResponse<IncomeDetailsInfo>?, callback: StateLayoutCallback<*>?) {
                val info = data?.returnValue
                // A missing response or total is formatted as 0.0.
                view?.mTvEarnings?.text = getString(R.string.earnings_total_format,
                        CysaLorHelper.formatPriceNoTrailingZero(info?.earnings ?: 0.0))
                records.clear()
                // A missing list gives no rows, which leads to the empty view below.
                records.addAll(info?.userBeanRecordList ?: emptyList())
                adapter.notifyDataSetChanged()
                if (records.isEmpty()) {
                    callback?.showEmpty()
                }
            }
        })
    }
}
