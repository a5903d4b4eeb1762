/*
 * Shows one self-pickup product as a scrolling list of banner, product card and detail pictures,
 * with a cart bar and a share action. loadData fetches the product's files, and GoodsListCallback
 * rebuilds the items in a fixed order. When the shop is open it then calls loadCart, which fills
 * cartGoods, cartCount and totalPrice. The checkout button, cart icon and clearCart all read or
 * reset those fields. Scrolling fades the title and status bar backgrounds in from the list
 * offset. Event codes from handleResultCode add items, clear the cart or reload it, but only for
 * the matching selfPurchaseId.
 */
package com.cysalor.app.feature.selfpickup.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseIntArray
import android.view.View

import com.blankj.utilcode.util.BarUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.category.GoodsFileEntity
import com.cysalor.app.data.entity.response.selfpurchase.AccessTokenResponse
import com.cysalor.app.data.entity.response.selfpurchase.WxaCodeResponse
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood
import com.cysalor.app.data.entity.response.shoppingcart.ValidateOrder
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.base.model.HttpResponse
import com.cysalor.app.data.http.base.request.base.Request
import com.cysalor.app.data.http.callback.DialogCallback
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.data.http.callback.TypeResolvingCallback
import com.cysalor.app.feature.selfpickup.activity.SelfPayOrderActivity
import com.cysalor.app.feature.selfpickup.adapter.SelfGoodsInfoBinder
import com.cysalor.app.feature.selfpickup.adapter.SelfPurchaseGoodItem
import com.cysalor.app.feature.selfpickup.api.SelfPickUpApi
import com.cysalor.app.feature.selfpickup.model.AddToCartBean
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsBanner
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsBannerBinder
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsPics
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsPicsBinder
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment
import com.cysalor.app.util.BadgeUtils
import com.cysalor.app.util.LogicCodeBlock
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.dialog.SelfGoodsShareDialog

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.io.Serializable

import kotlinx.android.synthetic.main.fragment_self_goods_details.*

import org.greenrobot.eventbus.EventBus

/**
 * The argument keys read in initContent must be set in the Bundle passed to newInstance; any
 * missing number falls back to 0.
 */
class SelfGoodsDetailsFragment : CysaLorMultiTypeFragment() {
    private var goodsId: Long = 0
    private var goodsSkuId: Long = 0
    /**
     * 0 means the shop is closed: onData then hides the cart bar, shows the not-open label and
     * never calls loadCart.
     */
    private var isOpen = 0

    /**
     * Scopes every cart request and filters incoming events; codes 1473, 1443 and 1410 are ignored
     * unless their payload carries this same id.
     */
    private var selfPurchaseId: Long = 0

    /**
     * 商品信息
     */
    private var goodsInfo: SelfPickUpSiteBean.SelfPurchaseGood? = null

