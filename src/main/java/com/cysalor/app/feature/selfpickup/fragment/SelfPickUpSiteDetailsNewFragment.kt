/*
 * Shows one self-pickup site's detail page as a multi-type list, with a site info row and, when
 * the site has goods, a goods row, plus a bottom bar that tracks the user's cart at that site.
 * loadData fetches the site into siteBean and rebuilds items. For an open site it then calls
 * loadCartGoods, which recomputes selectedGoods, cartCount and totalPrice and repaints the bar.
 * Those three fields are shared state, read by the cart icon, checkout (validateAndPay) and
 * clearCart. selfPurchaseId is read from the arguments in initContent; it keys every request and
 * filters the bus events in handleResultCode.
 */
package com.cysalor.app.feature.selfpickup.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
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
import com.cysalor.app.feature.selfpickup.activity.SelfShopMapActivity
import com.cysalor.app.feature.selfpickup.activity.WelfareCenterActivity
import com.cysalor.app.feature.selfpickup.adapter.ShopGoods
import com.cysalor.app.feature.selfpickup.adapter.ShopGoodsBinder
import com.cysalor.app.feature.selfpickup.adapter.ShopInfo
import com.cysalor.app.feature.selfpickup.adapter.ShopInfoBinder
import com.cysalor.app.feature.selfpickup.api.SelfPickUpApi
import com.cysalor.app.feature.selfpickup.model.AddToCartBean
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment
import com.cysalor.app.util.BadgeUtils
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.LogicCodeBlock
import com.cysalor.app.view.dialog.SelfShopShareDialog
import kotlinx.android.synthetic.main.fragment_self_pick_up_site_details_new.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.io.Serializable

/**
 * 门店详情
 */
