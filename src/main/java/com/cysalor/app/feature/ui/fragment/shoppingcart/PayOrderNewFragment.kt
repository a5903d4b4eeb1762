/*
 * Runs the checkout screen for goods picked from the cart: it reads the selection and price
 * figures from the fragment arguments, shows the goods, and loads the user's balance and the
 * freight for the delivery address. Coupon, activity discount, freight and balance deduction all
 * feed updatePriceSummary, which must run after any of them changes so the payable total and the
 * bottom bar stay in step. Submitting creates the order once and keeps it in orderResponse, so
 * later taps pay that same order; picking a new address clears it. Payment then goes through the
 * account balance, WeChat or Alipay, and results come back as EventBus messages handled in
 * handleResultCode.
 */
package com.cysalor.app.feature.ui.fragment.shoppingcart

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.MathUtils
import com.taldavio.utils.StringUtils
import com.taldavio.utils.ThreadUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.address.Address
import com.cysalor.app.data.entity.response.me.CouponResponse
import com.cysalor.app.data.entity.response.me.MyOrderResponse
import com.cysalor.app.data.entity.response.shoppingcart.ExpressInfo
import com.cysalor.app.data.entity.response.shoppingcart.MyBalance
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood
import com.cysalor.app.data.entity.response.shoppingcart.WXPay
import com.cysalor.app.data.http.api.AddressApi
import com.cysalor.app.data.http.api.OrderApi
import com.cysalor.app.data.http.api.PayApi
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.activity.shoppingcart.SelectCouponActivity
import com.cysalor.app.feature.ui.adapter.shoppingcart.HorizontalGoodsAdapter
import com.cysalor.app.feature.ui.fragment.address.ModifyAddressNewFragment
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.pay.PayManager
import com.cysalor.app.util.pay.callback.PayCallback
import com.cysalor.app.view.dialog.CommonDialog
import com.cysalor.app.view.dialog.ToastDialogShower
import com.cysalor.app.view.refresh.loadmoreview.HeaderAndFooterRecyclerViewAdapter
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView
import com.cysalor.app.view.widgets.TitleView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

class PayOrderNewFragment : CysaLorFragment() {
    /**
     * Goods amount before freight and discounts, read from the arguments; it is the base for the
     * payable total, the free-freight check and percentage coupons.
     */
    private var totalPrice: Double = 0.toDouble()
    private var expressPrice: Double = 0.toDouble()
    private var couponDiscount: Double = 0.toDouble()
    private var activityDiscount: Double = 0.toDouble()
    private var shopFreePrice: Double = 0.toDouble()
    /**
     * When true, checkFreeExpress zeroes the freight whatever the fetched price.
     */
    private var freeExpress = false
    private var directOrder = false
    /**
     * Amount still to pay by WeChat or Alipay after all discounts and the balance deduction,
     * clamped at zero; submitOrder uses zero here to choose account payment.
     */
    private var payableTotal: Double = 0.toDouble()
    private var address: Address? = null
    private var couponItemId: Long = 0
    /**
     * 1 picks WeChat and 2 picks Alipay; WeChat is the default and its check icon starts visible.
     */
    private var payType = 1
    /**
     * Part of the balance applied to this order, set only by updateDeduction: zero when the switch
     * is off, otherwise the smaller of balance and the amount due.
     */
    private var deduction: Double = 0.toDouble()
    private var balance: Double = 0.toDouble()
    /**
     * Order created by the first successful submit; while set, submitOrder pays it again instead
     * of creating a new one.
     */
    private var orderResponse: MyOrderResponse? = null
    private var score = 0
    private var bean = 0
    private var rebate = 0.0
    private val goodsList = ArrayList<ShoppingCartGood>()
    /**
     * String parameters passed on to the coupon picker; submitOrder reads its first three entries
     * as the first three createOrder arguments.
     */
    private val params = ArrayList<String>()
    /**
     * 活动
     */
    private var activityJson: String = ""
    /**
     * Created lazily on first lookup and emptied in onDestroyView, so views from a destroyed
     * layout are never handed back.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks a view up once and keeps it until the view is destroyed.
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached: View? = viewCache!![id]
        if (cached == null) {
            val root = this.view ?: return null
            cached = root.findViewById<View>(id)
            viewCache!![id] = cached
        }
        return cached
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    companion object Factory {
        /**
         * Callers pass the same Bundle keys that initListeners reads, such as
         * shopping_cart_select_data and the price figures.
         */
        fun newInstance(args: Bundle): PayOrderNewFragment {
            val fragment = PayOrderNewFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Tapping the title's back icon asks for confirmation instead of closing the screen at once.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        val mTitleView = this.mTitleView
        mTitleView?.setOnLeftIconClickListener(object : TitleView.OnLeftIconClickListener {
            override fun onClick() {
                showLeaveDialog()
            }
        })
    }

