/*
 * Shows a member goods detail screen. It loads goods details for the goodsId and goodsSkuId in the
 * fragment arguments and turns them into banner, info and picture items for the multi-type
 * recycler. Its buy-now flow places a direct order and opens the member payment screen. Scrolling
 * fades a red title bar and status bar background in over the first 500 px, and it shows a
 * back-to-top button past twice the screen height. Buy, share and customer service each check
 * login first; when not logged in they register a LogicCodeBlock listener that refreshes the
 * adapter and reruns the action, and all of them read the shared goodsDetails, falling back to 0
 * ids while it is null.
 */
package com.cysalor.app.feature.ui.fragment.home

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.BarUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.backorder.AliCloudService
import com.cysalor.app.data.entity.response.category.DirectOrderResponse
import com.cysalor.app.data.entity.response.category.GoodsDetails
import com.cysalor.app.data.entity.response.shoppingcart.GoodsSKU
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.api.ClassifyApi
import com.cysalor.app.data.http.api.OrderApi
import com.cysalor.app.data.http.base.model.HttpResponse
import com.cysalor.app.data.http.callback.DialogCallback
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.activity.home.PayMemberOrderActivity
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsBanner
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsBannerBinder
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsPics
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsPicsBinder
import com.cysalor.app.feature.ui.adapter.home.MemberGoodsInfo
import com.cysalor.app.feature.ui.adapter.home.MemberGoodsViewBinder
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.LogicCodeBlock
import com.cysalor.app.view.dialog.GoodsSpecDialog
import com.melnykov.fab.FloatingActionButton
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class MemberGoodsDetailsFragment : CysaLorMultiTypeFragment() {
    /**
     * Both ids come from the fragment arguments in initContent and stay 0 when the key or the
     * arguments are missing.
     */
    private var goodsId = 0L
    private var goodsSkuId = 0L
    /**
     * Set only when the detail response arrives; buy, share, customer service and the payment
     * mapping all read from it.
     */
    private var goodsDetails: GoodsDetails? = null
    /**
     * Heights cached per adapter position, filled in only when an item becomes the first visible
     * one; positions never seen read back as 0.
     */
    private var itemHeights = SparseIntArray()
    /**
     * Title bar and status bar get separate drawables with the same colour so both alphas can be
     * driven together; initContent starts them at alpha 0.
     */
    private val titleBackground = ColorDrawable(Color.parseColor("#FF2738"))
    private val statusBarBackground = ColorDrawable(Color.parseColor("#FF2738"))

    override fun isLoadMoreEnabled(): Boolean = false

    override fun isRefreshEnabled(): Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_member_goods_details

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return createLinearLayoutManager()
    }

    fun onBindItem(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun initContent(savedInstanceState: Bundle?) {
        goodsId = arguments?.getLong("goodsId") ?: 0L
        goodsSkuId = arguments?.getLong("goodsSkuId") ?: 0L
        BarUtils.setStatusBarColor(view!!.findViewById<View>(R.id.mFakeStatusBar), ContextCompat.getColor(_mActivity, R.color.color_title_view_bg))
        BarUtils.setStatusBarLightMode(_mActivity, true)
        // Starting fully transparent lets the header sit over the banner until the user scrolls.
        titleBackground.alpha = 0
        statusBarBackground.alpha = 0
        // Hidden without animation at start; the scroll listener shows it once the scroll offset
        // passes the threshold.
        view!!.findViewById<FloatingActionButton>(R.id.mFabBackToTop).hide(false)
        view!!.findViewById<FloatingActionButton>(R.id.mFabBackToTop).setOnClickListener { v -> mRcvLoadMore.smoothScrollToPosition(0) }
        val titleView = view!!.findViewById<RelativeLayout>(R.id.mRlTitleView)
        titleView.background = titleBackground
        val statusBarView = view!!.findViewById<View>(R.id.mFakeStatusBar)
        statusBarView.background = statusBarBackground
        view!!.findViewById<ImageView>(R.id.mIvBack).setImageResource(R.drawable.icon_details_back_normal)
        view!!.findViewById<ImageView>(R.id.mIvShare).setImageResource(R.drawable.icon_details_share_normal)
        view!!.findViewById<TextView>(R.id.mTvGoodsDetailsTitle).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.mIvBack).setOnClickListener { v -> _mActivity.finish() }
        view!!.findViewById<ImageView>(R.id.mIvShare).setOnClickListener { v ->
            share()
        }
        view!!.findViewById<TextView>(R.id.mTvCustomService).setOnClickListener { v ->
            if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.CustomerService.value)) {
                requestCustomerService()
            } else {
                // Runs only after a login state change; stateTask is ignored and the customer
                // service request is simply retried.
                LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                    override fun onStateChanged(stateTask: Int) {
                        adapter.notifyDataSetChanged()
                        requestCustomerService()
                    }
                })
            }
        }
        // Registration only maps item classes to binders; on-screen order comes from onData
        // appending banner, info, then pictures.
        adapter.register(GoodsDetailsBanner::class.java, GoodsDetailsBannerBinder())
        adapter.register(MemberGoodsInfo::class.java, MemberGoodsViewBinder())
        adapter.register(GoodsDetailsPics::class.java, GoodsDetailsPicsBinder())
        mRcvLoadMore.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: a distance of 250 gives alpha 127, so the title text shows, the scroll
                // icons are used and status bar light mode is turned off.
                val scrollDistance = getScrollDistance()
                val alpha = computeAlpha(scrollDistance, 255f)
                titleBackground.alpha = alpha
                statusBarBackground.alpha = alpha
                // Light status bar mode is kept only while the header is fully transparent.
                BarUtils.setStatusBarLightMode(_mActivity, alpha == 0)
                view!!.findViewById<TextView>(R.id.mTvGoodsDetailsTitle).visibility = if (alpha > 0) View.VISIBLE else View.GONE
                view!!.findViewById<ImageView>(R.id.mIvBack).setImageResource(if (alpha > 0) R.drawable.icon_details_back_scroll else R.drawable.icon_details_back_normal)
                view!!.findViewById<ImageView>(R.id.mIvShare).setImageResource(if (alpha > 0) R.drawable.icon_details_share_scroll else R.drawable.icon_details_share_normal)
                view!!.findViewById<TextView>(R.id.mTvGoodsDetailsTitle).visibility = if (alpha <= 0) View.GONE else View.VISIBLE
                // With a 1920 px screen the button appears at 3840 px of scroll; the isVisible
                // checks keep show and hide from being replayed on every scroll event.
                if (scrollDistance >= CysaLorHelper.getScreenHeight() * 2) {
                    if (!view!!.findViewById<FloatingActionButton>(R.id.mFabBackToTop).isVisible) {
                        view!!.findViewById<FloatingActionButton>(R.id.mFabBackToTop).show()
                    }
                } else if (scrollDistance < CysaLorHelper.getScreenHeight() * 2) {
                    if (view!!.findViewById<FloatingActionButton>(R.id.mFabBackToTop).isVisible) {
                        view!!.findViewById<FloatingActionButton>(R.id.mFabBackToTop).hide()
                    }
                }
            }
        })
        // throttleFirst lets only the first tap in each one-second window reach buyNow.
        RxView.clicks(view!!.findViewById<TextView>(R.id.mTvBuyNow)).throttleFirst(1, TimeUnit.SECONDS).subscribe(Consumer<Any> { o -> buyNow() })
    }

    private fun buyNow() {
        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.DirectOrder.value)) {
            // goodsType 1 needs a spec choice, so it opens the spec dialog; every other type, or
            // null details, orders the default SKU straight away.
            if (goodsDetails != null && goodsDetails?.goodsType == 1) {
                showGoodsSpecDialog(0)
            } else {
                // submitDirectOrder reads selectedSkuId, so the default goodsSkuId is copied into
                // it first.
                goodsDetails?.selectedSkuId = goodsDetails?.goodsSkuId ?: 0L
                submitDirectOrder()
            }
        } else {
            LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                override fun onStateChanged(stateTask: Int) {
                    adapter.notifyDataSetChanged()
                    buyNow()
                }
            })
        }
    }

    private fun submitDirectOrder() {
        // The quantity falls back to 1 and the ids to 0 when goodsDetails is null.
        ApiRequests.directOrder(_mActivity, goodsDetails?.goodsId ?: 0L, goodsDetails?.selectedSkuId
                ?: 0L, goodsDetails?.selectNum ?: 1, 0, object : DialogCallback<BaseResponse<DirectOrderResponse>>(_mActivity) {
            override fun onSuccess(response: HttpResponse<BaseResponse<DirectOrderResponse>>) {
                // A null returnValue makes navigateToPayment return without opening anything.
                navigateToPayment(response.body().returnValue)
            }
        })
    }

    private fun showGoodsSpecDialog(type: Int) {
        // goodsDetails is non-null here because buyNow calls this only after checking it.
        val goodsSpecDialog = GoodsSpecDialog.create2(goodsDetails!!, type)
        goodsSpecDialog.setOnSpecOperationListener(object : GoodsSpecDialog.OnSpecOperationListener {
            override fun onBuyNow(view: View, skuId: Long, goodsNum: Int) {
                // The skuId and goodsNum arguments are not used; submitDirectOrder reads the SKU
                // and quantity from goodsDetails.
                submitDirectOrder()
            }

            override fun onAddToCart(view: View, skuId: Long, goodsNum: Int) {

            }
        })
        goodsSpecDialog.show(fragmentManager, "goodsSpecDialog")
    }

    private fun requestCustomerService() {
        // Progress shows on subscribe and is dismissed on success or error. Errors are dropped by
        // ErrorIgnorer, and the disposable goes to addDisposable. The cast requires the host
        // activity to be a CysaLorActivity.
        OrderApi.fetchAliKeFuKeyByGoods(goodsDetails?.goodsId ?: 0L, goodsDetails?.goodsSkuId
                ?: 0L, CysaLorHelper.getGoodsShareUrl(goodsDetails?.goodsId ?: 0L, 1)).doOnSubscribe(Consumer<Disposable> { t -> (_mActivity as CysaLorActivity).showProgress("") }).doOnTerminate(Action { (_mActivity as CysaLorActivity).dismissProgress() }).subscribe(Consumer<BaseResponse<AliCloudService>> {
            // The service info and key from the response, either of which may be null, are turned
            // into a web URL and opened.
            response -> CysaLorHelper.openWebUrl(_mActivity, CysaLorHelper.buildCustomerServiceUrl(response.returnValue?.cinfo, response.returnValue?.key))
        }, ErrorIgnorer, EmptyAction, Consumer<Disposable> { disposable -> addDisposable(disposable) })
    }

    private fun share() {
        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.Share.value)) {
            // The price falls back to 0.0 when no details are loaded; the share link uses the same
            // type-1 goods URL as customer service.
            CysaLorHelper.showShareDialog(fragmentManager, 0, goodsDetails?.price
                    ?: 0.0, goodsDetails?.goodsName, getString(R.string.share_goods_detail), CysaLorHelper.toFullJossUrl(goodsDetails?.goodsPic), null, null, CysaLorHelper.getGoodsShareUrl(goodsDetails?.goodsId ?: 0L, 1))
        } else {
            LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                override fun onStateChanged(stateTask: Int) {
                    adapter.notifyDataSetChanged()
                    share()
                }
            })
        }
    }

    override fun loadData(page: Int, isRetry: Boolean) {
        // page is ignored because refresh and load-more are disabled; isRetry is handed to the
        // callback.
        ClassifyApi.getGoodsDetail(_mActivity, goodsId, goodsSkuId, GoodsDetailsCallback(isRetry))
    }

    // Approximates the scroll offset from the cached heights of the items above the first visible one.
    private fun getScrollDistance(): Int {
        val layoutManager = mRcvLoadMore.layoutManager as LinearLayoutManager
        var scrollY = 0
        // Example: first visible position 2 with cached heights 600 and 400 and a top of -150
        // gives 1000 + 150 = 1150.
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val view = layoutManager.findViewByPosition(firstVisiblePosition)
        // If the first visible view is not laid out yet, the distance is reported as 0.
        if (view != null) {
            val itemHeight = view.height
            itemHeights.put(firstVisiblePosition, itemHeight)
            for (i in 0 until firstVisiblePosition) {
                scrollY += itemHeights.get(i)
            }
            // view.top is negative once the item is partly scrolled off, so subtracting it adds
            // the hidden part.
            scrollY -= view.top
        }
        return scrollY
    }

    override fun handleResultCode(eventMessage: EventMessage<*>?) {
        super.handleResultCode(eventMessage)
        // Event code 771 closes the hosting activity after the base class has handled the event.
        if (eventMessage?.code == 771) {
            _mActivity.finish()
        }
    }

    protected fun createLinearLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(_mActivity)
    }

    // Scales the first 500 px of scrolling linearly onto 0..maxAlpha.
    private fun computeAlpha(scrollDistance: Int, maxAlpha: Float): Int {
        // Exactly 500 falls to the last branch and gives 255 for a maxAlpha of 255.
        if (scrollDistance > 500) {
            return maxAlpha.toInt()
        } else if (scrollDistance < 0) {
            return 0
        } else {
            // Example: 250 px gives 255 / 500 * 250 = 127.5, truncated to 127.
            return (maxAlpha / 500 * scrollDistance).toInt()
        }
    }

    private fun addDetailPics(data: GoodsDetails?) {
        if (data == null) {
            return
        }
        // Type 1 files are the long detail pictures; the item is added even when the list is
        // empty.
        val list = CysaLorHelper.getFileMd5sByType(data.goodsFile, 1)
        val goodsDetailsPics = GoodsDetailsPics(list)
        items.add(goodsDetailsPics)
    }

    private fun addGoodsInfo(data: GoodsDetails?) {
        if (data == null) {
            return
        }
        // Only display fields are copied; prices, score and bean values go to the binder as they
        // are.
        val goodsInfo = MemberGoodsInfo(data.goodsName, data.goodsDesc, data.goodsSign, data.price, data.vipPrice, data.superPrice, data.score, data.jimeiBean)
        items.add(goodsInfo)

    }

    private fun addBanner(data: GoodsDetails?) {
        if (data == null) {
            return
        }
        // Type 0 files feed the banner; when there are none, the main goodsPic becomes its single
        // image.
        val list = CysaLorHelper.getFileMd5sByType(data.goodsFile, 0)
        if (StringUtils.isEmpty(list)) {
            list.add(data.goodsPic)
        }
        val banner = GoodsDetailsBanner(list)
        items.add(banner)
    }

    private fun buildShoppingCartGoods(data: DirectOrderResponse): List<ShoppingCartGood> {
        val list = ArrayList<ShoppingCartGood>()
        // Builds one ShoppingCartGood per order item so the payment screen can reuse the cart's
        // data shape.
        for (i in 0 until data.orderItem.size) {
            val orderItem = data.orderItem[i]
            // An itemType of 1 marks a super item, which gets goodsSourcesType 2 and goodsType 0
            // regardless of the loaded goods.
            val isSuper = orderItem.itemType == 1
            val shoppingCartGood = ShoppingCartGood()
            shoppingCartGood.goodsName = orderItem.goodsName
            shoppingCartGood.goodsPic = orderItem.goodsPic
            shoppingCartGood.shopId = data.shopId
            shoppingCartGood.goodsType = if (!isSuper && goodsDetails != null) goodsDetails?.goodsType ?: 0 else 0
            shoppingCartGood.goodsDesc = orderItem.goodsDesc
            shoppingCartGood.goodsSourcesType = if (isSuper) 2 else 0
            shoppingCartGood.number = orderItem.number
            shoppingCartGood.price = orderItem.unitPrice
            shoppingCartGood.goodsId = orderItem.goodsId
            // A real SKU id is used only for goodsType 1 with a selected SKU entity; everything
            // else gets 0.
            shoppingCartGood.goodsSkuId = if (goodsDetails != null && goodsDetails?.goodsType == 1 && goodsDetails?.selectSkuEntity != null) goodsDetails?.selectSkuEntity?.goodsSkuId
                    ?: 0L else 0L
            val skus = ArrayList<GoodsSKU>()
            // For goodsType 1 the sku list holds one entry with the selected values and the order
            // item's unit price; otherwise it stays empty.
            if (goodsDetails != null && goodsDetails?.goodsType == 1) {
                val goodsSKU = GoodsSKU()
                goodsSKU.itemVals = goodsDetails?.selectSkuEntity?.itemVals
                goodsSKU.price = orderItem.unitPrice
                goodsSKU.goodsSkuId = if (goodsDetails?.selectSkuEntity != null) goodsDetails?.selectSkuEntity?.goodsSkuId
                        ?: 0 else 0
                skus.add(goodsSKU)
            }
            shoppingCartGood.sku = skus
            list.add(shoppingCartGood)
        }
        return list
    }

    private fun navigateToPayment(data: DirectOrderResponse?) {
        if (data == null) {
            return
        }
        val bundle = Bundle()
        val shoppingCartGoods = buildShoppingCartGoods(data)
        // Only the first built item becomes the selected data, while the parameter list is built
        // from all of them.
        if (!StringUtils.isEmpty(shoppingCartGoods)) {
            bundle.putSerializable("shopping_cart_select_data", shoppingCartGoods[0])
            bundle.putDouble("shopping_cart_total_price", data.totalPrice)
            bundle.putStringArrayList("shopping_cart_params", CysaLorHelper.buildGoodsParamLists(shoppingCartGoods))
            // Express is marked free only when postPrice is exactly 0.0.
            bundle.putBoolean("shopping_cart_free_express", data.postPrice == 0.0)
            bundle.putInt("order_score", data.score)
            bundle.putInt("order_bean", data.jimiBean)
            bundle.putDouble("order_rebate", data.decVal1)
            CysaLorHelper.startActivityWithBundle(_mActivity, PayMemberOrderActivity::class.java, bundle)
        }
    }

    /**
     * Swallows errors so a failed customer service lookup only dismisses the progress dialog.
     */
    private object ErrorIgnorer : Consumer<Throwable> {
        public override fun accept(err: Throwable) {
        }
    }

    private object EmptyAction : Action {
        public override fun run() {
        }
    }

    /**
     * Stores the response in goodsDetails and appends the three item types. It then sets the
     * share, buy and notice views from statusCode and stock.
     */
    inner class GoodsDetailsCallback(isRetry: Boolean) : CysaLorMultiTypeFragment.DataLoadCallback<BaseResponse<GoodsDetails>>(isRetry) {
        override fun onData(data: BaseResponse<GoodsDetails>?, stateLayout: StateLayoutCallback<*>?) {
            goodsDetails = data?.returnValue
            addBanner(data?.returnValue)
            addGoodsInfo(data?.returnValue)
            addDetailPics(data?.returnValue)
            // Share is offered only when the goods have statusCode 1.
            view!!.findViewById<ImageView>(R.id.mIvShare).visibility = if (goodsDetails != null && goodsDetails?.statusCode == 1) View.VISIBLE else View.GONE
            adapter.notifyDataSetChanged()
            // statusCode 1 with stock enables buying and hides the notice. statusCode 1 without
            // stock shows sold out. Any other status, or null details, disables buying and shows
            // the invalid notice.
            if (goodsDetails != null && goodsDetails?.statusCode == 1) {
                view!!.findViewById<TextView>(R.id.mTvBuyNow).isEnabled = CysaLorHelper.hasAvailableStock(goodsDetails)
                view!!.findViewById<TextView>(R.id.mVsGoodsInvalid).visibility = if (!CysaLorHelper.hasAvailableStock(goodsDetails)) View.VISIBLE else View.GONE
                view!!.findViewById<TextView>(R.id.mVsGoodsInvalid).text = getString(R.string.goods_sold_out)
            } else {
                view!!.findViewById<TextView>(R.id.mTvBuyNow).isEnabled = false
                view!!.findViewById<TextView>(R.id.mVsGoodsInvalid).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.mVsGoodsInvalid).text = getString(R.string.goods_invalid)
            }
        }
    }

    companion object Factory {
        /**
         * The bundle should carry goodsId and goodsSkuId as longs for initContent to read.
         */
        fun newInstance(bundle: Bundle): MemberGoodsDetailsFragment {
            val fragment = MemberGoodsDetailsFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