class SelfPickUpSiteDetailsNewFragment : CysaLorMultiTypeFragment(), ShopInfoBinder.ShopInfoListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_self_pick_up_site_details_new
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return createLayoutManager()
    }

    /**
     * Ignores page because the whole site arrives in one request and isLoadMoreEnabled returns
     * false; isRefresh is handed to the callback and decides whether the title icon is hidden
     * while loading.
     */
    override fun loadData(page: Int, isRefresh: Boolean) {
        SelfPickUpApi.fetchSiteDetail(
            _mActivity,
            CysaLorHelper.getLatitude(),
            CysaLorHelper.getLongitude(),
            selfPurchaseId,
            selfPurchaseType,
            object : DataLoadCallback<BaseResponse<SelfPickUpSiteBean>>(isRefresh) {

                // On a first (non-refresh) load the right title icon, which opens sharing and
                // reads siteBean, is hidden until data arrives. items is cleared before every
                // request so the rebuilt rows replace the old ones rather than appending to them.
                override fun onStart(request: Request<BaseResponse<SelfPickUpSiteBean>, out Request<Any, Request<*, *>>>) {
                    super.onStart(request)
                    if (!isRefresh) {
                        mTitleView?.ivRight?.visibility = View.GONE
                    }
                    items.clear()
                }

                // A null returnValue shows the empty state and leaves the bottom bar untouched.
                // Otherwise the title, rows and bottom area are rebuilt from the new site.
                override fun onData(data: BaseResponse<SelfPickUpSiteBean>, callback: StateLayoutCallback<*>) {
                    siteBean = data.returnValue
                    if (siteBean == null) {
                        callback.showEmpty()
                    } else {
                        mTitleView?.setCenterText(siteBean?.selfSiteName)
                        mTitleView?.ivRight?.visibility = View.VISIBLE

                        addShopInfo(siteBean)
                        addShopGoods(siteBean)
                        // 刷新
                        adapter.notifyDataSetChanged()

                        // isOpen == 0 marks a closed site: the frame shows only the not-open
                        // notice, and the cart is never loaded. Any other value, for example 1,
                        // loads the cart and shows the bar.
                        if (siteBean?.isOpen == 0) {
                            fl_bottom.visibility = View.VISIBLE
                            ll_bottom_bar.visibility = View.GONE
                            tv_no_open.visibility = View.VISIBLE
                        } else {
                            // 获取购物车数量和金额
                            loadCartGoods()

                            fl_bottom.visibility = View.VISIBLE
                            ll_bottom_bar.visibility = View.VISIBLE

                            tv_no_open.visibility = View.GONE
                        }
                        callback.hideState()
                    }
                }
            }
        )
    }

    /**
     * 自提点id
     */
    private var selfPurchaseId: Long = 0
    /**
     * Sent along with the site fetch; it falls back to 0 when the argument is missing.
     */
    private var selfPurchaseType = 0
    /**
     * Last loaded site; it stays null until a successful load. The share, collection and
     * navigation handlers read it and can run before it is set.
     */
    private var siteBean: SelfPickUpSiteBean? = null
    /**
     * Derived by loadCartGoods and zeroed by clearCart; it is shown as the badge on the cart icon.
     */
    private var cartCount = 0
    /**
     * Also derived by loadCartGoods. A non-zero value is the only test for a non-empty cart, both
     * here and in the cart icon's click handler.
     */
    private var totalPrice: Double = 0.toDouble()
    /**
     * Last cart list fetched for this site; validateAndPay builds its request from it and forwards
     * it to the payment screen.
     */
    private var selectedGoods: List<ShoppingCartGood> = ArrayList()

    /**
     * Fetches this site's cart and rebuilds the totals from scratch each time, so repeated calls
     * never double-count.
     */
    private fun loadCartGoods() {
        ApiRequests.getSelfPurchaseShoppingCartList(
            _mActivity,
            selfPurchaseId.toInt(),
            object : TypeResolvingCallback<BaseResponse<List<ShoppingCartGood>>>() {
                override fun onSuccess(response: HttpResponse<BaseResponse<List<ShoppingCartGood>>>) {
                    // A null returnValue becomes an empty list, so the loop and a later checkout
                    // both see an empty cart.
                    val goods = response.body().returnValue as List<ShoppingCartGood>? ?: ArrayList<ShoppingCartGood>()
                    selectedGoods = goods
                    totalPrice = 0.0
                    cartCount = 0
                    if (!StringUtils.isEmpty(goods)) {
                        for (good in goods) {
                            // Each good's price and number are folded into the running total
                            // through CysaLorHelper. cartCount adds the raw numbers, so two goods
                            // with numbers 2 and 3 give a badge of 5.
                            totalPrice =
                                CysaLorHelper.multiplyPriceByCount(totalPrice, good.price, good.number)
                            cartCount += good.number
                        }
                    }
                    // The bar's state depends on the total, not the count. A cart whose total is
                    // 0.0 looks empty and keeps checkout disabled even if cartCount is positive.
                    if (totalPrice != 0.0) {
                        iv_cart.setImageResource(R.drawable.icon_take_cart)
                        tv_price.text = "¥$totalPrice"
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
     * Always adds the info row, and it is called before addShopGoods, so the info row comes first.
     */
    private fun addShopInfo(bean: SelfPickUpSiteBean?) {
        val info = ShopInfo(bean)
        items.add(info)
    }

    private fun addShopGoods(bean: SelfPickUpSiteBean?) {
        // No goods row is added when the site's goods list is empty or null.
        if (StringUtils.isEmpty(bean?.selfPurchaseGoodsList)) {
            return
        }
        // isOpen falls back to 0, the closed value, when it is null, so the goods row receives the
        // site's open state.
        val goods = ShopGoods(
            bean?.selfSiteName, bean?.isOpen
                ?: 0, bean?.selfPurchaseGoodsList
        )
        items.add(goods)
    }

    override fun initContent(bundle: Bundle?) {
        // Missing arguments give 0 for both values. The site ID must be stored with putLong,
        // because Bundle.getLong returns the default for a value stored as an Int.
        selfPurchaseId = arguments?.getLong("self_purchase_id", 0L) ?: 0L
        selfPurchaseType = arguments?.getInt("self_purchase_type", 0) ?: 0

        // Both binders must be registered before loadData adds rows of these types. ShopInfoBinder
        // receives this fragment, so its collection, go-shop and navigate callbacks arrive here.
        adapter.register(ShopInfo::class.java, ShopInfoBinder(this))
        adapter.register(ShopGoods::class.java, ShopGoodsBinder())

        // Opens the cart dialog only when totalPrice is non-zero. The dialog receives the site ID
        // as an Int under the same key.
        iv_cart.setOnClickListener {
            if (totalPrice != 0.0) {
                val bundle = Bundle()
                bundle.putInt("self_purchase_id", selfPurchaseId.toInt())
                SelfPurCartDialog.newInstance(bundle).showDialog(childFragmentManager)
            }
        }

        tv_calculate.setOnClickListener {
            // If the login check passes, checkout runs at once. Otherwise a listener is set on the
            // LogicCodeBlock singleton that runs validateAndPay only when it reports the
            // ValidateOrder code.
            if (CysaLorHelper.ensureLoggedInWithLogicCode(true, LogicCodeBlock.LogicState.ValidateOrder.value)) {
                validateAndPay()
            } else {
                LogicCodeBlock.getInstance().setListener { i ->
                    if (i == LogicCodeBlock.LogicState.ValidateOrder.value) {
                        validateAndPay()
                    }
                }
            }
        }
        // Chains two requests: an access token, then a code image for a scene built from the site
        // ID, the literal 1 and the invite code. Progress shows on subscribe and doFinally hides
        // it on every outcome. The host activity must be a CysaLorActivity, or the cast throws.
        // The subscription goes to addDisposable so the base class can dispose of it.
        mTitleView?.setOnRightIconClickListener {
            ApiRequests.getAccessToken()
                .doOnSubscribe { (_mActivity as CysaLorActivity).showProgress("") }
                .doFinally { (_mActivity as CysaLorActivity).dismissProgress() }
                .flatMap { response ->
                    val access_token = response.returnValue?.access_token
                    ApiRequests.getWxaCodeUnlimit(
                        access_token,
                        "pages/locallife/shopDetai/shopDetai",
                        "$selfPurchaseId-1-${CysaLorHelper.getInviteCode()}"
                    )
                }
                .subscribe({
                    // The share dialog receives the site's name, address and picture plus the URL
                    // returned by the second request. These fields are null if no site has loaded
                    // yet.
                    val args = Bundle()
                    args.putString("shop_name", siteBean?.selfSiteName)
                    args.putString("shop_address", siteBean?.selfAddress)
                    args.putString("shop_pic", siteBean?.selfSitePic)
                    args.putString("url", it.returnValue?.url)
                    SelfShopShareDialog.newInstance(args).show(fragmentManager, "share_dialog")
                }, {
                }, {}, { addDisposable(it) })
        }
    }

    /**
     * buildGoodsParamLists is expected to return at least three entries, which are passed in order
     * as the three goods parameters.
     */
    private fun validateAndPay() {
        val params = CysaLorHelper.buildGoodsParamLists(selectedGoods)
        ApiRequests.validateSelfPurchaseOrder(
            _mActivity,
            selfPurchaseId.toInt(),
            params[0],
            params[1],
            params[2],
            object :
                DialogCallback<BaseResponse<ValidateOrder>>(_mActivity) {
                // Hands the validated order to SelfPayOrderActivity along with the same goods and
                // params, so the payment screen works from exactly what was validated. The params
                // must be an ArrayList<String> at runtime, or the cast throws.
                override fun onSuccess(response: HttpResponse<BaseResponse<ValidateOrder>>) {
                    val data = response.body().returnValue
                    val bundle = Bundle()
                    bundle.putSerializable("shopping_cart_select_data", selectedGoods as Serializable)
                    bundle.putStringArrayList("shopping_cart_params", params as ArrayList<String>)
                    bundle.putInt("self_purchase_id", selfPurchaseId.toInt())
                    bundle.putSerializable("self_purchase_order", data)
                    CysaLorHelper.startActivityWithBundle(_mActivity, SelfPayOrderActivity::class.java, bundle)
                }
            })
    }

    @SuppressLint("CheckResult")
    override fun onCollectionClick(view: TextView?, uncollectedDrawable: Drawable?, collectedDrawable: Drawable?) {
        // When the user is not logged in, the branch at the bottom defers the same toggle until
        // LogicCodeBlock reports the CollectShop code.
        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.CollectShop.value)) {
            // isEnshrine == 0 means the site is not yet collected, so the request collects it. Any
            // other value, and also a null siteBean, takes the uncollect branch with IDs
            // defaulting to 0.
            if (siteBean?.isEnshrine == 0) {
                val shopId = siteBean?.shopId ?: 0
                val supplierId = siteBean?.supplierId ?: 0
                // The first argument selects the action: 1 collects here and 0 uncollects in the
                // branch below.
                ApiRequests.setUserShare(1, shopId, supplierId, selfPurchaseId)
                    .doOnSubscribe { (_mActivity as CysaLorActivity).showProgress("") }
                    .doFinally { (_mActivity as CysaLorActivity).dismissProgress() }
                    .subscribe({
                        // The drawable goes on top of the label. setCompoundDrawables uses the
                        // drawable's existing bounds, so the binder must set them beforehand.
                        view?.setCompoundDrawables(null, collectedDrawable, null, null)
                        view?.text = "已收藏"
                        ToastUtils.showShort("收藏成功")
                        // The local flag is flipped only after the server succeeds, so the next
                        // tap sends the opposite request. The bus event that follows lets other
                        // screens refresh their collection state.
                        siteBean?.isEnshrine = 1
                        // 通知收藏状态已变化
                        EventBus.getDefault().post(EventMessage<Any>(1470))
                    }, { }, {}, { addDisposable(it) })
            } else {
                val shopId = siteBean?.shopId ?: 0
                val supplierId = siteBean?.supplierId ?: 0
                ApiRequests.setUserShare(0, shopId, supplierId, selfPurchaseId)
                    .doOnSubscribe { (_mActivity as CysaLorActivity).showProgress("") }
                    .doFinally { (_mActivity as CysaLorActivity).dismissProgress() }
                    .subscribe({
                        view?.setCompoundDrawables(null, uncollectedDrawable, null, null)
                        view?.text = "收藏"
                        ToastUtils.showShort("取消收藏")
                        siteBean?.isEnshrine = 0
                        EventBus.getDefault().post(EventMessage<Any>(1470))
                    }, { }, {}, { addDisposable(it) })
            }
        } else {
            // The deferred toggle reads siteBean at the moment the listener fires, not when the
            // tap happened.
            LogicCodeBlock.getInstance().setListener { i ->
                if (i == LogicCodeBlock.LogicState.CollectShop.value) {
                    if (siteBean?.isEnshrine == 0) {
                        val shopId = siteBean?.shopId ?: 0
                        val supplierId = siteBean?.supplierId ?: 0
                        ApiRequests.setUserShare(1, shopId, supplierId, selfPurchaseId)
                            .doOnSubscribe { (_mActivity as CysaLorActivity).showProgress("") }
                            .doFinally { (_mActivity as CysaLorActivity).dismissProgress() }
                            .subscribe({
                                view?.setCompoundDrawables(null, collectedDrawable, null, null)
                                view?.text = "已收藏"
                                ToastUtils.showShort("收藏成功")
                                siteBean?.isEnshrine = 1
                                EventBus.getDefault().post(EventMessage<Any>(1470))
                            }, { }, {}, { addDisposable(it) })
                    } else {
                        val shopId = siteBean?.shopId ?: 0
                        val supplierId = siteBean?.supplierId ?: 0
                        ApiRequests.setUserShare(0, shopId, supplierId, selfPurchaseId)
                            .doOnSubscribe { (_mActivity as CysaLorActivity).showProgress("") }
                            .doFinally { (_mActivity as CysaLorActivity).dismissProgress() }
                            .subscribe({
                                view?.setCompoundDrawables(null, uncollectedDrawable, null, null)
                                view?.text = "收藏"
                                ToastUtils.showShort("取消收藏")
                                siteBean?.isEnshrine = 0
                                EventBus.getDefault().post(EventMessage<Any>(1470))
                            }, { }, {}, { addDisposable(it) })
                    }
                }
            }
        }
    }

    /**
     * Opens WelfareCenterActivity with the IDs from the info row under the extras shopId and
     * supplierId.
     */
    override fun onGoShop(shopId: Long, supplierId: Long) {
        _mActivity.startActivity<WelfareCenterActivity>(
            "shopId" to shopId,
            "supplierId" to supplierId
        )
    }

    override fun onNavigate() {
        // Passes the whole site as the info extra; the value is null if the page has not loaded
        // yet.
        _mActivity.startActivity<SelfShopMapActivity>("info" to siteBean)
    }

    protected fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(_mActivity)
    }

    /**
     * Each code reloads or changes the cart only when its payload names this site. This lets
     * several detail pages stay open without affecting each other's carts.
     */
    override fun handleResultCode(event: EventMessage<*>?) {
        super.handleResultCode(event)
        when (event?.code) {
            // 刷新当前自提点的购物车
            1476 -> {
                // The safe cast rejects payloads that are not a Long before they are compared with
                // selfPurchaseId.
                if (event.data as? Long != null && event.data == selfPurchaseId) {
                    loadCartGoods()
                }
            }
            // 加入购物车
            13704 -> {
                // Adds the selected good's SKU to the server cart with a quantity argument of 1,
                // then reloads so the bar reflects the server's totals.
                if (event.data as? AddToCartBean != null) {
                    val bean = event.data as AddToCartBean
                    if (bean.selfPurchaseGood.selfPurchaseId == selfPurchaseId) {
                        val good = bean.selfPurchaseGood
                        val goodId = good.goodsId.toLong()
                        ApiRequests.setSelfPurchaseShoppingCart(
                            _mActivity,
                            selfPurchaseId,
                            goodId,
                            good.goodsSkuId,
                            1,
                            0,
                            object : DialogCallback<BaseResponse<GoodsStockInfo>>(_mActivity) {
                                override fun onSuccess(response: HttpResponse<BaseResponse<GoodsStockInfo>>) {
                                    loadCartGoods()
                                }
                            })
                    }
                }
            }
            // 购物车已修改
            1410 -> {
                // Sent when the cart dialog changes the cart; the payload's selfSiteId must match
                // this site.
                if (event.data as? SelfPurCartDialog.SelfPurchaseShoppingCart != null) {
                    val cart = event.data as SelfPurCartDialog.SelfPurchaseShoppingCart
                    if (cart.selfSiteId == selfPurchaseId) {
                        loadCartGoods()
                    }
                }
            }
            // 清空购物车
            1443 -> if (event.data as? Long != null && event.data == selfPurchaseId) {
                // Only fires for a Long payload equal to this site's ID.
                clearCart()
            }
            // 关闭页面
            771 -> _mActivity.finish()
            else -> {
            }
        }
    }

    /**
     * Empties the server cart, then resets the count, total and bar to the empty look without
     * fetching the cart again.
     */
    private fun clearCart() {
        ApiRequests.emptySelfPurchaseShoppingCart(
            _mActivity,
            selfPurchaseId.toInt(),
            object : TypeResolvingCallback<BaseResponse<Any>>() {

                override fun onSuccess(response: HttpResponse<BaseResponse<Any>>) {
                    cartCount = 0
                    totalPrice = 0.0
                    BadgeUtils.setBadge(iv_cart_num, cartCount)
                    iv_cart.setImageResource(R.drawable.icon_take_cart_empty)
                    tv_price.text = "未选购商品"
                    tv_calculate.isEnabled = false
                }
            })
    }

    fun convert(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The bundle should carry self_purchase_id as a Long and self_purchase_type as an Int,
         * which initContent reads.
         */
        fun newInstance(bundle: Bundle): SelfPickUpSiteDetailsNewFragment {
            val fragment = SelfPickUpSiteDetailsNewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
