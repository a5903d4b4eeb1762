/*
 * Shared list page for reserve orders of one order state, which each subclass supplies through
 * orderState. onLazyLoad loads page 1 the first time; pull-to-refresh and the handled event codes
 * reload page 1, and scrolling to the end loads currentPage. Every reply goes through the callback
 * in loadOrders. That callback replaces the list on page 1 or appends to it otherwise, then moves
 * currentPage past the loaded page and keeps load-more on only when a full page came back.
 */
package com.cysalor.app.feature.reserve

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.taldavio.utils.EventMessage
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.MyOrderResponse
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.ui.adapter.me.MyOrderAdapter
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener
import kotlinx.android.synthetic.main.view_ptr_load.*

/**
 * 我的预定单的一页：按订单状态分页列出预定订单
 */
abstract class BaseMyReserveFragment : CysaLorFragment() {

    // Backing list shared with MyOrderAdapter; replies change it in place and then notify the
    // adapter.
    private val orders = ArrayList<MyOrderResponse>()
    private lateinit var adapter: MyOrderAdapter
    // Next page to request on load-more; it starts at 1 and becomes page + 1 after each reply.
    private var currentPage = 1

    /**
     * 订单状态：6 待付款，3 待收货
     */
    abstract val orderState: Int

    override fun getLayoutId(): Int = R.layout.view_ptr_load

    override fun initViews() {
        adapter = MyOrderAdapter(_mActivity, orders, null)
        rcv_load_more.layoutManager = LinearLayoutManager(_mActivity)
        rcv_load_more.adapter = adapter
        // Requests currentPage, for example 3 once pages 1 and 2 have arrived.
        rcv_load_more.setOnLoadMoreListener { loadOrders(currentPage, true) }
        prt_layout.setOnRefreshListener(object : PtrRefreshListener() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                loadOrders(1, true)
            }
        })
    }

    override fun onLazyLoad() {
        loadOrders(1, false)
    }

    private fun loadOrders(page: Int, isRefresh: Boolean) {
        ApiRequests.getOrderList(this, CysaLorHelper.getCurrentUserId(), CysaLorHelper.getSupplierId(), orderState, 0, "",
                page, PAGE_SIZE, object : StateLayoutCallback<BaseResponse<List<MyOrderResponse>>>(view, isRefresh) {
            override fun onRetry(view: View) {
                // A retry always restarts from page 1 without the refresh flag.
                loadOrders(1, false)
            }

            override fun onData(data: BaseResponse<List<MyOrderResponse>>?, callback: StateLayoutCallback<*>) {
                // A null response or a null list counts as an empty page.
                val list = data?.returnValue ?: emptyList()
                // Page 1 replaces the list, so a refresh never shows the same rows twice.
                if (page == 1) {
                    orders.clear()
                }
                orders.addAll(list)
                currentPage = page + 1
                adapter.notifyDataSetChanged()
                // A short page ends paging. With PAGE_SIZE 10, a reply of 10 rows keeps load-more
                // on and a reply of 7 turns it off; an empty reply turns it off too.
                rcv_load_more.setCanLoadMore(list.size == PAGE_SIZE)
                // The empty state appears only when nothing is loaded at all; an empty later page
                // leaves the earlier rows visible.
                if (orders.isEmpty()) {
                    callback.showEmpty()
                }
            }

            override fun onFinish() {
                super.onFinish()
                // The ?. calls skip views that are already gone. Both indicators are stopped
                // because either gesture may have started this request.
                prt_layout?.refreshComplete()
                rcv_load_more?.loadMoreComplete()
            }
        })
    }

    override fun handleResultCode(message: EventMessage<*>?) {
        // 取消订单、确认收货后刷新
        when (message?.code) {
            // Any other code, or a null message, is ignored.
            336, 339 -> loadOrders(1, true)
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
