/*
 * Searches pick-up sites by name near the location held by CysaLorHelper, showing the stored
 * history until a search starts. search() checks the key, moves it to the front of the history,
 * saves the history and loads page 1. loadSites then pages through the results 20 at a time,
 * reading the key and pageNo fields that search and each reply update. Tapping a history entry
 * reruns that search. Clearing empties the stored history and the shown history together.
 */
package com.cysalor.app.feature.selfpickup.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.selfpickup.adapter.SelfPickUpSiteAdapter
import com.cysalor.app.feature.selfpickup.api.SelfPickUpApi
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean
import com.cysalor.app.feature.ui.adapter.home.SearchHistoryNewAdapter
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import kotlinx.android.synthetic.main.fragment_self_pick_up_site_search.*

/**
 * 自提点搜索: sites by name (SelfPickUpApi.searchSiteList), the last searches kept as history;
 * a tap on a site opens it.
 */
class SelfPickUpSiteSearchNewFragment : CysaLorFragment() {

    companion object factory {
        fun newInstance() = SelfPickUpSiteSearchNewFragment()
    }

    // Most recent first; shared with historyAdapter, which is notified after each change.
    private val history = ArrayList<String>()
    private val sites = ArrayList<SelfPickUpSiteBean>()
    private lateinit var historyAdapter: SearchHistoryNewAdapter
    private lateinit var siteAdapter: SelfPickUpSiteAdapter
    // The last searched key. Load-more and retry reuse it, so every page belongs to the same
    // search.
    private var key = ""
    // Next page for load-more; each first-page reply sets it to 2.
    private var pageNo = 1

    override fun getLayoutId(): Int = R.layout.fragment_self_pick_up_site_search

    override fun initViews() {
        // A null stored history leaves the list empty.
        CysaLorHelper.getSelfSiteSearchHistory()?.let { history.addAll(it) }
        historyAdapter = SearchHistoryNewAdapter(_mActivity, history)
        rcv_history.layoutManager = LinearLayoutManager(_mActivity)
        rcv_history.adapter = historyAdapter
        // History is never paged, so load-more is switched off on it.
        rcv_history.setCanLoadMore(false)
        ll_history.visibility = if (history.isEmpty()) View.GONE else View.VISIBLE

        siteAdapter = SelfPickUpSiteAdapter(_mActivity, sites)
        rcv_load_more.layoutManager = LinearLayoutManager(_mActivity)
        rcv_load_more.adapter = siteAdapter
    }

    override fun initListeners() {
        // Input is trimmed, so blank input becomes empty and search ignores it.
        tv_search.setOnClickListener { search(et_search.text.toString().trim()) }
        // Every editor action is reported as handled, but only IME_ACTION_SEARCH starts a search.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(et_search.text.toString().trim())
            true
        }
        // Puts the entry into the box, so the text shown matches the search that runs.
        rcv_history.setOnItemClickListener { _, position ->
            et_search.setText(history[position])
            search(history[position])
        }
        // Clears the stored history, the in-memory list and the adapter together so they stay in
        // step.
        tv_clear_history.setOnClickListener {
            CysaLorHelper.clearSelfSiteSearchHistory()
            history.clear()
            historyAdapter.notifyDataSetChanged()
            ll_history.visibility = View.GONE
        }
        rcv_load_more.setOnItemClickListener { _, position ->
            CysaLorHelper.openSelfPurchaseDetails(_mActivity, sites[position].selfPurchaseId, 0)
        }
        // Uses pageNo and the current key, for example page 3 after two full pages.
        rcv_load_more.setOnLoadMoreListener { loadSites(pageNo) }
    }

    /**
     * An empty key searches nothing. The key goes to the front of the history (ten at most).
     */
    private fun search(key: String) {
        if (key.isEmpty()) return
        this.key = key
        // Removing before adding keeps each key once: searching "a" with history [b, a] gives [a,
        // b].
        history.remove(key)
        history.add(0, key)
        // Trims from the end, dropping the oldest; an 11th distinct key pushes the last entry out.
        while (history.size > 10) history.removeAt(history.size - 1)
        CysaLorHelper.saveSelfSiteSearchHistory(history)
        historyAdapter.notifyDataSetChanged()
        // Hides the history and shows the results area before the request starts.
        ll_history.visibility = View.GONE
        multi_state_view.visibility = View.VISIBLE
        loadSites(1)
    }

    private fun loadSites(page: Int) {
        // The refresh flag comes from the page: false for page 1 and true for later pages.
        SelfPickUpApi.searchSiteList(this, key, CysaLorHelper.getLatitude(), CysaLorHelper.getLongitude(), page, 20,
            object : StateLayoutCallback<BaseResponse<List<SelfPickUpSiteBean>>>(view, page > 1) {
                override fun onData(data: BaseResponse<List<SelfPickUpSiteBean>>, callback: StateLayoutCallback<*>) {
                    // Page 1 replaces the earlier results, so a new key never mixes with the old
                    // list.
                    if (page == 1) sites.clear()
                    // A null list adds nothing, but pageNo still advances.
                    data.returnValue?.let { sites.addAll(it) }
                    pageNo = page + 1
                    siteAdapter.notifyDataSetChanged()
                    // Load-more stays on only after a full page. 20 rows keep it on; fewer rows,
                    // or a null list (where null == 20 is false), turn it off.
                    rcv_load_more.setCanLoadMore(data.returnValue?.size == 20)
                    if (sites.isEmpty()) callback.showEmpty()
                }

                // A retry goes back to page 1 of the current key.
                override fun onRetry(view: View) {
                    loadSites(1)
                }

                override fun onFinish() {
                    super.onFinish()
                    // The ?. call skips the list when the view is already gone.
                    rcv_load_more?.loadMoreComplete()
                }
            })
    }
}
