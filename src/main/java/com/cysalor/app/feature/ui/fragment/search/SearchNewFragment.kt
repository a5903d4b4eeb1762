/*
 * Shows the saved search history and hot-word tags until a word is searched, then lists the
 * matching goods in a two-column grid. Every entry point goes through search(), which reorders and
 * stores the history, sets keyword, hides the history block and loads page 1. These entry points
 * are the search button, the keyboard's search action, a history row and a hot-word tag. loadGoods
 * and the load-more listener share keyword and page. Each successful load sets page to the next
 * page to ask for, and page 1 replaces the results instead of appending.
 */
package com.cysalor.app.feature.ui.fragment.search

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.category.GoodsInfo
import com.cysalor.app.data.http.api.ClassifyApi
import com.cysalor.app.data.http.api.GoodsApi
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.ui.adapter.home.SearchHistoryNewAdapter
import com.cysalor.app.feature.ui.adapter.search.SearchNewAdapter
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import com.taldavio.utils.EventMessage
import kotlinx.android.synthetic.main.fragment_search_new.*
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * 搜索: hot words and the search history until a word is searched, then the goods whose name
 * matches it, 20 a page. An empty result offers to go shopping (event 1500: the search closes and
 * the main page shows the home tab).
 */
class SearchNewFragment : CysaLorFragment() {

    /**
     * Newest first. historyAdapter holds this same list, so it is changed in place and the adapter
     * notified, never replaced.
     */
    private val historyList = ArrayList<String>()
    /**
     * Backs goodsAdapter the same way, and item clicks index into it directly.
     */
    private val goodsList = ArrayList<GoodsInfo>()
    private lateinit var historyAdapter: SearchHistoryNewAdapter
    private lateinit var goodsAdapter: SearchNewAdapter
    /**
     * The word the current results belong to. Load-more reuses it, so editing the text box without
     * searching does not change what later pages fetch.
     */
    private var keyword = ""
    /**
     * The page that load-more asks for next. It stays 1 until a load succeeds, then becomes one
     * past the last page loaded.
     */
    private var page = 1

    override fun getLayoutId() = R.layout.fragment_search_new

    override fun initViews() {
        // Nothing saved yet gives null, which becomes an empty history.
        historyList.addAll(CysaLorHelper.getSearchHistory() ?: ArrayList())
        historyAdapter = SearchHistoryNewAdapter(_mActivity, historyList)
        mRcvHistory.layoutManager = LinearLayoutManager(_mActivity)
        mRcvHistory.adapter = historyAdapter
        // The history is shown whole, with no paging.
        mRcvHistory.setCanLoadMore(false)
        goodsAdapter = SearchNewAdapter(_mActivity, goodsList)
        mRcvSearchGoods.layoutManager = GridLayoutManager(_mActivity, 2)
        mRcvSearchGoods.adapter = goodsAdapter
    }

    override fun initListeners() {
        mTvSearch.setOnClickListener { search(mEtSearch.text.toString()) }
        // Returns true only for the search action, so only that action is consumed and the others
        // keep their default handling.
        mEtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) search(mEtSearch.text.toString())
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        mTvCancel.setOnClickListener { _mActivity.finish() }
        mTvClearHistory.setOnClickListener {
            CysaLorHelper.clearSearchHistory()
            historyList.clear()
            historyAdapter.notifyDataSetChanged()
        }
        mRcvHistory.setOnItemClickListener { _, position -> search(historyList[position]) }
        mTagHotWords.setOnTagClickListener { _, _, text -> search(text) }
        mRcvSearchGoods.setOnLoadMoreListener { loadGoods(page) }
        // goodsClassifyType 2 opens the member goods details, and every other type opens the
        // ordinary goods details.
        mRcvSearchGoods.setOnItemClickListener { _, position ->
            val goods = goodsList[position]
            if (goods.goodsClassifyType == 2) {
                CysaLorHelper.openMemberGoodsDetails(_mActivity, goods.goodsId, goods.goodsSkuId)
            } else {
                CysaLorHelper.openGoodsDetails(_mActivity, goods.goodsId, goods.goodsSkuId)
            }
        }
    }

    override fun initData() {
        // Request errors are ignored and a null returnValue gives no tags, so either way the hot
        // words stay empty.
        addDisposable(ClassifyApi.observeHotWord().subscribe({ response ->
            mTagHotWords.setTags(response.returnValue?.map { it.hotWords } ?: ArrayList())
        }, {}))
    }

    /**
     * The word goes to the top of the history (once) and its first page is asked for.
     */
    private fun search(word: String) {
        // Trimmed, so " tea " and "tea" make the same history entry, and blank input does nothing
        // at all.
        val text = word.trim()
        if (text.isEmpty()) return
        mEtSearch.setText(text)
        mEtSearch.setSelection(text.length)
        // Removing before inserting at 0 moves an existing word to the top, so each word appears
        // once. For example, [a, b, c] becomes [b, a, c] after searching b.
        historyList.remove(text)
        historyList.add(0, text)
        // A new list is handed over, so what is saved is not the list the adapter keeps changing.
        CysaLorHelper.saveSearchHistory(ArrayList(historyList))
        historyAdapter.notifyDataSetChanged()
        hideSoftInput()
        keyword = text
        // Nothing on this page shows the history block again, so a second search stays on the
        // results view.
        mLlSearchRecord.visibility = View.GONE
        multi_state_view.visibility = View.VISIBLE
        loadGoods(1)
    }

    private fun loadGoods(pageNo: Int) {
        GoodsApi.getGoodsList(_mActivity, keyword, pageNo, 20, object : StateLayoutCallback<BaseResponse<List<GoodsInfo>>>(view, pageNo > 1) {
            override fun onData(data: BaseResponse<List<GoodsInfo>>?, callback: StateLayoutCallback<*>?) {
                // A null body or returnValue counts as an empty page.
                val list = data?.returnValue ?: ArrayList()
                if (pageNo == 1) goodsList.clear()
                goodsList.addAll(list)
                goodsAdapter.notifyDataSetChanged()
                // page moves only on data, so a failed load-more retries the same page.
                page = pageNo + 1
                // A full page of 20 allows another load, while a short page, such as 13 items,
                // ends paging. A last page of exactly 20 therefore leads to one more request,
                // which comes back empty.
                mRcvSearchGoods.setCanLoadMore(list.size >= 20)
                // The empty state shows only when nothing is listed at all; an empty later page
                // keeps the earlier ones on screen.
                if (goodsList.isEmpty()) callback?.showEmpty()
            }

            override fun onFinish() {
                super.onFinish()
                // The load-more spinner ends after success and failure alike, and ?. skips this
                // once the view is gone.
                mRcvSearchGoods?.loadMoreComplete()
            }

            override fun shouldShowRetryButton() = true

            // The retry button carries the go-shopping text by default, and onRetry relies on that
            // label to tell which state's button was pressed.
            override fun defaultReloadText(): String = getString(R.string.empty_go)

            override fun onRetry(view: View?) {
                // The empty state's button goes shopping; an error's button loads again.
                if ((view as? TextView)?.text == getString(R.string.empty_go)) {
                    EventBus.getDefault().post(EventMessage<Any>(1500))
                } else {
                    // Asks again for the same page that failed.
                    loadGoods(pageNo)
                }
            }
        })
    }

    companion object {
        fun newInstance() = SearchNewFragment()
    }
}
