/*
 * Shows a single product's detail page as a vertical list of a banner, an info block and picture
 * items, and drives the buy, share, collect and customer-service actions from it. loadData asks
 * ClassifyApi for the goods; GoodsDetailsObserver clears the list, stores the result in
 * goodsDetails and rebuilds the items in banner, info, pics order. Every action reads
 * goodsDetails, so those actions either do nothing or fall back to zero ids until the first load
 * returns. A scroll listener turns the scroll distance into one alpha value shared by the title
 * bar, the fake status bar and the icon choice. Actions that need a login register a
 * LogicCodeBlock listener instead of running, and that listener retries or reloads later.
 */
package com.cysalor.app.feature.ui.fragment.goodscategory

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.SparseIntArray
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.category.DirectOrderResponse
import com.cysalor.app.data.entity.response.category.GoodsDetails
import com.cysalor.app.data.entity.response.shoppingcart.GoodsSKU
import com.cysalor.app.data.entity.response.shoppingcart.GoodsStockInfo
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.api.ClassifyApi
import com.cysalor.app.data.http.api.OrderApi
import com.cysalor.app.data.http.base.model.HttpResponse
import com.cysalor.app.data.http.base.request.base.Request
import com.cysalor.app.data.http.callback.DialogCallback
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.activity.shoppingcart.PayOrderActivity
import com.cysalor.app.feature.ui.activity.shoppingcart.ShoppingCartActivity
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsBanner
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsBannerBinder
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsInfo
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsInfoBinder
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsPics
import com.cysalor.app.feature.ui.adapter.goodscategory.GoodsDetailsPicsBinder
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.LogicCodeBlock
import com.cysalor.app.view.dialog.GoodsSpecDialog
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.fragment_goods_details_new.*
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

class GoodsDetailsNewFragment : CysaLorMultiTypeFragment() {
    /**
     * Read from the fragment arguments in initContent and sent with every detail request; they
     * stay 0 when the arguments are missing.
     */
    private var goodsId: Long = 0
    private var goodsSkuId: Long = 0

    /**
     * Null until the first detail response arrives; rebuilt on each load and changed locally when
     * a collect succeeds.
     */
    private var goodsDetails: GoodsDetails? = null
    // 标题栏背景色的透明度
    private var titleAlpha: Int = 0
    /**
     * Maps each adapter position to the last height measured for it, so measureScrollOffset can
     * add up the rows that have already scrolled away.
     */
    private val heightCache = SparseIntArray()
    /**
     * The title bar and the fake status bar each get their own drawable, and the scroll listener
     * always sets both alphas to the same value.
     */
    private val titleBackground = ColorDrawable(Color.parseColor("#FF2738"))
    private val statusBarBackground = ColorDrawable(Color.parseColor("#FF2738"))

    override fun getLayoutId() = R.layout.fragment_goods_details_new

    /**
     * measureScrollOffset casts the layout manager to LinearLayoutManager, so this must keep
     * returning one.
     */
    override fun getLayoutManager(): RecyclerView.LayoutManager = createLayoutManager()

    fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

    }

    override fun isRefreshEnabled() = false

    override fun isLoadMoreEnabled() = false

    override fun loadData(page: Int, isRefresh: Boolean) {
        // The page number is ignored because paging is off, and isRefresh is passed as both
        // observer flags.
        ClassifyApi.getGoodsDetail(_mActivity, goodsId, goodsSkuId,
                GoodsDetailsObserver(isRefresh, isRefresh))
    }

    private fun addPicsItem(data: GoodsDetails?) {
        if (data == null) return
        // Type 1 entries of goodsFile become the long picture section shown below the info block.
        val list = CysaLorHelper.getFileMd5sByType(data.goodsFile, 1)
        val item = GoodsDetailsPics(list)
        items.add(item)
    }

    private fun addInfoItem(data: GoodsDetails?) {
        if (data == null) return
        // Only classify types 0, 1 and 3 get the price and description block; any other type shows
        // just the banner and pictures.
        if (data.goodsClassifyType == 0
                || data.goodsClassifyType == 1
                || data.goodsClassifyType == 3) {
            val item = GoodsDetailsInfo(data.goodsName,
                    data.goodsDesc, data.goodsSign, data.price, data.getmPrice(), data.vipPrice,
                    data.superPrice, data.score, data.jimeiBean)
            items.add(item)
        }
    }

    private fun addBannerItem(data: GoodsDetails?) {
        if (data == null) return
        // Type 0 file entries feed the banner; when StringUtils.isEmpty reports the list empty,
        // the single goodsPic is added so the banner still has one image.
        val images = CysaLorHelper.getFileMd5sByType(data.goodsFile, 0)
        if (StringUtils.isEmpty(images)) images.add(data.goodsPic)
        val item = GoodsDetailsBanner(images)
        items.add(item)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Bundle.getLong already returns 0 for a missing key; the elvis operator only covers a
        // fragment created without arguments.
        goodsId = arguments?.getLong("goodsId") ?: 0
        goodsSkuId = arguments?.getLong("goodsSkuId") ?: 0
        BarUtils.setStatusBarColor(mFakeStatusBar,
                ContextCompat.getColor(_mActivity, R.color.color_title_view_bg))
        BarUtils.setStatusBarLightMode(_mActivity, true)
        // The title bar starts fully transparent over the banner, with a dark status bar icon
        // style, the title text hidden and the back-to-top button hidden.
        titleBackground.alpha = 0
        statusBarBackground.alpha = 0
        mFabBackToTop.hide(false)
        mFabBackToTop.setOnClickListener {
            mRcvLoadMore.smoothScrollToPosition(0)
        }
        mRlTitleView.background = titleBackground
        mFakeStatusBar.background = statusBarBackground
        mIvBack.setImageResource(R.drawable.icon_details_back_normal)
        mTvGoodsDetailsTitle.visibility = View.GONE

        mIvBack.setOnClickListener {
            _mActivity.finish()
        }
        mTvService.setOnClickListener {
            // When the user is not logged in, the listener is kept on the LogicCodeBlock singleton
            // and opens customer service once the login state changes.
            if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.CustomerService.value)) {
                openCustomerService()
            } else {
                LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                    override fun onStateChanged(stateCode: Int) {
                        openCustomerService()
                    }
                })
            }
        }
        // throttleFirst lets through only the first click in each one-second window, which stops
        // double taps from opening two spec dialogs or two share dialogs.
        RxView.clicks(mTvAddToShoppingCart).throttleFirst(1L, TimeUnit.SECONDS).subscribe {
            requestAddToCart()
        }
        RxView.clicks(mTvWantToRecommend).throttleFirst(1L, TimeUnit.SECONDS).subscribe {
            requestShare()
        }
        mTvShoppingCart.setOnClickListener {
            CysaLorHelper.startActivity2(_mActivity, ShoppingCartActivity::class.java)
        }
        // Level 0 users get no recommend button; the share icon then shares, and for any other
        // level it collects the goods instead.
        mTvWantToRecommend.visibility = if(CysaLorHelper.getUserLevel() != 0) View.VISIBLE else View.GONE
        mIvShare.setOnClickListener {
            if(CysaLorHelper.getUserLevel() == 0) {
                requestShare()
            } else {
                requestCollect()
            }
        }
        adapter.register(GoodsDetailsBanner::class.java, GoodsDetailsBannerBinder())
        adapter.register(GoodsDetailsInfo::class.java, GoodsDetailsInfoBinder())
        adapter.register(GoodsDetailsPics::class.java, GoodsDetailsPicsBinder())
        // On each scroll the offset becomes one alpha value that sets both backgrounds, the status
        // bar mode, the title text and the back and share icons, so they change together.
        mRcvLoadMore.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val scrollOffset = measureScrollOffset()
                val maxAlpha = 255f
                val baseAlpha = computeAlpha(scrollOffset, maxAlpha)
                titleAlpha = baseAlpha
                titleBackground.alpha = titleAlpha
                statusBarBackground.alpha = titleAlpha
                // Light status bar mode, which gives dark icons, is used only while the bar is
                // fully transparent; at any alpha above 0 the colored background takes over.
                BarUtils.setStatusBarLightMode(_mActivity, baseAlpha == 0)
                mTvGoodsDetailsTitle.visibility = if (titleAlpha > 0) View.VISIBLE else View.GONE
                mIvBack.setImageResource(if (titleAlpha > 0) R.drawable.icon_details_back_scroll
                else R.drawable.icon_details_back_normal)
                if (titleAlpha > 0) {
                    // The share icon has a scroll variant and a normal variant; for non-zero
                    // levels an isEnshrine of 0 picks the unselected icon, and any other value or
                    // missing details picks the selected one.
                    mIvShare.setImageResource(when (CysaLorHelper.getUserLevel()) {
                            0 ->
                            R.drawable.icon_details_share_scroll
                            else ->
                                if (goodsDetails != null && goodsDetails?.isEnshrine == 0)
                                    R.drawable.icon_recommend_scroll_unselect else R.drawable.icon_recommend_scroll_selected
                        }
                    )

                } else {
                    mIvShare.setImageResource(when (CysaLorHelper.getUserLevel()) {
                        0 -> R.drawable.icon_details_share_normal
                        else ->
                            if (goodsDetails != null && goodsDetails?.isEnshrine == 0)
                                R.drawable.icon_recommend_normal_unselect else R.drawable.icon_recommend_normal_selected
                    }
                    )
                }
                // 滑过两屏高度后显示回到顶部按钮，否则隐藏
                if (scrollOffset >= CysaLorHelper.getScreenHeight() * 2
                        && !mFabBackToTop.isVisible) {
                    mFabBackToTop.show()
                } else if (scrollOffset < CysaLorHelper.getScreenHeight() * 2
                        && mFabBackToTop.isVisible) {
                    mFabBackToTop.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    private fun openCustomerService() {
        // Ids fall back to 0 when details have not loaded; the share URL is built from the goods
        // id and passed along with the ids.
        val goodsId = goodsDetails?.goodsId ?: 0
        val goodsSkuId = goodsDetails?.goodsSkuId ?: 0
        val url = CysaLorHelper.getGoodsShareUrl(goodsDetails?.goodsId ?: 0, 0)
        // The progress dialog opens on subscribe and closes on terminate, so it closes on success
        // or error; the error handler is empty, so a failed request just closes the dialog. The
        // host activity must be a CysaLorActivity for these casts to succeed.
        OrderApi.fetchAliKeFuKeyByGoods(goodsId, goodsSkuId, url)
                .doOnSubscribe {
                    (_mActivity as CysaLorActivity).showProgress("")
                }
                .doOnTerminate {
                    (_mActivity as CysaLorActivity).dismissProgress()
                }
                .subscribe({ response ->
                    val url = CysaLorHelper.buildCustomerServiceUrl(
                            response.returnValue?.cinfo, response.returnValue?.key)
                    CysaLorHelper.openWebUrl(_mActivity, url)
                }, {}, {}, {
                    // The subscription is handed to addDisposable as soon as it is created.
                    addDisposable(it)
                })
    }

    private fun requestShare() {
        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.Share.value)) {
            // Price falls back to 0.0 and the URL to goods id 0 when details are missing; the
            // image goes through toFullJossUrl before it reaches the dialog.
            CysaLorHelper.showShareDialog(fragmentManager, 0
                    , goodsDetails?.price ?: 0.0, goodsDetails?.goodsName, getString(R.string.share_goods_detail)
                    , CysaLorHelper.toFullJossUrl(goodsDetails?.goodsPic), null, null
                    , CysaLorHelper.getGoodsShareUrl(goodsDetails?.goodsId ?: 0,
                    0))
        } else {
            // Rather than sharing, this listener reloads the details after the login state
            // changes.
            LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                override fun onStateChanged(stateCode: Int) {
                    loadData(1, false)
                }
            })
        }
    }

    private fun requestCollect() {
        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.CollectGoods.value)) {
            // An isEnshrine of 1 only shows a toast, so collecting twice sends no request.
            if (goodsDetails?.isEnshrine == 1) {
                ToastUtils.showShort(getString(R.string.has_recommend_goods))
                return
            }
            val shopId = goodsDetails?.shopId ?: 0
            val goodsId = goodsDetails?.goodsId ?: 0
            val skuId = goodsDetails?.goodsSkuId ?: 0
            // Shop, goods and SKU ids fall back to 0 when details are missing.
            ClassifyApi.observeSetUserEnshrine(shopId, goodsId, skuId)
                    .doOnSubscribe {
                        (_mActivity as CysaLorActivity).showProgress("")
                    }
                    .doOnTerminate {
                        (_mActivity as CysaLorActivity).dismissProgress()
                    }
                    .subscribe({ response ->
                        mIvShare.setImageResource(if (titleAlpha > 0)
                            R.drawable.icon_recommend_scroll_selected else R.drawable.icon_recommend_normal_selected)
                        // The flag is set locally after success, so later taps stop at the early
                        // return above and later scrolls pick the selected icons without a reload.
                        goodsDetails?.isEnshrine = 1
                        ToastUtils.showShort(getString(R.string.add_goods_to_recommend_list))
                    }, {}, {}, {
                        addDisposable(it)
                    })
        } else {
            LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                override fun onStateChanged(stateCode: Int) {
                    loadData(1, false)
                }
            })
        }
    }

    private fun requestAddToCart() {
        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.AddToCart.value)) {
            // Mode 1 is passed to the spec dialog; the dialog's own callbacks later choose between
            // adding to the cart and ordering directly.
            showSpecDialog(1)
            return
        } else {
            LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                override fun onStateChanged(stateCode: Int) {
                    loadData(1, false)
                }
            })
        }
    }

    private fun submitAddToCart(data: GoodsDetails?) {
        if (data == null) return
        // The SKU and quantity come from selectedSkuId and selectNum on the details object, not
        // from the dialog callback's arguments.
        ClassifyApi.setShoppingCart(_mActivity, data.goodsId, data.shopId,
                data.selectedSkuId, data.selectNum, 0,
                0, AddToCartObserver(_mActivity, this, data))
    }

    private fun showSpecDialog(mode: Int) {
        // Nothing opens until goodsDetails has loaded.
        val dialog = GoodsSpecDialog.create2(goodsDetails ?: return, mode)
        dialog.setOnSpecOperationListener(object : GoodsSpecDialog.OnSpecOperationListener {
            override fun onAddToCart(v: View, buyNumber: Long, skuIndex: Int) {
                // buyNumber and skuIndex are not passed on; submitAddToCart reads the values
                // stored in goodsDetails.
                submitAddToCart(goodsDetails)
            }

            override fun onBuyNow(v: View, buyNumber: Long, skuIndex: Int) {
                requestDirectOrder()
            }
        })
        dialog.show(fragmentManager, "goodsSpecDialog")
    }

    private fun requestDirectOrder() {
        // Without details, the order is sent for goods 0 and SKU 0 with a quantity of 1.
        val goodsId = goodsDetails?.goodsId ?: 0
        val skuId = goodsDetails?.selectedSkuId ?: 0
        ApiRequests.directOrder(_mActivity, goodsId, skuId, goodsDetails?.selectNum
                ?: 1, 0L, object : DialogCallback<BaseResponse<DirectOrderResponse>>(_mActivity) {
            override fun handleResult(response: HttpResponse<BaseResponse<DirectOrderResponse>>) {
                // A null returnValue makes openPayOrder return early, so no payment screen opens.
                openPayOrder(response.body().returnValue)
            }
        })
    }

    /**
     * Packs the direct-order response into the bundle keys PayOrderActivity reads; the shop free
     * price is always 0.0 and the direct-order flag is always true.
     */
    private fun openPayOrder(it: DirectOrderResponse?) {
        if (it == null) return
        val data = Bundle()
        val list = buildCartItems(it)
        data.putSerializable("shopping_cart_select_data", list as Serializable)
        data.putStringArrayList("shopping_cart_params",
                CysaLorHelper.buildGoodsParamLists(list))
        data.putString("shopping_cart_activity_json",
                it.comments)
        data.putDouble("shopping_cart_total_price",
                it.totalPrice)
        data.putDouble("shopping_cart_shop_free_price",
                0.0)
        data.putBoolean("shopping_cart_free_express",
                it.postPrice == 0.0)
        data.putDouble("shopping_cart_activity_discount",
                it.activityPrice)
        data.putDouble("shopping_cart_vip_discount",
                it.vipPrice)
        data.putString("shopping_cart_vip_des",
                it.alterPriceNote)
        data.putBoolean("shopping_cart_is_direct_order",
                true)
        data.putInt("order_score", it.score)
        data.putInt("order_bean", it.jimiBean)
        data.putDouble("order_rebate", it.decVal1)
        CysaLorHelper.startActivityWithBundle(_mActivity, PayOrderActivity::class.java, data)
    }

    /**
     * Turns each orderItem into one ShoppingCartGood, taking quantity, unit price and goods id
     * from the response and type and SKU from the goods being shown.
     */
    private fun buildCartItems(order: DirectOrderResponse): List<ShoppingCartGood> {
        val list = ArrayList<ShoppingCartGood>()
        for (i in 0 until order.orderItem.size) {
            val item = order.orderItem[i]
            // An item with itemType 1 gets goodsSourcesType 2 and goodsType 0; every other item
            // gets source type 0 and the shown goods' goodsType.
            val isXian = item.itemType == 1
            val good = ShoppingCartGood()
            good.goodsPic = item.goodsPic
            good.goodsName = item.goodsName
            good.shopId = order.shopId
            good.goodsType = if (!isXian && goodsDetails != null)
                goodsDetails!!.goodsType else 0
            good.goodsDesc = item.goodsDesc
            good.goodsSourcesType = if (isXian) 2 else 0
            good.number = item.number
            good.price = item.unitPrice
            good.goodsId = item.goodsId
            // The SKU id is used only when the shown goods have goodsType 1 and a selected SKU;
            // otherwise it is 0.
            val sku = if (goodsDetails != null && goodsDetails!!.goodsType == 1
                    && goodsDetails!!.selectSkuEntity != null)
                            goodsDetails!!.selectSkuEntity.goodsSkuId else 0
            good.goodsSkuId = sku
            val skus = ArrayList<GoodsSKU>()
            // For goodsType 1 one GoodsSKU is attached, holding the selected values and the
            // response's unit price; for other goods the SKU list stays empty.
            if (goodsDetails != null && goodsDetails!!.goodsType == 1) {
                val skuEntity = GoodsSKU()
                skuEntity.itemVals = goodsDetails?.selectSkuEntity?.itemVals
                skuEntity.price = item.unitPrice
                skuEntity.goodsSkuId = goodsDetails?.selectSkuEntity?.goodsSkuId ?: 0L
                skus.add(skuEntity)
            }
            good.sku = skus
            list.add(good)
        }
        return list
    }

    /**
     * Returns how far the list has scrolled, in pixels, as the sum of the cached heights above the
     * first visible row minus that row's top. For example, with position 2 first visible, cached
     * heights of 800 and 400, and a top of -100, the result is 1200 + 100 = 1300.
     */
    private fun measureScrollOffset(): Int {
        // 算出第一个可见item的索引
        val manager = mRcvLoadMore.layoutManager as LinearLayoutManager
        val pos = manager.findFirstVisibleItemPosition()
        val item = manager.findViewByPosition(pos)
        if (item != null) {
            val itemHeight = item.height
            // 缓存item的高度
            heightCache.put(pos, itemHeight)
            // 计算第一个可见item已经滑出屏幕的偏移量
            var top = 0
            for (i in 0 until pos) {
                // SparseIntArray.get returns 0 for positions that were never measured, so those
                // rows add nothing to the sum.
                top += heightCache.get(i)
            }
            top -= item.top
            return top
        }
        // Returns 0 when no view exists for the first visible position, such as while the list is
        // empty.
        return 0
    }

    protected fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(_mActivity)
    }

    /**
     * Maps the offset linearly onto 0 to maxAlpha over the first 500 pixels. With maxAlpha 255,
     * offset 250 gives 127 (127.5 truncated), offset 600 gives 255, and offset -10 gives 0.
     */
    private fun computeAlpha(offset: Int, maxAlpha: Float): Int {
        return if (offset > 500) {
            maxAlpha.toInt()
        } else if (offset < 0) 0 else (maxAlpha / 500 * offset).toInt()
    }

    override fun handleResultCode(messageEvent: EventMessage<*>?) {
        super.handleResultCode(messageEvent)
        // Event code 771 closes the hosting activity.
        if (messageEvent?.code == 771) {
            _mActivity.finish()
        }
    }

    /**
     * On success this callback shows a toast and posts event 1215 on the default EventBus; the
     * fragment and details passed in are not read in the shown code.
     */
    class AddToCartObserver(context: Context, private val fragment: GoodsDetailsNewFragment,
                            private val details: GoodsDetails)
        : DialogCallback<BaseResponse<GoodsStockInfo>>(context) {
        override fun handleResult(response: HttpResponse<BaseResponse<GoodsStockInfo>>) {
            ToastUtils.showShort(R.string.msg_add_to_shoppingCart_sucs)
            EventBus.getDefault().post(EventMessage<Any>(1215))
        }
    }

    /**
     * Bound to the fragment instance so it can reset and refill items, goodsDetails and the
     * bottom-bar views around each load.
     */
    private inner class GoodsDetailsObserver(isDialog: Boolean, isSwipe: Boolean)
        : CysaLorMultiTypeFragment.DataLoadCallback<BaseResponse<GoodsDetails>>(isSwipe) {
        override fun onStart(request: Request<BaseResponse<GoodsDetails>, out Request<Any, Request<*, *>>>?) {
            super.onStart(request)
            BarUtils.setStatusBarLightMode(_mActivity, true)
            mIvShare.visibility = View.GONE
            mRcvLoadMore.scrollToPosition(0)
            // Items are cleared before every request, so a reload after login replaces the list
            // instead of appending to it; the list is also scrolled to the top and the share icon
            // hidden until new data arrives.
            items.clear()
        }

        override fun onData(data: BaseResponse<GoodsDetails>?, callback: StateLayoutCallback<*>?) {
            goodsDetails = data?.returnValue
            // The add calls run in this order to set the on-screen order, and each one skips
            // itself when returnValue is null.
            addBannerItem(data?.returnValue)
            addInfoItem(data?.returnValue)
            addPicsItem(data?.returnValue)
            adapter.notifyDataSetChanged()
            // 更新分享状态显示
            mIvShare.setImageResource(when (CysaLorHelper.getUserLevel()) {
                0 -> R.drawable.icon_details_share_normal
                else ->
                    if (goodsDetails != null && goodsDetails?.isEnshrine == 0)
                        R.drawable.icon_recommend_normal_unselect else R.drawable.icon_recommend_normal_selected
            })
            // The share icon, the recommend button's enabled state and the cart button's enabled
            // state all depend on statusCode being 1.
            mIvShare.visibility = if(goodsDetails != null && goodsDetails!!.statusCode == 1) View.VISIBLE else View.GONE
            mTvWantToRecommend.visibility = if (CysaLorHelper.getUserLevel() == 0) View.GONE else View.VISIBLE
            // With statusCode 1, stock alone decides whether the buttons work and whether the
            // sold-out notice shows; for any other status or missing details, both buttons are
            // disabled and the invalid-goods notice shows.
            if (goodsDetails != null && goodsDetails!!.statusCode == 1) {
                mTvWantToRecommend.isEnabled = CysaLorHelper.hasAvailableStock(goodsDetails)
                mTvAddToShoppingCart.isEnabled = CysaLorHelper.hasAvailableStock(goodsDetails)
                mVsGoodsInvalid.visibility = if (CysaLorHelper.hasAvailableStock(goodsDetails)) View.GONE else View.VISIBLE
                mVsGoodsInvalid.text = getString(R.string.goods_sold_out)
            } else {
                mTvWantToRecommend.isEnabled = false
                mTvAddToShoppingCart.isEnabled = false
                mVsGoodsInvalid.visibility = View.VISIBLE
                mVsGoodsInvalid.text = getString(R.string.goods_invalid)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Callers are expected to put the goodsId and goodsSkuId longs in the bundle, because
         * initContent reads those keys.
         */
        fun newInstance(arguments: Bundle): GoodsDetailsNewFragment {
            val fragment = GoodsDetailsNewFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
