/*
 * Shows the user's recommended goods in a two-column grid, lets the user delete one and shares the
 * whole list. The fragment owns goodsList and hands it to the adapter, so every load or delete
 * changes it in place and then notifies the adapter. The adapter reports delete taps back through
 * onDeleteClick, which changes the list only after the server call succeeds.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount

import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.MyRecommendResponse
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.ui.adapter.me.MyRecommendAdapter
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_my_recommend.view.*

/**
 * 我的推荐：我分享的商品 (enshrineType 2)，可删除一件，或把整张推荐单分享出去。
 */
class MyRecommendFragment : CysaLorFragment(), MyRecommendAdapter.OnDelClickListener {

    companion object FACTORY {
        fun createFragment(): MyRecommendFragment = MyRecommendFragment()
    }

    // Shared by reference with the adapter; giving this field a new list would leave the adapter
    // showing the old items.
    private val goodsList = ArrayList<MyRecommendResponse>()
    private lateinit var adapter: MyRecommendAdapter

    override fun getLayoutId(): Int = R.layout.fragment_my_recommend

    override fun initViews() {
        val root = view!!
        mTitleView?.setOnLeftIconClickListener { _mActivity.onBackPressed() }
        adapter = MyRecommendAdapter(_mActivity, goodsList, this)
        root.mRcvRecommend.layoutManager = GridLayoutManager(_mActivity, 2)
        root.mRcvRecommend.adapter = adapter
    }

    override fun initListeners() {
        mTitleView?.setOnRightTextClickListener {
            // The whole list is shared: no single goods.
            CysaLorHelper.showShareDialog(fragmentManager, 1, 0.0, getString(R.string.my_recommend_share_title),
                    CysaLorHelper.getDisplayName(), CysaLorHelper.getUserPic(), "", null,
                    CysaLorHelper.getRecommendShareUrl(0, 0, 0))
        }
    }

    override fun initData() {
        loadGoods()
    }

    private fun loadGoods() {
        // Only the first page of 20 is requested and there is no load-more, so items past the
        // twentieth never appear.
        ApiRequests.getUserEnshrineList(this, CysaLorHelper.getCurrentUserId(), CysaLorHelper.getSupplierId(), 2, 1, 20,
                object : StateLayoutCallback<BaseResponse<List<MyRecommendResponse>>>(view, false) {
                    override fun onRetry(view: View?) {
                        loadGoods()
                    }

                    override fun onData(data: BaseResponse<List<MyRecommendResponse>>?, callback: StateLayoutCallback<*>?) {
                        // Clearing and refilling keeps the adapter's reference. A null response or
                        // a null list leaves the list empty, and the empty state is shown.
                        goodsList.clear()
                        goodsList.addAll(data?.returnValue ?: emptyList())
                        adapter.notifyDataSetChanged()
                        if (goodsList.isEmpty()) {
                            callback?.showEmpty()
                        }
                    }
                })
    }

    /**
     * type 0 takes the goods off the list.
     */
    override fun onDeleteClick(item: MyRecommendResponse) {
        // The subscription is registered through addDisposable. Errors are swallowed, so a failed
        // delete leaves the item on screen.
        ApiRequests.setUserShare(0, item.shopId, item.supplierId, item.goodsId)
                .subscribe(Consumer {
                    // remove drops the first element equal to the tapped item.
                    goodsList.remove(item)
                    adapter.notifyDataSetChanged()
                }, Consumer { }, Action { }, Consumer { addDisposable(it) })
    }
}