    /**
     * Does all the setup for this screen: it copies the arguments into fields, renders the goods,
     * wires the rows, starts the balance request and resolves the address and freight.
     * updatePriceSummary runs once here with zero freight and no coupon, and runs again whenever
     * freight, coupon or switch state changes.
     */
    override fun initListeners() {
        if (this.arguments != null) {
            // The selection list is cast without a check, so the bundle must hold a List of
            // ShoppingCartGood under this key.
            val list = this.arguments!!.getSerializable("shopping_cart_select_data") as List<ShoppingCartGood>
            StringUtils.isEmpty(list)
            this.goodsList.addAll(list)
            val shoppingCartParams = this.arguments!!.getStringArrayList("shopping_cart_params")
            if (shoppingCartParams != null) this.params.addAll(shoppingCartParams)
            this.totalPrice = this.arguments!!.getDouble("shopping_cart_total_price", 0.0)
            this.activityDiscount = this.arguments!!.getDouble("shopping_cart_activity_discount", 0.0)
            this.shopFreePrice = this.arguments!!.getDouble("shopping_cart_shop_free_price", 0.0)
            this.activityJson = this.arguments!!.getString("shopping_cart_activity_json") ?: ""
            this.freeExpress = this.arguments!!.getBoolean("shopping_cart_free_express", false)
            this.directOrder = this.arguments!!.getBoolean("shopping_cart_is_direct_order", false)
            this.score = this.arguments!!.getInt("order_score", 0)
            this.bean = this.arguments!!.getInt("order_bean", 0)
            this.rebate = this.arguments!!.getDouble("order_rebate", 0.0)
        }
        if (!StringUtils.isEmpty(goodsList)) {
            // One good gets a full row with title, count, spec and price; two or more get a
            // horizontal list plus a total count, and tapping any item opens the full list.
            if (goodsList.size == 1) {
                val multiGoodsLayout = findCachedViewById(R.id.mLlMultiGoods) as LinearLayout
                multiGoodsLayout.visibility = View.GONE
                val singleGoodsView = findCachedViewById(R.id.mLlSingleGoods) as View
                singleGoodsView.visibility = View.VISIBLE
                val good = goodsList[0]
                (findCachedViewById(R.id.tv_title) as TextView).text = good.goodsName
                (findCachedViewById(R.id.tv_count) as TextView).text = "x" + good.number
                var subTitle: String? = ""
                // For goodsType 1 the subtitle is the first SKU's itemVals, left empty when there
                // is no SKU; every other type shows goodsDesc.
                if (good.goodsType == 1) {
                    val goodsSku = CysaLorHelper.getFirstSku(good)
                    if (!StringUtils.isEmpty(goodsSku)) {
                        subTitle = goodsSku!!.itemVals
                    }
                } else {
                    subTitle = good.goodsDesc
                }
                (findCachedViewById(R.id.tv_sub_title) as TextView).text = subTitle
                (findCachedViewById(R.id.tv_goods_price) as TextView).text = "¥" + CysaLorHelper.formatPriceNoTrailingZero(if (this.directOrder) good.price else CysaLorHelper.getUnitPrice(good))
                GlideImageLoader.loadGoodsImage(good.goodsPic, findCachedViewById(R.id.iv_goods_img) as ImageView?)
            } else {
                val multiGoodsLayout = findCachedViewById(R.id.mLlMultiGoods) as LinearLayout
                multiGoodsLayout.visibility = View.VISIBLE
                val singleGoodsView = findCachedViewById(R.id.mLlSingleGoods) as View
                singleGoodsView.visibility = View.GONE
                (findCachedViewById(R.id.mTvGoodsTotalNum) as TextView).setText(getString(R.string.goods_num_format, "" + CysaLorHelper.countCartItems(false, goodsList).toString()))
                (findCachedViewById(R.id.mRcvGoods) as LoadMoreRecyclerView).setLayoutManager(LinearLayoutManager(_mActivity, LinearLayoutManager.HORIZONTAL, false))
                (findCachedViewById(R.id.mRcvGoods) as LoadMoreRecyclerView).setOnItemClickListener(object : HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {
                    override fun onItemClick(holder: RecyclerView.ViewHolder, position: Int) {
                        this@PayOrderNewFragment.openGoodsList(this@PayOrderNewFragment.goodsList)
                    }
                })
                (findCachedViewById(R.id.mRcvGoods) as LoadMoreRecyclerView).setAdapter(HorizontalGoodsAdapter(_mActivity, goodsList))
            }
        }

        (findCachedViewById(R.id.mTvGoodsTotalNum) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@PayOrderNewFragment.openGoodsList(this@PayOrderNewFragment.goodsList)
            }
        })
        (findCachedViewById(R.id.mViewEmpty) as View).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                this@PayOrderNewFragment.openGoodsList(this@PayOrderNewFragment.goodsList)
            }
        })
        (findCachedViewById(R.id.mStvGoodsPrice) as SuperTextView).setRightString("¥" + CysaLorHelper.formatPriceNoTrailingZero(this.totalPrice))
        (findCachedViewById(R.id.mStvExpectRebate) as SuperTextView).setVisibility(if (CysaLorHelper.getUserLevel() == 2) View.VISIBLE else View.GONE)
        (findCachedViewById(R.id.mStvExpectRebate) as SuperTextView).setRightString("+¥" + CysaLorHelper.formatPriceNoTrailingZero(this.rebate))
        (findCachedViewById(R.id.mStvIntegral) as SuperTextView).setLeftString(getString(if (CysaLorHelper.getUserLevel() == 2) R.string.bean else R.string.integral))
        (findCachedViewById(R.id.mStvIntegral) as SuperTextView).setRightString("+" + if (CysaLorHelper.getUserLevel() == 2) this.bean else this.score)
        (findCachedViewById(R.id.mStvDeduction) as SuperTextView).setLeftString("可用抵扣余额¥0")
        (findCachedViewById(R.id.mStvPostage) as SuperTextView).setRightString("¥0")
        (findCachedViewById(R.id.mStvDeduction) as SuperTextView).setSwitchCheckedChangeListener(object : SuperTextView.OnSwitchCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                this@PayOrderNewFragment.updatePriceSummary()
            }
        })
        // The deduction switch stays hidden until the balance arrives, and stays hidden after that
        // if the balance is exactly zero, so a zero balance can never be switched on.
        val deductionSwitch: Switch? = (findCachedViewById(R.id.mStvDeduction) as SuperTextView).findViewById(R.id.sRightSwitchId)
        deductionSwitch?.visibility = View.GONE
        // If the balance request fails, the error consumer drops it, so the row keeps showing zero
        // and the switch stays hidden.
        PayApi.fetchMyBalance().subscribe(object : Consumer<BaseResponse<MyBalance>> {
            override fun accept(balanceResponse: BaseResponse<MyBalance>) {
                this@PayOrderNewFragment.balance = balanceResponse.returnValue?.availableBalance ?: 0.0
                (findCachedViewById(R.id.mStvDeduction) as SuperTextView).setLeftString("可用抵扣余额¥" + CysaLorHelper.formatPriceNoTrailingZero(this@PayOrderNewFragment.balance))
                deductionSwitch?.visibility = if (this@PayOrderNewFragment.balance == 0.0) View.GONE else View.VISIBLE
            }
        }, IgnoreErrorConsumer, EmptyAction, object : Consumer<Disposable> {
            override fun accept(disposable: Disposable) {
                this@PayOrderNewFragment.addDisposable(disposable)
            }
        }
        )
        (findCachedViewById(R.id.mStvCoupon) as SuperTextView).setRightString(this.getString(R.string.pl_select))
        // Draws the first totals with freight at zero; the freight requests below draw them again
        // once a price is known.
        this.updatePriceSummary()
        // Uses the saved default address when there is one. Otherwise refreshFreight loads the
        // address list from the server, takes its first entry and fetches freight for it.
        this.address = CysaLorHelper.getDefaultAddress()
        if (StringUtils.isEmpty(this.address)) {
            this.refreshFreight()
        } else {
            this.updateAddressViews()
            this.fetchFreightForAddress()
        }

        (findCachedViewById(R.id.mStvCoupon) as SuperTextView).setRightTvClickListener(object : SuperTextView.OnRightTvClickListener {
            override fun onClickListener() {
                val intent = Bundle()
                intent.putStringArrayList("goodsParams", this@PayOrderNewFragment.params)
                // The coupon picker gets the goods amount less the activity discount, the same
                // base that calculateCouponDiscount uses for couponsLimit 0. The chosen coupon is
                // applied when handleResultCode receives code 1437.
                intent.putDouble("goodsPrice", MathUtils.subtract2(this@PayOrderNewFragment.totalPrice, this@PayOrderNewFragment.activityDiscount))
                ActivityUtils.startActivity(intent, SelectCouponActivity::class.java)
            }
        })
        (findCachedViewById(R.id.mStvPayWechat) as SuperTextView).setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView) {
                this@PayOrderNewFragment.payType = 1
                val wechatView = findCachedViewById(R.id.mStvPayWechat) as SuperTextView
                wechatView.rightIconIV.visibility = View.VISIBLE
                val aliView = findCachedViewById(R.id.mStvPayAli) as SuperTextView
                aliView.rightIconIV.visibility = View.GONE
            }
        })
        (findCachedViewById(R.id.mStvPayAli) as SuperTextView).rightIconIV.visibility = View.GONE
        (findCachedViewById(R.id.mStvPayAli) as SuperTextView).setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView) {
                this@PayOrderNewFragment.payType = 2
                (this@PayOrderNewFragment.findCachedViewById(R.id.mStvPayWechat) as SuperTextView).rightIconIV.visibility = View.GONE
                (this@PayOrderNewFragment.findCachedViewById(R.id.mStvPayAli) as SuperTextView).rightIconIV.visibility = View.VISIBLE
            }
        })
        (findCachedViewById(R.id.mStvAddAddress) as SuperTextView).setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView) {
                this@PayOrderNewFragment.start(ModifyAddressNewFragment.newInstance(false, null, true))
            }
        })
        (findCachedViewById(R.id.mStvSelectAddress) as SuperTextView).setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView) {
                this@PayOrderNewFragment.openReceiveAddress()
            }
        })
        // throttleFirst ignores further taps for one second after a tap is handled, so a quick
        // double tap starts one submit. Without an address it only shows a toast.
        com.jakewharton.rxbinding2.view.RxView.clicks(findCachedViewById(R.id.mTvPayOrder) as TextView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(object : Consumer<Any> {
            override fun accept(click: Any) {
                if (this@PayOrderNewFragment.address == null) {
                    ToastUtils.showShort(this@PayOrderNewFragment.getText(R.string.pay_select_address))
                    return
                }
                this@PayOrderNewFragment.submitOrder()
            }
        })
    }

    /**
     * Chains order creation and payment in one stream. The first step creates the order, or reuses
     * orderResponse wrapped as a successful response. The second step checks the result and picks
     * a payment request. The subscriber then starts the matching payment SDK. A progress dialog
     * shows from subscribe until the stream ends, including on error, and errors are then dropped.
     */
    private fun submitOrder() {
        Observable.just("").flatMap(object : Function<String, Observable<BaseResponse<MyOrderResponse>>> {
            @Throws(Exception::class)
            override fun apply(it: String): Observable<BaseResponse<MyOrderResponse>> {
                // createOrder gets the address id, or 0 if none, along with activityJson and the
                // chosen coupon item id. The last argument is 1 for a direct order and null
                // otherwise.
                if (this@PayOrderNewFragment.orderResponse == null) {
                    return OrderApi.createOrder(this@PayOrderNewFragment.params[0], this@PayOrderNewFragment.params[1], this@PayOrderNewFragment.params[2], this@PayOrderNewFragment.address?.addressId ?: 0L, 0, this@PayOrderNewFragment.activityJson, 0, this@PayOrderNewFragment.couponItemId, "", "", 0, 0, "", 0, if (this@PayOrderNewFragment.directOrder) 1 else null)
                } else
                    return Observable.create(object : io.reactivex.ObservableOnSubscribe<BaseResponse<MyOrderResponse>> {
                        @Throws(Exception::class)
                        override fun subscribe(emitter: io.reactivex.ObservableEmitter<BaseResponse<MyOrderResponse>>) {
                            // Wrapping the stored order as a success response sends a repeated
                            // submit straight to the payment step, so no second order is created.
                            emitter.onNext(BaseResponse<MyOrderResponse>(true, "", "0", this@PayOrderNewFragment.orderResponse!!))
                            emitter.onComplete()
                        }
                    })
            }
        }).flatMap(object : Function<BaseResponse<MyOrderResponse>, Observable<*>> {
            @Throws(Exception::class)
            override fun apply(it: BaseResponse<MyOrderResponse>): Observable<*> {
                // Error code "10002" stops the chain and shows the dialog that sends the user to
                // pick another address; a missing returnValue stops it with a pay-failed toast.
                if (it.errorCode == "10002") {
                    this@PayOrderNewFragment.showNoExpressDialog()
                    return Observable.empty<Any>()
                } else if (it.returnValue == null) {
                    ToastUtils.showShort(this@PayOrderNewFragment.getText(R.string.pay_failed))
                    return Observable.empty<Any>()
                } else {
                    // Event 1443 is posted only for a newly created order, since the check runs
                    // before orderResponse is assigned.
                    if (this@PayOrderNewFragment.orderResponse == null) EventBus.getDefault().post(EventMessage<Any>(1443))
                    this@PayOrderNewFragment.orderResponse = it.returnValue
                    val response = this@PayOrderNewFragment.orderResponse
                    // Routing, in order: a server paymentPrice of 0 goes straight to the success
                    // page. A local payableTotal of 0 with the switch on pays from the account
                    // with no deduction argument. Otherwise WeChat or Alipay is used, with
                    // deduction sent only when the switch is on. Example: due 85, balance 100,
                    // switch on gives deduction 85 and payableTotal 0, so the account path is
                    // taken.
                    if (response != null && response.paymentPrice == 0.0) {
                        this@PayOrderNewFragment.start(PaySuccessFragment.newInstance(this@PayOrderNewFragment.orderResponse?.orderId ?: 0L))
                        return Observable.empty<Any>()
                    } else if (this@PayOrderNewFragment.payableTotal == 0.0 && (this@PayOrderNewFragment.findCachedViewById(R.id.mStvDeduction) as SuperTextView).switchIsChecked) {
                        return PayApi.createAccountPayOrder(0, this@PayOrderNewFragment.orderResponse?.paymentPrice ?: 0.0, null, this@PayOrderNewFragment.orderResponse?.orderId ?: 0L, this@PayOrderNewFragment.orderResponse?.orderNo)
                    } else {
                        return if (this@PayOrderNewFragment.payableTotal != 0.0 && (this@PayOrderNewFragment.findCachedViewById(R.id.mStvDeduction) as SuperTextView).switchIsChecked) {
                            // When WeChat is chosen but PayManager reports it unavailable, the
                            // chain emits nothing, so the progress dialog closes and no payment
                            // starts.
                            if (this@PayOrderNewFragment.payType == 1 && PayManager.isWxAvailable()) {
                                PayApi.createWeixinOrder(0, this@PayOrderNewFragment.orderResponse?.paymentPrice ?: 0.0, this@PayOrderNewFragment.deduction, this@PayOrderNewFragment.orderResponse?.orderId ?: 0L, this@PayOrderNewFragment.orderResponse?.orderNo)
                            } else if (this@PayOrderNewFragment.payType == 1 && !PayManager.isWxAvailable()) {
                                Observable.empty<Any>()
                            } else {
                                PayApi.createAlipayOrder(0, this@PayOrderNewFragment.orderResponse?.paymentPrice ?: 0.0, this@PayOrderNewFragment.deduction, this@PayOrderNewFragment.orderResponse?.orderId ?: 0L, this@PayOrderNewFragment.orderResponse?.orderNo)
                            }
                        } else if (this@PayOrderNewFragment.payType == 1 && PayManager.isWxAvailable()) {
                            PayApi.createWeixinOrder(0, this@PayOrderNewFragment.orderResponse?.paymentPrice ?: 0.0, null, this@PayOrderNewFragment.orderResponse?.orderId ?: 0L, this@PayOrderNewFragment.orderResponse?.orderNo)
                        } else if (this@PayOrderNewFragment.payType == 1 && !PayManager.isWxAvailable()) {
                            Observable.empty<Any>()
                        } else {
                            PayApi.createAlipayOrder(0, this@PayOrderNewFragment.orderResponse?.paymentPrice ?: 0.0, null, this@PayOrderNewFragment.orderResponse?.orderId ?: 0L, this@PayOrderNewFragment.orderResponse?.orderNo)
                        }

                    }
                }
            }
        }).doOnSubscribe(object : Consumer<Disposable> {
            override fun accept(disposable: Disposable) {
                (this@PayOrderNewFragment._mActivity as CysaLorActivity).showProgress("")
            }
        }).doOnTerminate(object : Action {
            @Throws(Exception::class)
            override fun run() {
                (this@PayOrderNewFragment._mActivity as CysaLorActivity).dismissProgress()
            }
        }).subscribe(object : Consumer<Any> {
            override fun accept(t: Any) {
                // A WXPay result is handed to the WeChat SDK. A String containing "app_id" is
                // treated as an Alipay order and paid with callbacks. Any other String posts 768,
                // which handleResultCode turns into the success page.
                if (t is BaseResponse<*>) {
                    val returnValue = t.returnValue
                    if (returnValue is WXPay) {
                        PayManager.payWeChat(returnValue)
                    } else if (returnValue is String) {
                        if (returnValue.contains("app_id")) {
                            PayManager.create(this@PayOrderNewFragment._mActivity, returnValue).pay(object : PayCallback {
                                override fun onSuccess() {
                                    // Success posts 768 once the toast dialog calls back. Failure
                                    // and cancel post 1428, which handleResultCode passes to
                                    // notifyNoExpress to open the order detail and close this
                                    // screen.
                                    ToastDialogShower.showSuccess(this@PayOrderNewFragment._mActivity, this@PayOrderNewFragment.getString(R.string.pay_success)) { EventBus.getDefault().post(EventMessage<Any>(768)) }
                                }

                                override fun onProcessing() {
                                }

                                override fun onFailure() {
                                    ToastDialogShower.showFailWithCallback(this@PayOrderNewFragment._mActivity, this@PayOrderNewFragment.getString(R.string.pay_failed)) { EventBus.getDefault().post(EventMessage<Any>(1428)) }
                                }

                                override fun onCancel() {
                                    ToastDialogShower.showFailWithCallback(this@PayOrderNewFragment._mActivity, this@PayOrderNewFragment.getString(R.string.pay_cancel)) { EventBus.getDefault().post(EventMessage<Any>(1428)) }
                                }
                            })
                        } else EventBus.getDefault().post(EventMessage<Any>(768))
                    }
                }
            }
        }
        , IgnoreErrorConsumerPay, EmptyActionPay, object : Consumer<Disposable> {
            override fun accept(disposable: Disposable) {
                this@PayOrderNewFragment.addDisposable(disposable)
            }
        }
        )
    }

    /**
     * Used when no default address is saved. The first address in the returned list becomes the
     * current and saved default before freight is requested for it. An empty list shows the
     * add-address row and emits nothing, so freight stays at its last value.
     */
    private fun refreshFreight() {
        AddressApi.observeUserAddressList(1).flatMap(object : Function<BaseResponse<List<Address>>, Observable<BaseResponse<ExpressInfo>>> {
            @Throws(Exception::class)
            override fun apply(it: BaseResponse<List<Address>>): Observable<BaseResponse<ExpressInfo>> {
                if (!StringUtils.isEmpty(it.returnValue)) {
                    this@PayOrderNewFragment.address = it.returnValue!![0]
                    CysaLorHelper.saveDefaultAddress(it.returnValue!![0])
                    this@PayOrderNewFragment.updateAddressViews()
                    val addressId = this@PayOrderNewFragment.address!!.addressId
                    // Freight is always quoted for the first good's shop, so the whole selection
                    // is priced as if it came from that shop.
                    return OrderApi.fetchExpress(addressId, this@PayOrderNewFragment.goodsList[0].shopId)
                } else {
                    this@PayOrderNewFragment.updateAddressViews()
                    return Observable.empty<BaseResponse<ExpressInfo>>()
                }
            }
        }).doOnSubscribe(object : Consumer<Disposable> {
            override fun accept(disposable: Disposable) {
                (this@PayOrderNewFragment._mActivity as CysaLorActivity).showProgress("")
            }
        }).doOnTerminate(object : Action {
            @Throws(Exception::class)
            override fun run() {
                (this@PayOrderNewFragment._mActivity as CysaLorActivity).dismissProgress()
            }
        }).subscribe(object : Consumer<BaseResponse<ExpressInfo>> {
            override fun accept(expressInfoBaseResponse: BaseResponse<ExpressInfo>) {
                // expressPrice is set before the error check. On "10002" the dialog shows and the
                // summary is not redrawn, so the new value only appears after the next
                // updatePriceSummary.
                this@PayOrderNewFragment.expressPrice = expressInfoBaseResponse.returnValue?.expressPrice ?: 0.0
                if (expressInfoBaseResponse.errorCode == "10002") {
                    this@PayOrderNewFragment.showNoExpressDialog()
                } else {
                    // The free-freight rules may zero the fetched price first; the postage row
                    // then shows the 免邮 label for zero, or the formatted price.
                    this@PayOrderNewFragment.checkFreeExpress()
                    (findCachedViewById(R.id.mStvPostage) as SuperTextView).setRightString(if (this@PayOrderNewFragment.expressPrice == 0.0) "免邮" else "¥" + CysaLorHelper.formatPriceNoTrailingZero(this@PayOrderNewFragment.expressPrice))
                    this@PayOrderNewFragment.updatePriceSummary()
                }
            }
        }
        , IgnoreErrorConsumerFreight, EmptyActionFreight, object : Consumer<Disposable> {
            override fun accept(disposable: Disposable) {
                this@PayOrderNewFragment.addDisposable(disposable)
            }
        }
        )
    }

    /**
     * Switches between the filled address row and the add-address row. The bottom line joins
     * strAddress and address without a separator.
     */
    private fun updateAddressViews() {
        if (this.address != null) {
            val selectAddressView = findCachedViewById(R.id.mStvSelectAddress) as SuperTextView
            selectAddressView.visibility = View.VISIBLE
            val addAddressView = findCachedViewById(R.id.mStvAddAddress) as SuperTextView
            addAddressView.visibility = View.GONE
            (findCachedViewById(R.id.mStvSelectAddress) as SuperTextView).setLeftTopString("" + this.address?.adName + "  " + this.address?.adPhone)
            (findCachedViewById(R.id.mStvSelectAddress) as SuperTextView).setLeftBottomString(this.address?.strAddress + this.address?.address)
        } else {
            val selectAddressView = findCachedViewById(R.id.mStvSelectAddress) as SuperTextView
            selectAddressView.visibility = View.GONE
            val addAddressView = findCachedViewById(R.id.mStvAddAddress) as SuperTextView
            addAddressView.visibility = View.VISIBLE
        }
    }

    /**
     * Quotes freight for the current address, falling back to id 0 when address is null. The
     * result is handled exactly as in refreshFreight.
     */
    private fun fetchFreightForAddress() {
        OrderApi.fetchExpress(this.address?.addressId ?: 0L, this.goodsList[0].shopId).doOnSubscribe(object : Consumer<Disposable> {
            override fun accept(disposable: Disposable) {
                (this@PayOrderNewFragment._mActivity as CysaLorActivity).showProgress("")
            }
        }).doOnTerminate(object : Action {
            @Throws(Exception::class)
            override fun run() {
                (this@PayOrderNewFragment._mActivity as CysaLorActivity).dismissProgress()
            }
        }).subscribe(object : Consumer<BaseResponse<ExpressInfo>> {
            override fun accept(expressInfoBaseResponse: BaseResponse<ExpressInfo>) {
                this@PayOrderNewFragment.expressPrice = expressInfoBaseResponse.returnValue?.expressPrice ?: 0.0
                if (expressInfoBaseResponse.errorCode == "10002") {
                    this@PayOrderNewFragment.showNoExpressDialog()
                } else {
                    this@PayOrderNewFragment.checkFreeExpress()
                    (findCachedViewById(R.id.mStvPostage) as SuperTextView).setRightString(if (this@PayOrderNewFragment.expressPrice == 0.0) "免邮" else "¥" + CysaLorHelper.formatPriceNoTrailingZero(this@PayOrderNewFragment.expressPrice))
                    this@PayOrderNewFragment.updatePriceSummary()
                }
            }
        }
        , IgnoreErrorConsumerAddress, EmptyActionAddress, object : Consumer<Disposable> {
            override fun accept(disposable: Disposable) {
                this@PayOrderNewFragment.addDisposable(disposable)
            }
        }
        )
    }

    /**
     * Zeroes freight when the arguments mark it free, or when a shop threshold is set and the
     * goods total after coupon and activity discounts reaches it. Example: threshold 99, total
     * 120, coupon 10, activity 5 gives 105 ≥ 99, so freight becomes 0. A threshold of 0 never
     * applies.
     */
    private fun checkFreeExpress() {
        if (this.freeExpress) {
            this.expressPrice = 0.0
        } else {
            val discountedTotal = this.computeDiscountedTotal()
            if (!this.freeExpress && this.shopFreePrice != 0.0 && discountedTotal >= this.shopFreePrice) {
                this.expressPrice = 0.0
            }

        }
    }

    /**
     * Goods total minus coupon and activity discounts, floored at 0. Freight and balance deduction
     * are left out.
     */
    private fun computeDiscountedTotal(): Double {
        val discountedTotal = MathUtils.subtract2(MathUtils.subtract2(this.totalPrice, this.couponDiscount), this.activityDiscount)
        return if (discountedTotal < 0) 0.0 else discountedTotal
    }

    /**
     * The dialog cannot be dismissed by back or outside touch; only its middle button closes it,
     * opening the address list first.
     */
    private fun showNoExpressDialog() {
        val dialog = CommonDialog.createWithMiddle(this.getString(R.string.go_sel_address), this.getString(R.string.address_not_express))
        dialog.setDialogCancelable(false)
        dialog.setOnButtonClickListener(object : CommonDialog.ButtonClickListener {
            override fun onLeftClick() {
            }

            override fun onMiddleClick() {
                this@PayOrderNewFragment.openReceiveAddress()
                dialog.dismiss()
            }

            override fun onRightClick() {
            }
        })
        dialog.show(this.fragmentManager!!, "address")
    }

    private fun openReceiveAddress() {
        this.start(ReceiveAddressFragment.newInstance(true))
    }

    /**
     * The amount due before the balance is goods plus freight minus coupon and activity discounts.
     * If it is zero or less, deduction is 0 and the switch is turned off. Otherwise deduction is
     * the smaller of balance and amount due while the switch is on. Example: due 85, balance 50
     * gives 50; balance 100 gives 85.
     */
    private fun updateDeduction() {
        val payable = MathUtils.subtract2(MathUtils.subtract2(MathUtils.add2(totalPrice, expressPrice), couponDiscount), activityDiscount)
        if (payable <= 0.0) {
            deduction = 0.0
            (findCachedViewById(R.id.mStvDeduction) as SuperTextView).switchIsChecked
            (findCachedViewById(R.id.mStvDeduction) as SuperTextView).setSwitchIsChecked(false)
            return
        } else {
            deduction = if ((findCachedViewById(R.id.mStvDeduction) as SuperTextView).switchIsChecked && balance >= payable) {
                payable
            } else if ((findCachedViewById(R.id.mStvDeduction) as SuperTextView).switchIsChecked && balance < payable) {
                balance
            } else {
                0.0
            }
        }
    }

    /**
     * Must run after any change to totals, freight, coupon or the switch: it refreshes deduction
     * first, then subtracts it along with the discounts. Example: 100 + 10 freight − 20 coupon − 5
     * activity − 50 deduction = 35. The result is clamped at 0 and written to the total row and
     * the bottom bar.
     */
    private fun updatePriceSummary() {
        updateDeduction()
        payableTotal = MathUtils.add2(this.totalPrice, this.expressPrice)
        payableTotal = MathUtils.subtract2(payableTotal, this.couponDiscount)
        payableTotal = MathUtils.subtract2(payableTotal, this.activityDiscount)
        payableTotal = MathUtils.subtract2(payableTotal, this.deduction)
        if (payableTotal < 0) {
            payableTotal = 0.0
        }
        (findCachedViewById(R.id.mStvTotalPrice) as SuperTextView).setRightString("¥" + CysaLorHelper.formatPriceNoTrailingZero(payableTotal))
        (findCachedViewById(R.id.mTvNumPay) as TextView).text = SpanUtils().append("共" + CysaLorHelper.countCartItems(false, goodsList).toString() + "件，总计").setForegroundColor(ContextCompat.getColor(this._mActivity, R.color.color_333333)).setFontSize(14, true).append("¥" + CysaLorHelper.formatPriceNoTrailingZero(this.payableTotal)).setForegroundColor(ContextCompat.getColor(this._mActivity, R.color.color_title_view_bg)).setFontSize(14, true).create()
    }

    override fun handleResultCode(eventMsg: EventMessage<*>?) {
        super.handleResultCode(eventMsg)
        // Codes 113 and 324 carry a new Address. Clearing orderResponse makes the next submit
        // create a fresh order, and freight is fetched again for that address.
        val code = eventMsg?.code
        if (code == 113 || code == 324) {
            val newAddress = eventMsg!!.data as Address
            this.address = newAddress
            this.orderResponse = null
            this.updateAddressViews()
            this.fetchFreightForAddress()
        } else if (code == 768) {
            this.start(PaySuccessFragment.newInstance(this.orderResponse?.orderId ?: 0L))
        } else if (code == 1428) {
            this.notifyNoExpress()
        } else if (code == 1437) {
            // A coupon payload applies that coupon's item id and discount, while a null payload
            // restores the "please select" state with no discount. Either way the totals are
            // redrawn.
            val coupon = eventMsg!!.data as CouponResponse?
            if (coupon != null) {
                this.couponItemId = coupon.couponsItemId
                this.couponDiscount = this.calculateCouponDiscount(coupon)
                (findCachedViewById(R.id.mStvCoupon) as SuperTextView).setRightString(coupon.couponsName)
                this.updatePriceSummary()
            } else {
                this.couponItemId = 0
                this.couponDiscount = 0.0
                (findCachedViewById(R.id.mStvCoupon) as SuperTextView).setRightString(this.getString(R.string.pl_select))
                this.updatePriceSummary()
            }
        }
    }

    /**
     * Picks the amount the coupon applies to: couponsLimit 0 uses goods less activity discount, 1
     * sums goods matching couponsLimitNote by classify, 2 sums the coupon's listed goods, and any
     * other value uses 0. couponsType 0 is a fixed amount. Any other type gives base × (1 −
     * couponsVal/100); for example, base 200 and couponsVal 80 give 40.
     */
    private fun calculateCouponDiscount(coupon: CouponResponse): Double {
        val baseAmount: Double
        when (coupon.couponsLimit) {
            0 ->
                baseAmount = MathUtils.subtract2(this.totalPrice, this.activityDiscount)
            1 ->
                baseAmount = CysaLorHelper.sumAmountByClassify(this.goodsList, coupon.couponsLimitNote)
            2 ->
                baseAmount = CysaLorHelper.sumCouponGoodsAmount(this.goodsList, coupon.couponsGoods)
            else -> baseAmount = 0.0
        }

        val discount: Double
        if (coupon.couponsType == 0)
            discount = coupon.couponsVal
        else
            discount = MathUtils.multiply2(baseAmount, MathUtils.subtract2(1.0, MathUtils.multiply2(0.01, coupon.couponsVal)))
        // Built from the double, so the value is rounded HALF_UP to two decimals for display and
        // subtraction.
        val rounded = BigDecimal(discount)
        return rounded.setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    private fun notifyNoExpress() {
        // After 100 ms on the UI thread, opens the stored order's detail, using id 0 if there is
        // none, then finishes the host activity.
        ThreadUtils.postToUiDelayed(Runnable {
            val hostActivity: Activity = this@PayOrderNewFragment._mActivity
            CysaLorHelper.openOrderDetail(hostActivity, this@PayOrderNewFragment.orderResponse?.orderId ?: 0L, false)
            hostActivity.finish()
        }, 100)
    }

    /**
     * The left button leaves: if an order was already created it posts 1431 first, then finishes
     * the activity. The right button only closes the dialog, and the middle one does nothing.
     */
    private fun showLeaveDialog() {
        val dialog = CommonDialog.createWithButtons(this.getString(R.string.leave), this.getString(R.string.go_on), this.getString(R.string.coupon_not_wait))
        dialog.setOnButtonClickListener(object : CommonDialog.ButtonClickListener {
            override fun onMiddleClick() {
            }

            override fun onLeftClick() {
                if (this@PayOrderNewFragment.orderResponse != null) EventBus.getDefault().post(EventMessage<Any>(1431))
                this@PayOrderNewFragment._mActivity.finish()
            }

            override fun onRightClick() {
                dialog.dismiss()
            }
        })
        dialog.show(this.fragmentManager, "confirm_leave")
    }

    /**
     * Returning true consumes back, so leaving this screen by back always goes through the
     * confirmation dialog.
     */
    override fun onBackPressedSupport(): Boolean {
        this.showLeaveDialog()
        return true
    }

    private fun openGoodsList(goods: List<ShoppingCartGood>?) {
        val bundle = Bundle()
        bundle.putSerializable("shopping_cart_select_data", goods as Serializable)
        this.start(PayOrderGoodsListFragment.newInstance(bundle))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pay_order_new
    }

    override fun initData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearFindViewByIdCache()
    }

    /**
     * These error consumers and completion actions do nothing. A failed request ends only its own
     * stream, and doOnTerminate still dismisses any progress dialog.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object EmptyAction : Action {
        @Throws(Exception::class)
        override fun run() {
        }
    }

    private object IgnoreErrorConsumerPay : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object EmptyActionPay : Action {
        @Throws(Exception::class)
        override fun run() {
        }
    }

    private object IgnoreErrorConsumerFreight : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object EmptyActionFreight : Action {
        @Throws(Exception::class)
        override fun run() {
        }
    }

    private object IgnoreErrorConsumerAddress : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object EmptyActionAddress : Action {
        @Throws(Exception::class)
        override fun run() {
        }
    }
}