    /**
     * 当前标题栏透明度
     */
    private var scrollOffset = 0
    /**
     * Maps adapter position to the last measured height of that item, filled only when the item
     * was first visible; computeScrollOffset sums it.
     */
    private val heightCache = SparseIntArray()
    /**
     * Both drawables start at alpha 0 (set in initContent) and follow the scroll listener's alpha,
     * so the bars stay transparent at the top of the list.
     */
    private val titleBackground = ColorDrawable(Color.parseColor("#FF2738"))
    private val statusBarBackground = ColorDrawable(Color.parseColor("#FF2738"))
    /**
     * Holds the cart as last loaded by loadCart; openPayOrder sends exactly this list, so checkout
     * reflects the server state at that load.
     */
    private var cartGoods: List<ShoppingCartGood> = ArrayList()
    private var cartCount = 0
    /**
     * A value of 0.0 is treated as an empty cart: it disables checkout and stops the cart icon
     * from opening the dialog.
     */
    private var totalPrice = 0.0
    private var shopName = ""
    /**
     * Handles the product-file response for the whole page, because refresh and load-more are both
     * turned off.
     */
    internal inner class GoodsListCallback(isRefresh: Boolean) : DataLoadCallback<BaseResponse<List<GoodsFileEntity>>>(isRefresh) {

        /**
         * Clears the old items and jumps to the top before the request runs, so a reload never
         * mixes stale rows with new ones. Sharing stays hidden until data arrives.
         */
        override fun onStart(request: Request<BaseResponse<List<GoodsFileEntity>>, out Request<Any, Request<*, *>>>) {
            super.onStart(request)
            BarUtils.setStatusBarLightMode(_mActivity, true)
            mIvShare.visibility = View.GONE
            mRcvLoadMore.scrollToPosition(0)
            items.clear()
        }

        /**
         * Adds items in the order banner, product card, pictures, which sets their order on
         * screen, and then does a single full adapter refresh.
         */
        override fun onData(listBaseResponse: BaseResponse<List<GoodsFileEntity>>, callback: StateLayoutCallback<*>) {
            addBannerItem(listBaseResponse.returnValue)
            addPurchaseItem()
            addPicsItems(listBaseResponse.returnValue)
            adapter.notifyDataSetChanged()
            mIvShare.visibility = View.VISIBLE
            if (isOpen == 0) {
                fl_bottom.visibility = View.VISIBLE
                ll_bottom_bar.visibility = View.GONE
                tv_no_open.visibility = View.VISIBLE
            } else {
                loadCart()
                fl_bottom.visibility = View.VISIBLE
                ll_bottom_bar.visibility = View.VISIBLE
                tv_no_open.visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_self_goods_details
    }

    fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }


    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return createLayoutManager()
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun loadData(page: Int, isRefresh: Boolean) {
        // The page argument is ignored; one request returns every file for this product and SKU.
        SelfPickUpApi.fetchGoodsFileDetail(_mActivity, selfPurchaseId, goodsId, goodsSkuId, GoodsListCallback(false))
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Bundle.getLong and getInt return 0 for a missing key, so the null fallback only matters
        // when arguments itself is null.
        goodsId = arguments?.getLong("goodsId")?.toLong() ?: 0
        goodsSkuId = arguments?.getLong("goodsSkuId")?.toLong() ?: 0
        selfPurchaseId = arguments?.getLong("self_purchase_id")?.toLong() ?: 0
        goodsInfo = arguments?.getSerializable("goodsInfo") as? SelfPickUpSiteBean.SelfPurchaseGood
        shopName = arguments?.getString("name") ?: ""
        isOpen = arguments?.getInt("isOpen") ?: 0

        BarUtils.setStatusBarColor(mFakeStatusBar, ContextCompat.getColor(_mActivity, R.color.color_title_view_bg))
        BarUtils.setStatusBarLightMode(_mActivity, true)

        titleBackground.alpha = 0
        statusBarBackground.alpha = 0
        mFabBackToTop.hide(false)
        // The back-to-top button starts hidden and is shown or hidden only by the scroll listener
        // below.
        mFabBackToTop.setOnClickListener { v -> mRcvLoadMore.smoothScrollToPosition(0) }


        mRlTitleView.background = titleBackground
        mFakeStatusBar.background = statusBarBackground

        mIvBack.setImageResource(R.drawable.icon_details_back_normal)
        mTvGoodsDetailsTitle.setVisibility(View.GONE)

        mIvBack.setOnClickListener { v -> _mActivity.finish() }

        // Replaced by the share listener set further down in this method.
        mIvShare.setOnClickListener(EmptyClickListener)

        // Each item class added in GoodsListCallback needs its binder registered here, or the
        // adapter cannot bind that item type.
        adapter.register(GoodsDetailsBanner::class.java, GoodsDetailsBannerBinder())
        adapter.register(SelfPurchaseGoodItem::class.java, SelfGoodsInfoBinder())
        adapter.register(GoodsDetailsPics::class.java, GoodsDetailsPicsBinder())

        //监听滚动
        mRcvLoadMore.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: an offset of 250 gives alpha 255 / 500 * 250 = 127.5, truncated to 127.
                // The title then shows and the back and share icons switch to their scrolled
                // images.
                val computeScrollOffset = computeScrollOffset()
                val alpha: Int = computeAlpha(computeScrollOffset, 255f)
                // Stores the alpha, not the pixel offset.
                scrollOffset = alpha
                titleBackground.alpha = alpha
                statusBarBackground.alpha = alpha
                // Light status bar mode stays on only while the bar is fully transparent over the
                // banner.
                BarUtils.setStatusBarLightMode(_mActivity, alpha == 0)
                mTvGoodsDetailsTitle.visibility = if (alpha > 0) View.VISIBLE else View.GONE
                mIvBack.setImageResource(if (alpha > 0) R.drawable.icon_details_back_scroll else R.drawable.icon_details_back_normal)
                if (alpha > 0) {
                    mIvShare.setImageResource(R.drawable.icon_details_share_scroll)
                } else {
                    mIvShare.setImageResource(R.drawable.icon_details_share_normal)
                }
                // Both checks compare against two screen heights, and the isVisible checks keep
                // show and hide from being called again on every scroll event.
                if (computeScrollOffset >= 2 * CysaLorHelper.getScreenHeight() && !mFabBackToTop.isVisible()) {
                    mFabBackToTop.show()
                } else if (computeScrollOffset < 2 * CysaLorHelper.getScreenHeight() && mFabBackToTop.isVisible()) {
                    mFabBackToTop.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        tv_calculate.setOnClickListener {
            // If the login check fails, a listener is set on the LogicCodeBlock singleton. It
            // opens the order page only when a later state change reports the ValidateOrder code.
            if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.ValidateOrder.value)) {
                openPayOrder()
            } else {
                LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                    override fun onStateChanged(logicCode: Int) {
                        if (logicCode == LogicCodeBlock.LogicState.ValidateOrder.value) {
                            openPayOrder()
                        }
                    }
                })
            }
        }

        iv_cart.setOnClickListener {
            // The cart dialog opens only when the last loaded or cleared cart left a non-zero
            // total.
            if (totalPrice != 0.0) {
                val bundle = Bundle()
                bundle.putInt("self_purchase_id", selfPurchaseId.toInt())
                val dialog = SelfPurCartDialog.newInstance(bundle)
                dialog.showDialog(childFragmentManager)
            }
        }

        mIvShare.setOnClickListener {
            // Chains two requests: the access token from the first is passed to the mini-program
            // code request. The scene string joins the purchase, goods and SKU ids with a literal
            // 1 and the invite code.
            ApiRequests.getAccessToken()
                    .doOnSubscribe {
                        (_mActivity as CysaLorActivity).showProgress("")
                    }
                    .doFinally {
                        (_mActivity as CysaLorActivity).dismissProgress()
                    }
                    .flatMap { response: BaseResponse<AccessTokenResponse> ->
                        ApiRequests.getWxaCodeUnlimit(response.returnValue?.access_token, "pages/productDetai/productDetai", "${selfPurchaseId}-${goodsId}-${goodsSkuId}-1-${CysaLorHelper.getInviteCode()}")
                    }
                    .subscribe(Consumer<BaseResponse<WxaCodeResponse>> {

                        val bundle = Bundle()
                        bundle.putString("shop_name", shopName)
                        bundle.putString("goods_name", goodsInfo?.goodsName)
                        bundle.putString("goods_pic", goodsInfo?.goodsPic)
                        bundle.putDouble("goods_price", goodsInfo?.goodsPrice ?: 0.0)
                        bundle.putString("url", it.returnValue?.url)
                        SelfGoodsShareDialog.newInstance(bundle).show(fragmentManager, "share_dialog")
                    }, IgnoreErrorConsumer, IgnoreActionCallback, Consumer<Disposable> { addDisposable(it) })
        }
    }

    /**
     * Passed as the onError handler of the share request, so a failure there is dropped without
     * any user feedback.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(p: Throwable) {
            // ignore error
        }
    }

    /**
     * Empty completion handler filling the onComplete slot of the share subscription.
     */
    private object IgnoreActionCallback : Action {
        override fun run() {
        }
    }

    private fun openPayOrder() {
        // The first three entries of the helper's result are passed as separate request
        // parameters, and the same list is forwarded to the pay screen.
        val paramLists = CysaLorHelper.buildGoodsParamLists(cartGoods)

        // The order screen opens only after the server validates the current cart; the validated
        // order and the cart list both go into its Bundle.
        ApiRequests.validateSelfPurchaseOrder(_mActivity, selfPurchaseId.toInt(), paramLists[0], paramLists[1], paramLists[2], object : DialogCallback<BaseResponse<ValidateOrder>>(_mActivity) {
            override fun handleResult(response: HttpResponse<BaseResponse<ValidateOrder>>) {
                val order = response.body().returnValue
                val bundle = Bundle()
                bundle.putSerializable("shopping_cart_select_data", cartGoods as Serializable)
                bundle.putStringArrayList("shopping_cart_params", paramLists as java.util.ArrayList<String>)
                bundle.putInt("self_purchase_id", selfPurchaseId.toInt())
                bundle.putSerializable("self_purchase_order", order as Serializable?)
                CysaLorHelper.startActivityWithBundle(_mActivity, SelfPayOrderActivity::class.java, bundle)
            }
        })
    }

    private fun loadCart() {
        // Recomputes all totals from scratch on each response, so repeated calls after events
        // never double-count.
        ApiRequests.getSelfPurchaseShoppingCartList(_mActivity, selfPurchaseId.toInt(), object : TypeResolvingCallback<BaseResponse<List<ShoppingCartGood>>>() {
            override fun handleResult(response: HttpResponse<BaseResponse<List<ShoppingCartGood>>>) {
                cartGoods = response.body().returnValue
                totalPrice = 0.0
                cartCount = 0
                if (!StringUtils.isEmpty(response.body().returnValue)) {
                    for (good in response.body().returnValue) {
                        // Each line's price and quantity are folded into the running total by the
                        // helper. The count just sums quantities, so lines of 2 and 3 give a badge
                        // of 5.
                        totalPrice = CysaLorHelper.multiplyPriceByCount(totalPrice, good.price, good.number)

                        cartCount += good.number
                    }
                }

                // The bar's state follows totalPrice, not cartCount: the icon, price text and
                // checkout button switch together.
                if (totalPrice != 0.0) {
                    iv_cart.setImageResource(R.drawable.icon_take_cart)
                    tv_price.text = "¥" + totalPrice.toString()
                    BadgeUtils.setBadge(iv_cart_num, cartCount)
                    tv_calculate.isEnabled = true
                } else {
                    iv_cart.setImageResource(R.drawable.icon_take_cart_empty)
                    tv_price.text = "未选购商品"
                    BadgeUtils.setBadge(iv_cart_num, cartCount)
                    tv_calculate.isEnabled = false
                }

            }
        })
    }

    /**
     * Detail pictures come from files of type 1. If there are none, no picture item is added, so
     * the list ends at the product card.
     */
    private fun addPicsItems(list: List<GoodsFileEntity>) {
        if (StringUtils.isEmpty(list)) return
        val goodsDetailsPics = GoodsDetailsPics(CysaLorHelper.getFileMd5sByType(list, 1))
        if (!StringUtils.isEmpty(goodsDetailsPics.picList))
            items.add(goodsDetailsPics)
    }

    private fun addPurchaseItem() {
        // Mutates the shared goodsInfo so SelfGoodsInfoBinder can read the open state from the
        // item itself.
        if (goodsInfo == null) return
        goodsInfo?.isOpen = isOpen

        items.add(SelfPurchaseGoodItem(goodsInfo))
    }

    private fun addBannerItem(list: List<GoodsFileEntity>) {
        // Banner images come from files of type 0. If there are none, the product picture is used,
        // or an empty string when goodsInfo is null. The banner is always added.
        val imageUrls = CysaLorHelper.getFileMd5sByType(list, 0)
        if (StringUtils.isEmpty(imageUrls)) imageUrls.add(goodsInfo?.goodsPic ?: "")

        val banner = GoodsDetailsBanner(imageUrls)

        items.add(banner)
    }

    override fun handleResultCode(event: EventMessage<*>?) {
        super.handleResultCode(event)
        when (event?.code) {
            // Code 771 closes the host activity.
            771 -> {
                _mActivity.finish()
            }
            //加入自营购物车
            1473 -> {
                if (event?.data as? AddToCartBean != null) {
                    val bean = event?.data as AddToCartBean
                    if (bean.selfPurchaseGood.selfPurchaseId == selfPurchaseId)
                        // Adds quantity 1 of the event's goods and SKU. On success it posts 1476
                        // with this id, then reloads the cart to refresh the totals.
                        ApiRequests.setSelfPurchaseShoppingCart(_mActivity, selfPurchaseId, bean.selfPurchaseGood.goodsId, bean.selfPurchaseGood.goodsSkuId, 1, 0, object : DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity) {
                            override fun handleResult(response: HttpResponse<BaseResponse<GoodsStockInfo>>) {
                                //通知自营主页加入购物车
                                EventBus.getDefault().post(EventMessage(1476, selfPurchaseId))
                                loadCart()
                            }
                        })

                }
            }
            //清空购物车
            1443 -> {
                if (event?.data as? Long != null) {
                    // The payload must be a Long equal to selfPurchaseId. Any other type or id is
                    // ignored.
                    if (event?.data as? Long == selfPurchaseId)
                        clearCart()
                }
            }
            //购物车更新
            1410 -> {
                val cart = event?.data as? SelfPurCartDialog.SelfPurchaseShoppingCart
                // Reloads only for the cart whose selfSiteId matches this page's selfPurchaseId.
                if (cart != null && cart.selfSiteId == selfPurchaseId) {
                    loadCart()
                }
            }
        }
    }


    private fun clearCart() {
        // After the server confirms, resets the counters and bar to the same state as loadCart's
        // zero-total branch. cartGoods keeps its last loaded value.
        ApiRequests.emptySelfPurchaseShoppingCart(_mActivity, selfPurchaseId.toInt(), object : TypeResolvingCallback<BaseResponse<Any>>() {
            override fun handleResult(response: HttpResponse<BaseResponse<Any>>) {
                cartCount = 0
                totalPrice = 0.0
                BadgeUtils.setBadge(iv_cart_num, cartCount)
                iv_cart.setImageResource(R.drawable.icon_take_cart_empty)
                tv_price.text = "未选购商品"
                tv_calculate.isEnabled = false
            }
        })
    }

    /**
     * 滑动距离
     *
     * @return 距离
     */
    private fun computeScrollOffset(): Int {
        // The cast assumes the manager from createLayoutManager. When the first visible view is
        // missing, the offset is 0, which makes the alpha 0.
        val layoutManager = mRcvLoadMore.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val view = layoutManager.findViewByPosition(firstVisibleItemPosition) //得到第一个可见的itemView

        if (view != null) {
            val itemHeight = view.height
            heightCache.put(firstVisibleItemPosition, itemHeight)//缓存第一个itemView的高度
            var offset = 0
            // Unmeasured positions read as 0 from SparseIntArray. Example: first visible position
            // 2 with cached heights 600 and 300 and view.top of -100 gives 900 + 100 = 1000.
            for (position in 0 until firstVisibleItemPosition) {
                offset += heightCache.get(position) //计算当前itemView的滑动偏移量
            }
            offset -= view.top
            return offset
        }

        return 0
    }


    /**
     * 计算滑动透明度
     *
     * @param offset 滑动距离
     * @param max    最大透明度值
     * @return int 0~max 透明度的值
     */
    private fun computeAlpha(offset: Int, max: Float): Int {
        // Linear ramp over the first 500 pixels, clamped to 0..max. Negative offsets give 0 and
        // anything above 500 gives max.
        return when {
            offset > 500 -> max.toInt()
            offset < 0 -> 0
            else -> (max / 500 * offset).toInt()
        }
    }

    protected fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(_mActivity)
    }

    companion object {
        /**
         * Attaches the caller's Bundle unchanged as arguments, which initContent reads once the
         * fragment's content is set up.
         */
        fun newInstance(bundle: Bundle): SelfGoodsDetailsFragment {
            val fragment = SelfGoodsDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }
}
