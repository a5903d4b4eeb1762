/*
 * Shows the details of one reserved item in a multi-type RecyclerView and lets the user reserve
 * it, share it or open customer service. initContent reads the item id from the arguments, sets up
 * the views, registers the item binders and adds a scroll listener that fades the title bar in.
 * loadData requests the details, and GoodsDetailsCallback stores them in goodsDetails, the state
 * every action reads. It then appends the banner, info and picture items and sets the reserve
 * button. Each action first checks login; when that fails it registers a listener that runs the
 * same action again. Reserving goes through directOrder and openPayReserveOrder, which opens the
 * payment screen.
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

import com.blankj.utilcode.util.BarUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.MathUtils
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
import com.cysalor.app.feature.ui.activity.home.PayReserveOrderActivity
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsBanner
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsBannerBinder
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsPics
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsPicsBinder
import com.cysalor.app.feature.ui.adapter.home.ReserveGoodsDetailsInfo
import com.cysalor.app.feature.ui.adapter.home.ReserveGoodsViewBinder
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.LogicCodeBlock

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_reserve_goods_details.*

/**
 * 描述：商品详情
 */
class ReserveGoodsDetailsFragment : CysaLorMultiTypeFragment() {
    // Stays null until GoodsDetailsCallback runs, so every reader falls back to defaults such as
    // id 0 or price 0.0.
    private var goodsDetails: GoodsDetails? = null
    // Caches the height of each adapter position once that item has been the first visible one, so
    // getScrollOffset can add up rows that are already off screen.
    private val itemHeights = SparseIntArray()
    private var reserveGoodsId: Long = 0L
    // The title bar and the fake status bar each get their own drawable, with the same color; the
    // scroll listener always gives both the same alpha.
    private val titleDrawable = ColorDrawable(Color.parseColor("#FF2738"))
    private val statusBarDrawable = ColorDrawable(Color.parseColor("#FF2738"))

