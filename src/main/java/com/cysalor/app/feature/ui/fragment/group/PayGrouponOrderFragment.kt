/*
 * Drives the checkout screen for a single-item group-buy purchase. It reads the group-buy detail
 * and id from the arguments, then fetches the user's balance, a receiving address and the postage
 * for that address, and keeps the price summary in step with them. updatePriceSummary recomputes
 * the payable amount as goods price plus postage minus balance deduction whenever postage or the
 * deduction switch changes. The pay button calls submitPayment, which creates the order once,
 * caches it in order, and then requests a balance, WeChat or Alipay payment. EventBus messages
 * handled in handleResultCode bring back address changes, which clear the cached order and reload
 * postage, and code 768, which opens the success page.
 */
package com.cysalor.app.feature.ui.fragment.group

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Switch
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.MathUtils
import com.taldavio.utils.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.address.Address
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse
import com.cysalor.app.data.entity.response.me.MyOrderResponse
import com.cysalor.app.data.entity.response.shoppingcart.ExpressInfo
import com.cysalor.app.data.entity.response.shoppingcart.WXPay
import com.cysalor.app.data.http.api.AddressApi
import com.cysalor.app.data.http.api.GrouponApi
import com.cysalor.app.data.http.api.OrderApi
import com.cysalor.app.data.http.api.PayApi
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.fragment.address.ModifyAddressNewFragment
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.pay.PayManager
import com.cysalor.app.util.pay.callback.PayCallback
import com.cysalor.app.view.dialog.CommonDialog
import com.cysalor.app.view.dialog.ToastDialogShower
import com.cysalor.app.view.widgets.TitleView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.fragment_pay_groupon_order.*
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class PayGrouponOrderFragment : CysaLorFragment() {


    /**
     * The item's member price, with quantity fixed at 1. It falls back to 0.0 when the detail has
     * no price.
     */
    private var goodsPrice = 0.0
    /**
     * The express fee for the current address, taken from fetchExpress. It is reset to 0.0 when
     * the response carries 10002.
     */
    private var postage = 0.0
    /**
     * Holds goodsPrice + postage − deduction, floored at 0. It is written only by
     * updatePriceSummary, and submitPayment reads it to pick a payment branch.
     */
    private var payPrice = 0.0
    private var address: Address? = null
    /**
     * The part of the balance applied to this order, set only by calculateDeduction.
     */
    private var deduction = 0.0
    /**
     * The available balance from fetchMyBalance. It stays 0.0 until that call returns, and also
     * stays 0.0 if the call fails.
     */
    private var balance = 0.0
    private var grouponDetail: GrouponDetailReponse? = null
    /**
     * The order created by submitGroupon. Later pay taps reuse it, so the order is not submitted
     * again. An address change sets it back to null.
     */
    private var order: MyOrderResponse? = null
    private var grouponId = 0L
    /**
     * 1 selects WeChat and is the default; 2 selects Alipay. The two payment rows' click listeners
     * set it.
     */
    private var payType = 1

    companion object {
        /**
         * The bundle must hold "groupon_details" as a Serializable GrouponDetailReponse and
         * "groupon_id" as a Long, because initData reads both.
         */
        fun createInstance(bundle: Bundle): PayGrouponOrderFragment {
            val fragment = PayGrouponOrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_pay_groupon_order

    override fun initContent(savedInstanceState: Bundle?) {
        mTitleView?.setOnLeftIconClickListener(object : TitleView.OnLeftIconClickListener {
            override fun onClick() {
                showLeaveConfirmDialog()
            }
        })
    }

    /**
     * Returning true consumes the back press. The screen is then left only through the dialog's
     * left button, which finishes the whole activity rather than popping this fragment.
     */
    override fun onBackPressedSupport(): Boolean {
        showLeaveConfirmDialog()
        return true
    }

    private fun showLeaveConfirmDialog() {
        // The left button finishes the activity, the right button dismisses the dialog, and the
        // middle button does nothing.
        val confirmDialog = CommonDialog.createWithButtons(
                getString(R.string.leave),
                getString(R.string.go_on),
                getString(R.string.coupon_not_wait))
        confirmDialog.setOnButtonClickListener(object : CommonDialog.ButtonClickListener {
            override fun onLeftClick() {
                _mActivity.finish()
            }

            override fun onRightClick() {
                confirmDialog.dismiss()
            }

            override fun onMiddleClick() {

            }

        })
        confirmDialog.show(fragmentManager, "confirm_leave")
    }

    override fun initData() {
        val bundle = arguments
        // All views are bound and all requests start only inside this branch, so a fragment
        // without arguments shows an unbound screen.
        if (bundle != null) {
            // The cast is to a non-null type, so the bundle must contain this key or the cast
            // throws.
            grouponDetail = bundle.getSerializable("groupon_details") as GrouponDetailReponse
            grouponId = bundle.getLong("groupon_id")
            goodsPrice = grouponDetail?.memberPrice ?: 0.toDouble()

            tv_title.text = grouponDetail?.goodsName
            tv_count.text = "x1"
            tv_sub_title.text = grouponDetail?.goodsDesc
            tv_goods_price.text = "¥" + CysaLorHelper.formatPriceNoTrailingZero(grouponDetail?.memberPrice
                    ?: 0.0)
            GlideImageLoader.loadGoodsImage(grouponDetail?.goodsPic, iv_goods_img)

            mStvCoupon.visibility = View.GONE
            mStvGoodsPrice.setRightString("¥" + CysaLorHelper.formatPriceNoTrailingZero(goodsPrice))
            // When getUserLevel() returns 2, the rebate row is shown and the reward row shows
            // jimeiBean under the bean label. Any other level shows score under the integral
            // label.
            mStvExpectRebate.visibility = if (CysaLorHelper.getUserLevel() == 2) View.VISIBLE else View.GONE
            mStvExpectRebate.setRightString("+¥0")
            mStvIntegral.setLeftString(getString(if (CysaLorHelper.getUserLevel() == 2) R.string.bean else R.string.integral))
            mStvIntegral.setRightString("+" + if (CysaLorHelper.getUserLevel() == 2) grouponDetail?.jimeiBean else grouponDetail?.score)
            mStvDeduction.setLeftString("可用抵扣余额¥0")
            mStvPostage.setRightString("免邮")
            //余额抵扣开关监听
            mStvDeduction.setSwitchCheckedChangeListener(SuperTextView.OnSwitchCheckedChangeListener { _, _ -> updatePriceSummary() })
            // The switch stays hidden until the balance is known, so the deduction cannot be
            // turned on before then.
            val sRightSwitch = mStvDeduction.findViewById<Switch>(R.id.sRightSwitchId)
            sRightSwitch?.visibility = View.GONE
            //获取余额支付信息
            PayApi.fetchMyBalance()
                    .subscribe(Consumer {
                        val myBalanceBean = it.returnValue
                        balance = myBalanceBean?.availableBalance ?: 0.0
                        mStvDeduction.setLeftString("可用抵扣余额¥" + CysaLorHelper.formatPriceNoTrailingZero(balance))
                        if (sRightSwitch != null) {
                            sRightSwitch.visibility = if (balance == 0.0) View.GONE else View.VISIBLE
                        }
                    },
                            IgnoreErrorBalance,
                            NoOpActionBalance,
                            Consumer { addDisposable(it) })
            // The first summary has postage 0 and no deduction. For example, a memberPrice of 39.9
            // shows a total of ¥39.9.
            updatePriceSummary()
            // If the cached default address is empty, the address list is fetched from the server,
            // and that chain also loads postage. Otherwise the cached address is shown and postage
            // is fetched for it.
            address = CysaLorHelper.getDefaultAddress()
            if (StringUtils.isEmpty(address)) {
                loadDefaultAddress()
            } else {
                refreshAddressViews()
                loadPostage()
            }
            // Picking a payment row sets payType and moves the check icon, so only one icon is
            // visible at a time.
            mStvPayWechat.setOnSuperTextViewClickListener { item ->
                payType = 1
                mStvPayWechat.rightIconIV.visibility = View.VISIBLE
                mStvPayAli.rightIconIV.visibility = View.GONE
            }
            mStvPayAli.rightIconIV.visibility = View.GONE
            mStvPayAli.setOnSuperTextViewClickListener { item ->
                payType = 2
                mStvPayWechat.rightIconIV.visibility = View.GONE
                mStvPayAli.rightIconIV.visibility = View.VISIBLE
            }

            mStvAddAddress.setOnSuperTextViewClickListener {
                start(ModifyAddressNewFragment.newInstance(false, null, true))
            }
            mStvSelectAddress.setOnSuperTextViewClickListener {
                openReceiveAddress()
            }

            // throttleFirst drops repeated taps within one second, so a double tap starts a single
            // submission. With no address, only a toast is shown.
            RxView.clicks(mTvPayOrder)
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        //检查地址
                        if (address == null) {
                            ToastUtils.showShort(getText(R.string.pay_select_address))
                            return@subscribe
                        }
                        submitPayment()
                    }
        }
    }

    override fun initListeners() {

    }

    /**
     * The first flatMap produces an order response: either a new submitGroupon call (quantity 1,
     * missing ids sent as 0) or the cached order wrapped in a response. The second flatMap picks
     * the payment request, or ends the chain with an empty Observable.
     */
    private fun submitPayment() {
        // The just("") seed defers the order decision until subscription, so each tap checks the
        // current value of order.
        val observable = Observable.just("").flatMap {
            if (order == null) {
                GrouponApi.submitGroupon(
                        grouponDetail?.activityId ?: 0,
                        grouponId,
                        0,
                        grouponDetail?.goodsId ?: 0,
                        grouponDetail?.goodSkuId ?: 0,
                        1,
                        address?.addressId ?: 0
                )
            } else {
                // Wrapping the cached order in a response lets a retry go through the same payment
                // branches without creating a second order.
                Observable.create(object : ObservableOnSubscribe<BaseResponse<MyOrderResponse?>> {
                    override fun subscribe(emitter: ObservableEmitter<BaseResponse<MyOrderResponse?>>) {
                        emitter.onNext(BaseResponse(true, "", "0", order))
                        emitter.onComplete()
                    }
                })
            }
        }.flatMap {
            //检查邮费，10002 表示地址不在配送范围
            if (it.errorCode == "10002") {
                showAddressNotExpressDialog()
                Observable.empty<Any>()
            } else if (it.returnValue == null) {
                ToastUtils.showShort(getText(R.string.pay_failed))
                Observable.empty<Any>()
            } else {
                // Caching the order here means a later tap, for example after a cancelled payment,
                // skips submitGroupon.
                order = it.returnValue
                // A zero amount needs no payment: the order is paid, so the success page opens.
                if (order?.paymentPrice == 0.0) {
                    EventBus.getDefault().post(EventMessage<Any>(768))
                    Observable.empty<Any>()
                } else if (payPrice == 0.0 && mStvDeduction.switchIsChecked) {
                    PayApi.createAccountPayOrder(
                            0,
                            order?.paymentPrice ?: 0.0,
                            null,
                            order?.orderId ?: 0,
                            order?.orderNo
                    )
                } else if (payPrice != 0.0 && mStvDeduction.switchIsChecked) {
                    if (payType == 1 && PayManager.isWxAvailable()) {
                        PayApi.createWeixinOrder(
                                0,
                                order?.paymentPrice ?: 0.0,
                                deduction,
                                order?.orderId ?: 0,
                                order?.orderNo
                        )
                    } else if (payType == 1 && !PayManager.isWxAvailable()) {
                        Observable.empty<Any>()
                    } else {
                        PayApi.createAlipayOrder(
                                0,
                                order?.paymentPrice ?: 0.0,
                                deduction,
                                order?.orderId ?: 0,
                                order?.orderNo
                        )
                    }
                } else {
                    if (payType == 1 && PayManager.isWxAvailable()) {
                        PayApi.createWeixinOrder(
                                0,
                                order?.paymentPrice ?: 0.0,
                                null,
                                order?.orderId ?: 0,
                                order?.orderNo
                        )
                    } else if (payType == 1 && !PayManager.isWxAvailable()) {
                        Observable.empty<Any>()
                    } else {
                        PayApi.createAlipayOrder(
                                0,
                                order?.paymentPrice ?: 0.0,
                                null,
                                order?.orderId ?: 0,
                                order?.orderNo
                        )
                    }
                }
            }
        }


        // The progress indicator shows on subscribe and hides on complete or error, including the
        // empty branches, which complete at once.
        observable.doOnSubscribe {
                    (_mActivity as CysaLorActivity).showProgress("")
                }
                .doOnTerminate {
                    (_mActivity as CysaLorActivity).dismissProgress()
                }
                .subscribe(Consumer {
                    // The result is dispatched by the type of returnValue. A WXPay goes to the
                    // WeChat SDK. A String containing "app_id" is treated as an Alipay order
                    // string. Any other String posts 768 and goes straight to the success page.
                    // Other result types are ignored.
                    if (it is BaseResponse<*>) {
                        val response: BaseResponse<Any?> = it as BaseResponse<Any?>
                        if (response.returnValue is WXPay) {
                            val wxPayBean: WXPay = response.returnValue as WXPay
                            PayManager.payWeChat(wxPayBean)
                        } else if (response.returnValue is String) {
                            if ((response.returnValue as String).contains("app_id")) {
                                PayManager.create(_mActivity, response.returnValue as String)
                                        .pay(object : PayCallback {
                                            // On success, 768 is posted from the dialog callback,
                                            // so the success page opens only after the dialog.
                                            override fun onSuccess() {
                                                ToastDialogShower.showSuccess(_mActivity,
                                                        getString(R.string.pay_success)) {
                                                    EventBus.getDefault().post(EventMessage<Any>(768))
                                                }
                                            }

                                            override fun onProcessing() {

                                            }

                                            // Failure and cancel both post 1428 once their dialog
                                            // finishes. Processing does nothing.
                                            override fun onFailure() {
                                                ToastDialogShower.showFailWithCallback(_mActivity,
                                                        getString(R.string.pay_failed)) {
                                                    EventBus.getDefault().post(EventMessage<Any>(1428))
                                                }

                                            }

                                            override fun onCancel() {
                                                ToastDialogShower.showFailWithCallback(_mActivity,
                                                        getString(R.string.pay_cancel)) {
                                                    EventBus.getDefault().post(EventMessage<Any>(1428))
                                                }
                                            }
                                        })
                            } else {
                                EventBus.getDefault().post(EventMessage<Any>(768))
                            }
                        }
                    }
                },
                        IgnoreErrorAfterPay,
                        NoOpActionAfterPay,
                        Consumer {
                            addDisposable(it)
                        }
                )
    }

    /**
     * Fetches the user's address list with argument 1. The first entry becomes the address, is
     * saved as the default and drives the postage request in the same chain. An empty list shows
     * the add-address row and completes without postage.
     */
    private fun loadDefaultAddress() {
        AddressApi.observeUserAddressList(1).flatMap {
            //检查邮费
            val observable: Observable<BaseResponse<ExpressInfo>>
            if (!StringUtils.isEmpty(it.returnValue)) {
                address = it.returnValue!!.get(0)
                CysaLorHelper.saveDefaultAddress(it.returnValue!!.get(0))
                refreshAddressViews()
                observable = OrderApi.fetchExpress(address!!.addressId, grouponDetail?.shopId ?: 0)
            } else {
                refreshAddressViews()
                observable = Observable.empty()
            }
            observable
        }.doOnSubscribe {
            (_mActivity as CysaLorActivity).showProgress("")
        }
                .doOnTerminate {
                    (_mActivity as CysaLorActivity).dismissProgress()
                }
                .subscribe(Consumer {
                    // Code 10002 means the address is outside the delivery area. Postage is zeroed
                    // and the user is pushed to pick another address.
                    if (it.errorCode == "10002") {
                        postage = 0.0
                        showAddressNotExpressDialog()
                    } else {
                        postage = it.returnValue?.expressPrice ?: 0.0
                        // A postage of 0.0 is shown as the free-shipping text. Any other amount is
                        // formatted with ¥.
                        mStvPostage.setRightString(if (postage == 0.0) "免邮" else "¥" + CysaLorHelper.formatPriceNoTrailingZero(postage))
                        updatePriceSummary()
                    }
                },
                        IgnoreErrorPostage,
                        NoOpActionPostage,
                        Consumer {
                            addDisposable(it)
                        })
    }

    private fun openReceiveAddress() {
        start(ReceiveAddressFragment.newInstance(true))
    }

    /**
     * The dialog cannot be cancelled and only its middle button does anything. That button opens
     * the address list, so the user has to choose another address to move on.
     */
    private fun showAddressNotExpressDialog() {
        val dialog = CommonDialog.createWithMiddle(getString(R.string.go_sel_address), getString(R.string.address_not_express))
        dialog.setDialogCancelable(false)
        dialog.setOnButtonClickListener(object : CommonDialog.ButtonClickListener {
            override fun onLeftClick() {

            }

            override fun onRightClick() {

            }

            override fun onMiddleClick() {
                openReceiveAddress()
                dialog.dismiss()
            }

        })
        // The !! throws if the fragment is detached when a postage or order response reports
        // 10002.
        dialog.show(fragmentManager!!, "address")
    }

    /**
     * Exactly one of the two address rows is visible: the select row shows name, phone and full
     * address, and the add row appears when there is no address.
     */
    private fun refreshAddressViews() {
        if (address != null) {
            //选择地址
            mStvSelectAddress.visibility = View.VISIBLE
            mStvAddAddress.visibility = View.GONE

            mStvSelectAddress.setLeftTopString("${address?.adName}  ${address?.adPhone}")
            mStvSelectAddress.setLeftBottomString(address?.strAddress + address?.address)
        } else {
            //添加收货地址
            mStvSelectAddress.visibility = View.GONE
            mStvAddAddress.visibility = View.VISIBLE
        }
    }

    /**
     * Requests postage for the current address and the item's shop, sending 0 for a missing id. It
     * is called after initData with a cached address and after each address change. Errors are
     * dropped.
     */
    private fun loadPostage() {
        OrderApi.fetchExpress(address?.addressId ?: 0, grouponDetail?.shopId ?: 0)
                .doOnSubscribe {
                    (_mActivity as CysaLorActivity).showProgress("")
                }
                .doOnTerminate {
                    (_mActivity as CysaLorActivity).dismissProgress()
                }
                .subscribe(Consumer {
                    if (it.errorCode == "10002") {
                        postage = 0.0
                        showAddressNotExpressDialog()
                    } else {
                        postage = it.returnValue?.expressPrice ?: 0.0
                        mStvPostage.setRightString(if (postage == 0.0) "免邮" else "¥" + CysaLorHelper.formatPriceNoTrailingZero(postage))
                        updatePriceSummary()
                    }
                },
                        IgnoreErrorAddress,
                        NoOpActionAddress,
                        Consumer {
                            addDisposable(it)
                        })
    }

    /**
     * Computes the subtotal as goods plus postage. A subtotal of 0 or less forces the switch off
     * and sets the deduction to 0. Otherwise, with the switch on, the deduction is the smaller of
     * balance and subtotal: a subtotal of 35 with balance 10 gives 10, and with balance 50 gives
     * 35.
     */
    private fun calculateDeduction() {
        val subTotal = MathUtils.add2(goodsPrice, postage)
        if (subTotal <= 0) {
            deduction = 0.0
            if (mStvDeduction.switchIsChecked) {
                mStvDeduction.setSwitchIsChecked(false)
            }
            return
        }
        // With the switch off, the deduction is 0 whatever the balance.
        deduction = if (mStvDeduction.switchIsChecked && balance >= subTotal) {
            subTotal
        } else if (mStvDeduction.switchIsChecked && balance < subTotal) {
            balance
        } else {
            0.0
        }
    }

    /**
     * calculateDeduction must run first, because payPrice subtracts the deduction it sets. For
     * example, goods 39.9, postage 6 and deduction 10 give 35.9.
     */
    private fun updatePriceSummary() {
        //余额抵扣
        calculateDeduction()

        payPrice = MathUtils.add2(goodsPrice, postage)
        payPrice = MathUtils.subtract2(payPrice, deduction)
        // The floor keeps the total from going below 0 if the deduction ever exceeds the subtotal.
        if (payPrice < 0) payPrice = 0.0
        // This row prints the raw Double, while the bottom bar below uses
        // formatPriceNoTrailingZero, so the two can be formatted differently.
        mStvTotalPrice.setRightString("¥" + payPrice)

        // Builds the bottom bar as a label span followed by an amount span, each with its own
        // color.
        mTvNumPay.text = SpanUtils()
                .append("共1件，总计")
                .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                .setFontSize(14, true)
                .append("¥" + CysaLorHelper.formatPriceNoTrailingZero(payPrice))
                .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_title_view_bg))
                .setFontSize(14, true)
                .create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun handleResultCode(eventMessage: EventMessage<*>?) {
        super.handleResultCode(eventMessage)
        // Codes 113 and 324 must carry an Address in data, since the !! and the cast throw
        // otherwise. Clearing order makes the next payment submit a new order with the new
        // address, and postage is reloaded for it.
        when (eventMessage?.code) {
            //新增或选择了收货地址
            113, 324 -> {
                address = eventMessage!!.data as Address
                order = null
                refreshAddressViews()
                loadPostage()
            }
            //支付成功
            768 -> {
                // Code 768 opens the success page for the cached order's number, or "" if no order
                // is cached.
                start(SpellGroupPaySuccessFragment.newInstance(order?.orderNo ?: ""))
            }
        }
    }
}