    override fun getLayoutId(): Int = R.layout.fragment_reserve_goods_details

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return createLinearLayoutManager()
    }

    fun bindItem(holder: RecyclerView.ViewHolder, position: Int) {
    }

    // fillSelectSku reads the goodsDetails field, not this parameter, so the callback must assign
    // the field before calling here. For goodsType 1 the name and description come from the
    // selected SKU instead of the goods.
    private fun addReserveGoodsInfo(goodsDetails: GoodsDetails?) {
        if (goodsDetails == null) return
        fillSelectSku()
        var goodsName: String? = goodsDetails.goodsName
        var goodsDesc: String? = goodsDetails.goodsDesc
        if (goodsDetails.goodsType == 1) {
            goodsName = goodsDetails.selectSkuEntity.goodsSkuFullName
            goodsDesc = goodsDetails.selectSkuEntity.goodsSkuName
        }
        items.add(
            ReserveGoodsDetailsInfo(
                goodsName, goodsDesc, goodsDetails.goodsSign,
                goodsDetails.price, goodsDetails.getmPrice(), goodsDetails.vipPrice, goodsDetails.superPrice, goodsDetails.score, goodsDetails.jimeiBean,
                goodsDetails.endDtm, goodsDetails.finalDtm,goodsDetails.finalPrice, goodsDetails.reservePrice,
                goodsDetails.saleNumber, goodsDetails.statusCode
            )
        )
    }

    // Sets selectSkuEntity to the SKU whose id equals goodsSkuId; if several match the last one
    // wins, and if none match the previous value stays.
    private fun fillSelectSku() {
        if (!StringUtils.isEmpty(goodsDetails?.sku)) {
            goodsDetails?.sku?.forEach { item ->
                if (goodsDetails?.goodsSkuId == item?.goodsSkuId) {
                    goodsDetails?.selectSkuEntity = item
                }
            }
        }
    }

    // Detail pictures are the goods files whose type is 1.
    private fun addGoodsPics(goodsDetails: GoodsDetails?) {
        if (goodsDetails == null) return
        items.add(GoodsDetailsPics(CysaLorHelper.getFileMd5sByType(goodsDetails.goodsFile, 1)))
    }

    // Banner images are the files of type 0; when there are none, the single goodsPic is used so
    // the banner is never empty.
    private fun addBanner(goodsDetails: GoodsDetails?) {
        if (goodsDetails == null) return
        val urls = CysaLorHelper.getFileMd5sByType(goodsDetails.goodsFile, 0)
        if (StringUtils.isEmpty(urls)) {
            urls.add(goodsDetails.goodsPic)
        }
        items.add(GoodsDetailsBanner(urls))
    }

    override fun isRefreshEnabled(): Boolean = false

    override fun isLoadMoreEnabled(): Boolean = false

    // The page number is not used, because the details come from one request; isRefresh is passed
    // as both callback arguments.
    override fun loadData(page: Int, isRefresh: Boolean) {
        ClassifyApi.getReserveGoodsDetail(this,reserveGoodsId,GoodsDetailsCallback(isRefresh, isRefresh))
    }


    override fun initContent(bundle: Bundle?) {
        val arg = arguments
        // Falls back to id 0 when the arguments or the "reserve_goodsId" key are missing.
        reserveGoodsId = arg?.getLong("reserve_goodsId", 0) ?: 0

        BarUtils.setStatusBarColor(
            mFakeStatusBar,
            ContextCompat.getColor(_mActivity, R.color.color_title_view_bg)
        )
        BarUtils.setStatusBarLightMode(_mActivity, true)

        // Both bars start fully transparent so the banner shows under the header until the user
        // scrolls.
        titleDrawable.alpha = 0
        statusBarDrawable.alpha = 0
        // Hidden without animation at start; the scroll listener shows it later.
        mFabBackToTop.hide(false)
        mFabBackToTop.setOnClickListener {
            mRcvLoadMore.smoothScrollToPosition(0)
        }

        mRlTitleView.apply {
            background = titleDrawable
        }
        mFakeStatusBar.apply {
            background = statusBarDrawable
        }

        mIvBack.setImageResource(R.drawable.icon_details_back_normal)
        mIvShare.setImageResource(R.drawable.icon_details_share_normal)
        mTvGoodsDetailsTitle.visibility = View.GONE

        mIvBack.setOnClickListener {
            _mActivity.finish()
        }
        mIvShare.setOnClickListener {
            share()
        }
        // Binders are registered before loading, so each item type added by the callback can be
        // bound.
        adapter.register(GoodsDetailsBanner::class.java, GoodsDetailsBannerBinder())
        adapter.register(GoodsDetailsPics::class.java, GoodsDetailsPicsBinder())
        adapter.register(ReserveGoodsDetailsInfo::class.java, ReserveGoodsViewBinder())

        mRcvLoadMore.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollOffset = getScrollOffset()
                // With an offset of 250 px, alpha is 255 / 500 * 250 = 127.5, which truncates to
                // 127. Any alpha above 0 shows the title and switches to the scroll icons.
                val alpha = calculateTitleAlpha(scrollOffset, 255F)

                titleDrawable.alpha = alpha
                statusBarDrawable.alpha = alpha
                // Dark status bar icons are used only while the header is fully transparent.
                BarUtils.setStatusBarLightMode(_mActivity, alpha == 0)

                mTvGoodsDetailsTitle.visibility = if (alpha > 0) View.VISIBLE else View.GONE
                mIvBack.setImageResource(if (alpha > 0) R.drawable.icon_details_back_scroll else R.drawable.icon_details_back_normal)
                mIvShare.setImageResource(if (alpha > 0) R.drawable.icon_details_share_scroll else R.drawable.icon_details_share_normal)
                mTvGoodsDetailsTitle.visibility = if (alpha > 0) View.VISIBLE else View.GONE

                // With a screen height of 2000 px the button appears once the offset reaches 4000
                // and is hidden again below that.
                if (scrollOffset >= CysaLorHelper.getScreenHeight() * 2 && !mFabBackToTop.isVisible) {
                    mFabBackToTop.show()
                } else if (scrollOffset < CysaLorHelper.getScreenHeight() * 2) {
                    if (mFabBackToTop.isVisible) {
                        mFabBackToTop.hide()
                    }
                }
            }
        })

        mTvReserveNow.setOnClickListener {
            reserveNow()
        }


        mTvCustomService.setOnClickListener {
            // If the user is not logged in, the listener set on the shared LogicCodeBlock instance
            // refreshes the list and then opens customer service.
            if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.CustomerService.value)) {
                openCustomerService()
            } else {
                LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                    override fun onStateChanged(logicCode: Int) {
                        adapter.notifyDataSetChanged()
                        openCustomerService()
                    }
                })
            }
        }
    }

    private fun openCustomerService() {
        // Uses the reserveId and its share URL, 0 when the details are missing. A progress dialog
        // is shown on subscribe and dismissed on terminate, and the subscription is handed to
        // addDisposable.
        OrderApi.fetchAliKeFuKeyByReserve(goodsDetails?.reserveId
                ?: 0L, CysaLorHelper.getReserveGoodsShareUrl(goodsDetails?.reserveId
                ?: 0))
            .doOnSubscribe(Consumer<Disposable> { (_mActivity as CysaLorActivity).showProgress("") }).doOnTerminate(Action {
                (_mActivity as CysaLorActivity).dismissProgress()
            })
            .subscribe(Consumer<BaseResponse<AliCloudService>> {
                // The web page URL is built from the cinfo and key fields of the response.
                CysaLorHelper.openWebUrl(_mActivity, CysaLorHelper.buildCustomerServiceUrl(it.returnValue?.cinfo, it.returnValue?.key))
            }, Consumer<Throwable> { }, Action { }, Consumer<Disposable> { addDisposable(it) })
    }

    private fun reserveNow() {
        // When the user is logged in, the goods' own SKU id is copied into selectedSkuId before
        // ordering. Otherwise a listener retries the whole method once the login state changes.
        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.DirectOrder.value)) {
            if (goodsDetails != null) {
                goodsDetails!!.selectedSkuId = goodsDetails!!.goodsSkuId
            }
            directOrder()
        } else {
            LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                override fun onStateChanged(logicCode: Int) {
                    adapter.notifyDataSetChanged()
                    reserveNow()
                }
            })
        }
    }

    private fun directOrder() {
        // Sends goodsId and selectedSkuId (0 when null), selectNum (1 when null) and the reserve
        // id. On success the order response opens the payment screen.
        ApiRequests.directOrder(_mActivity, goodsDetails?.goodsId?:0L, goodsDetails?.selectedSkuId?:0L,goodsDetails?.selectNum?:1,reserveGoodsId,object :
            DialogCallback<BaseResponse<DirectOrderResponse>>(_mActivity){
            override fun onSuccess(response: HttpResponse<BaseResponse<DirectOrderResponse>>) {
                openPayReserveOrder(response.body().returnValue)
            }
        })
    }

    // Turns each order item into a ShoppingCartGood. An item with itemType 1 counts as a gift, so
    // it gets goodsType 0 and goodsSourcesType 2. For example, two order items, one of them a
    // gift, give two goods, and only the gift has source type 2.
    private fun buildShoppingCartGoods(details : DirectOrderResponse): MutableList<ShoppingCartGood> {
        val list = mutableListOf<ShoppingCartGood>()

        for (i in 0 until details.orderItem.size){
            val item = details.orderItem[i]

            val isGift = item.itemType == 1
            val good = ShoppingCartGood()
            good.goodsName = item.goodsName
            good.goodsPic = item.goodsPic
            good.shopId = details.shopId
            good.goodsType = if (isGift) 0 else goodsDetails?.goodsType?:0
            good.goodsDesc = item.goodsDesc
            good.goodsSourcesType = if (isGift) 2 else 0
            good.number = item.number
            good.price = item.unitPrice
            good.goodsId = item.goodsId
            // An SKU id is set only for goodsType 1 with a selected SKU, otherwise 0.
            good.goodsSkuId = if (goodsDetails?.goodsType == 1 && goodsDetails?.selectSkuEntity != null){
                goodsDetails?.selectSkuEntity!!.goodsSkuId
            }else{0L}

            // Goods that are not type 1 keep an empty SKU list. Type 1 goods get one entry built
            // from the selected SKU, priced at the item's unit price.
            val skuList = mutableListOf<GoodsSKU>()
            if (goodsDetails?.goodsType == 1) {
                    val sku = GoodsSKU()
                    sku.itemVals = goodsDetails?.selectSkuEntity?.itemVals
                    sku.price = item.unitPrice
                    sku.goodsSkuId = goodsDetails?.selectSkuEntity?.goodsSkuId?:0L
                skuList.add(sku)
            }
            good.sku = skuList

            list.add(good)

        }


        return list
    }

    // Nothing is started when the response is null or gives no goods. Only the first good is
    // passed on.
    private fun openPayReserveOrder(response: DirectOrderResponse?) {
        if (response == null) return
        val bundle = Bundle()

        val list = buildShoppingCartGoods(response)
        if (!StringUtils.isEmpty(list)) {
            bundle.putSerializable("shopping_cart_select_data", list[0])
            // The total is reservePrice plus finalPrice, for example 10.0 + 90.0 = 100.0.
            bundle.putDouble("shopping_cart_total_price", MathUtils.add2(goodsDetails?.reservePrice?:0.0,goodsDetails?.finalPrice?:0.0))
            bundle.putDouble("reserve_price", response.paymentPrice)
            // Shipping counts as free only when postPrice is exactly 0.0.
            bundle.putBoolean("shopping_cart_free_express", response.postPrice == 0.0)
            bundle.putInt("order_score", response.score)
            bundle.putInt("order_bean", response.jimiBean)
            bundle.putDouble("order_rebate", response.decVal1)
            bundle.putLong("reserve_goodsId", reserveGoodsId)
            CysaLorHelper.startActivityWithBundle(_mActivity, PayReserveOrderActivity::class.java, bundle)
        }
    }


    // Items are appended in the order banner, info, pictures, which sets their order in the list;
    // the list is not cleared first.
    inner class GoodsDetailsCallback (private val refresh: Boolean, isRefresh: Boolean) : DataLoadCallback<BaseResponse<GoodsDetails>>(isRefresh){
        override fun onData(data: BaseResponse<GoodsDetails>?, callback: StateLayoutCallback<*>) {
            goodsDetails = data?.returnValue
            addBanner(data?.returnValue)
            addReserveGoodsInfo(data?.returnValue)
            addGoodsPics(data?.returnValue)
            adapter.notifyDataSetChanged()
            // statusCode 0 is the only state where reserving can be enabled. On the shelf (deleteFlag
            // not 1) it also needs available stock, and deleteFlag 1 shows the invalid-goods
            // overlay. Status 1 and all other codes disable the button, and only the last case
            // hides sharing.
            if (goodsDetails?.statusCode == 0){
                mIvShare.visibility = View.VISIBLE
                mTvReserveNow.text = "立即预定"
                if (goodsDetails?.deleteFlag != 1){
                    mTvReserveNow.isEnabled = CysaLorHelper.hasAvailableStock(goodsDetails)
                    mVsGoodsInvalid.visibility = if (CysaLorHelper.hasAvailableStock(goodsDetails)) View.GONE else View.VISIBLE
                    mVsGoodsInvalid.text = this@ReserveGoodsDetailsFragment.getString(R.string.goods_sold_out)
                }else{
                    mTvReserveNow.isEnabled = false
                    mVsGoodsInvalid.visibility = View.VISIBLE
                    mVsGoodsInvalid.text = this@ReserveGoodsDetailsFragment.getString(R.string.goods_invalid)
                }
            }else if (goodsDetails?.statusCode == 1){
                mTvReserveNow.isEnabled = false
                mTvReserveNow.text = "活动未开始"
                mIvShare.visibility = View.VISIBLE
            }else {
                mTvReserveNow.isEnabled = false
                mTvReserveNow.text = "活动已结束"
                mIvShare.visibility = View.GONE
            }
        }
    }

    private fun share(){
        // Shares the reserve price, goods name, full picture URL and the reserve share URL. When
        // the user is not logged in, a listener retries the share after login.
        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.Share.value)){
            CysaLorHelper.showShareDialog(fragmentManager,
                0,
                goodsDetails?.reservePrice?:0.0,
                goodsDetails?.goodsName,
                getString(R.string.share_goods_detail),
                CysaLorHelper.toFullJossUrl(goodsDetails?.goodsPic),
                null,
                null,
                CysaLorHelper.getReserveGoodsShareUrl(goodsDetails?.reserveId?:0L))
        }else{
            LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                override fun onStateChanged(logicCode: Int) {
                    adapter.notifyDataSetChanged()
                    share()
                }
            })
        }
    }


    // The offset is the sum of the cached heights above the first visible item, minus its top.
    // Example: cached heights 600 and 300, first visible position 2 with top -50, gives 900 -
    // (-50) = 950. Positions never cached count as 0, and 0 is returned when no view is found.
    private fun getScrollOffset() : Int{
        val manager = mRcvLoadMore.layoutManager as LinearLayoutManager
        val firstPosition = manager.findFirstVisibleItemPosition()
        val firstItem = manager.findViewByPosition(firstPosition)
        return if (firstItem != null) {
            itemHeights.put(firstPosition, firstItem.height)
            var top = 0
            for (i in 0 until firstPosition) {
                top += itemHeights.get(i)
            }
            top - firstItem.top
        }else{0}
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



    protected fun createLinearLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(_mActivity)
    }

    override fun handleResultCode(event: EventMessage<*>?) {
        super.handleResultCode(event)
        if (event != null) {
            // An event with code 771 closes the host activity.
            if (event.code == 771){
                _mActivity.finish()
            }
        }
    }

    // The alpha rises linearly over the first 500 px of scrolling. Past 500 it stays at
    // alphaMaxLength, and a negative distance gives 0.
    private fun calculateTitleAlpha(mDistance: Int, alphaMaxLength: Float): Int {
        return if (mDistance > 500) {
            alphaMaxLength.toInt()
        } else if (mDistance < 0) {
            0
        } else {
            (alphaMaxLength / 500 * mDistance).toInt()
        }
    }


    companion object {

        /**
         * Wraps the bundle as the arguments; initContent later reads "reserve_goodsId" from it.
         */
        fun newInstance(bundle: Bundle): ReserveGoodsDetailsFragment {
            val fragment = ReserveGoodsDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
