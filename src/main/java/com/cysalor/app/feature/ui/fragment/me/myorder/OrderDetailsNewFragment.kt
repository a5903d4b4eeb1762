/*
 * Shows one order fetched by id and lets the user pay for it, using a balance deduction and WeChat
 * or Alipay, or cancel it, confirm receipt, check logistics or reach customer service. initData
 * calls loadOrder, whose callback stores the response in order and calls bindOrderView. That
 * method fills every row, picks the visible rows and buttons from orderCode, and wires the click
 * streams. balance, paymentPrice, deductionAmount and totalPrice are shared state: updateTotal
 * recomputes the last two and submitPayment reads them to choose how to create the payment.
 * Payment results travel as EventBus message 768, which handleResultCode turns into
 * PaySuccessFragment.
 */
package com.cysalor.app.feature.ui.fragment.me.myorder

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Switch
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.DateUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.MathUtils
import com.taldavio.utils.StringUtils
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.MyOrderResponse
import com.cysalor.app.data.entity.response.me.PaymentInfo
import com.cysalor.app.data.entity.response.shoppingcart.WXPay
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.api.OrderApi
import com.cysalor.app.data.http.api.PayApi
import com.cysalor.app.data.http.base.model.HttpResponse
import com.cysalor.app.data.http.callback.DialogCallback
import com.cysalor.app.data.http.callback.StateLayoutCallback
import com.cysalor.app.feature.ui.adapter.shoppingcart.OrderDetailsGoodsAdapter
import com.cysalor.app.feature.ui.fragment.shoppingcart.PaySuccessFragment
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.LogicCodeBlock
import com.cysalor.app.util.pay.PayManager
import com.cysalor.app.util.pay.callback.PayCallback
import com.cysalor.app.view.countdown.CountdownView
import com.cysalor.app.view.dialog.CommonDialog
import com.cysalor.app.view.dialog.ToastDialogShower
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_order_details_new.*
import org.greenrobot.eventbus.EventBus

/**
 * Arguments must be set through newInstance before initContent runs. The host activity must be a
 * CysaLorActivity, because the progress calls cast _mActivity to it.
 */
class OrderDetailsNewFragment : com.cysalor.app.feature.ui.fragment.base.CysaLorFragment() {
    /**
     * Order id from the "order_id" argument, 0 when there are no arguments. loadOrder also sends 0
     * if this is null.
     */
    private var orderId: Long? = 0

    private var order: MyOrderResponse? = null
    /**
     * Available balance from fetchMyBalance. It stays 0.0 until that call succeeds, and it is not
     * fetched at all for orderCode values outside 1 to 3.
     */
    private var balance: Double = 0.0
    /**
     * Copy of order.paymentPrice, taken at the top of bindOrderView. updateTotal subtracts the
     * deduction from it.
     */
    private var paymentPrice: Double = 0.0
    /**
     * Amount still due after the deduction, never below 0.0. Only updateTotal writes it, and
     * submitPayment reads it to decide whether an external payment is needed.
     */
    private var totalPrice: Double = 0.0
    /**
     * Balance applied to the payment, set by updateDeduction: 0 when the switch is off, otherwise
     * the smaller of balance and paymentPrice.
     */
    private var deductionAmount = 0.0
    private var fromGroup: Boolean? = false
    /**
     * Read by submitPayment. The two pay rows set in bindOrderView change it and toggle their
     * check icons.
     */
    private var payType: Int = 1//1：微信,2:支付宝

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_details_new
    }

    override fun initContent(bundle: Bundle?) {
        // getLong and getBoolean already return 0 and false for missing keys, so the fallbacks
        // only cover a null arguments bundle.
        orderId = arguments?.getLong("order_id") ?: 0
        fromGroup = arguments?.getBoolean("is_from_group") ?: false
    }

    override fun initViews() {

    }

    override fun initData() {
        loadOrder(false)
    }

    /**
     * Fetches the order for the current user. StateLayoutCallback drives the state layout on the
     * fragment's root view and shows a loading state only when showLoading is true, as after a
     * cancel or a receipt.
     */
    private fun loadOrder(showLoading: Boolean) {
        ApiRequests.getOrderDetail(_mActivity, orderId ?: 0, CysaLorHelper.getCurrentUserId(), object : StateLayoutCallback<BaseResponse<MyOrderResponse>>(view, showLoading) {
            override fun onRetry(v: View) {
                // Retrying from the error state reloads without the loading flag.
                loadOrder(false)
            }

            override fun onData(myOrderResponse: BaseResponse<MyOrderResponse>, callback: StateLayoutCallback<*>) {
                // Each successful load replaces order and rebinds the whole screen, so
                // bindOrderView runs again on every reload.
                order = myOrderResponse.returnValue
                bindOrderView()
            }
        })
    }


    private fun bindOrderView() {
        // Set first because updateTotal, called further down, subtracts the deduction from this
        // value. Null order fields fall back to 0.00, or null is passed straight to the views.
        paymentPrice = order?.paymentPrice ?: 0.0

        mStvAddress.setLeftTopString(order?.adName + "  " + order?.adPhone)
        mStvAddress.setLeftBottomString(order?.strAddress)
        // The expected-rebate row shows only for user level 2.
        mStvExpectRebate.visibility = if (CysaLorHelper.getUserLevel() == 2) View.VISIBLE else View.GONE
        mStvExpectRebate.setRightString("+¥" + CysaLorHelper.formatPriceNoTrailingZero(order?.decVal1 ?: 0.00))
        mStvCoupon.setRightString("-¥" + CysaLorHelper.formatPriceNoTrailingZero(order?.couponsPrice ?: 0.00))
        // Only an exact 0.00 shows the free-shipping label. A null postPrice is not equal to 0.00,
        // so it shows "+¥" followed by 0.00 formatted.
        mStvPostage.setRightString(if (order?.postPrice == 0.00) "免邮" else "+¥" + CysaLorHelper.formatPriceNoTrailingZero(order?.postPrice
                ?: 0.00))
        // Level 2 users on orderType 10 see jimiBean under the bean label. All other cases show
        // score under the integral label.
        if (CysaLorHelper.getUserLevel() == 2 && order?.orderType == 10) {
            mStvIntegral.setLeftString(getString(R.string.bean))
            mStvIntegral.setRightString("+" + order?.jimiBean)
        } else {
            mStvIntegral.setLeftString(getString(R.string.integral))
            mStvIntegral.setRightString("+" + order?.score)
        }
        // Codes 1 to 3 get the deduction switch, the balance fetch and the pay-type choice,
        // matching the payable branch of the when below.
        if (order?.orderCode == 1 || order?.orderCode == 2 || order?.orderCode == 3) {
            // The placeholder label and the hidden switch stay until the balance arrives, so
            // nothing can be deducted before the balance is known.
            mStvDeduction.setLeftString("可用抵扣余额¥0")
            // Toggling the switch recomputes deductionAmount and totalPrice.
            mStvDeduction.setSwitchCheckedChangeListener { _, _ ->
                updateTotal()
            }
            val mSwitch = mStvDeduction.findViewById<Switch>(R.id.sRightSwitchId)
            mSwitch?.visibility = View.GONE
            // Errors and completion are ignored. On failure balance keeps its value and the switch
            // stays hidden. The subscription is registered through addDisposable.
            PayApi.fetchMyBalance()
                    .subscribe({
                        balance = it.returnValue?.availableBalance ?: 0.0
                        mStvDeduction.setLeftString("可用抵扣余额¥" + CysaLorHelper.formatPriceNoTrailingZero(balance))
                        // A zero balance keeps the switch hidden, so deductionAmount stays 0.
                        mSwitch?.visibility = if (balance == 0.0) View.GONE else View.VISIBLE
                    }, {

                    }, {

                    }, { addDisposable(it) })
            // payType starts at 1. Tapping a row sets payType and shows only that row's check
            // icon.
            mStvPayWechat.setOnSuperTextViewClickListener {
                payType = 1
                mStvPayWechat.getRightIconIV().visibility = View.VISIBLE
                mStvPayAli.getRightIconIV().visibility = View.GONE
            }
            // Hiding the Ali icon up front leaves the default pay type as the only one that can
            // appear marked.
            mStvPayAli.getRightIconIV().visibility = View.GONE
            mStvPayAli.setOnSuperTextViewClickListener {
                payType = 2
                mStvPayWechat.getRightIconIV().visibility = View.GONE
                mStvPayAli.getRightIconIV().visibility = View.VISIBLE
            }

        }
        mStvOrderNo.setRightString(order?.orderNo)
        mStvOrderTime.setRightString(DateUtils.format(order?.createdDtm ?: 0, "yyyy-MM-dd HH:mm:ss"))
        val orderDetailsAdapter = OrderDetailsGoodsAdapter(_mActivity, order?.orderItem)

        // Vertical scrolling is turned off in this layout manager, so the goods list does not
        // scroll by itself.
        rcv_item_order.layoutManager = object : LinearLayoutManager(_mActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rcv_item_order.adapter = orderDetailsAdapter
        // On the first bind balance is still 0.0, so the deduction is 0 and the shown total equals
        // paymentPrice.
        updateTotal()
        // Each code sets the status text and which rows and buttons are visible. A code not listed
        // here, or a null orderCode, leaves the layout defaults in place.
        when (order?.orderCode) {
            1, 2, 3 -> {
                tv_order_status.text = getString(R.string.wait_to_pay)
                // Remaining time is the difference of two server timestamps. For example, overDtm
                // 1,800,000 and nowDtm 600,000 pass 1,200,000 to startCountdown.
                val duration = (order?.overDtm ?: 0) - (order?.nowDtm ?: 0)
                startCountdown(duration, "自动取消订单")
                mStvDeduction.visibility = View.VISIBLE
                // While the order is payable, the deduction switch replaces the balance row.
                mStvBalance.visibility = View.GONE
                ll_bottom_button_bar.visibility = View.VISIBLE
                mLlPayType.visibility = View.VISIBLE
                tv_order_time.visibility = View.VISIBLE
                tv_after_sale_service.visibility = View.GONE
                tv_logistics_info.visibility = View.GONE
                tv_contact_server.visibility = View.GONE
                tv_confirm_receive.visibility = View.GONE
                tv_cancel_order.visibility = View.VISIBLE
                tv_go_to_pay.visibility = View.VISIBLE
                mStvOrderNo.visibility = View.VISIBLE
                mStvOrderTime.visibility = View.VISIBLE
                mStvPayTime.visibility = View.GONE
            }
            4 -> {
                tv_order_status.text = getString(R.string.out_of_treasury)
                mStvDeduction.visibility = View.GONE
                mLlPayType.visibility = View.GONE
                mStvBalance.visibility = View.VISIBLE
                // Statuses 4, 5 and 6 add top padding to the status text, hide the countdown line
                // and leave the pay-time row to updatePayTime.
                tv_order_status.setPadding(0, CysaLorHelper.dpToPx(15f), 0, 0)
                ll_bottom_button_bar.visibility = View.VISIBLE
                tv_order_time.visibility = View.GONE
                tv_after_sale_service.visibility = View.GONE
                tv_logistics_info.visibility = View.GONE
                tv_contact_server.visibility = View.VISIBLE
                tv_confirm_receive.visibility = View.GONE
                tv_cancel_order.visibility = View.GONE
                tv_go_to_pay.visibility = View.GONE
                mStvOrderNo.visibility = View.VISIBLE
                mStvOrderTime.visibility = View.VISIBLE
                // updatePayTime decides whether mStvPayTime is visible; this branch does not set
                // it.
                updatePayTime()
            }
            5 -> {
                tv_order_status.text = getString(R.string.wait_to_receive)
                mStvDeduction.visibility = View.GONE
                mLlPayType.visibility = View.GONE
                mStvBalance.visibility = View.VISIBLE
                tv_order_status.setPadding(0, CysaLorHelper.dpToPx(15f), 0, 0)
                ll_bottom_button_bar.visibility = View.VISIBLE
                tv_order_time.visibility = View.GONE
                tv_after_sale_service.visibility = View.GONE
                // Only status 5 offers logistics and receipt confirmation. Statuses 4 and 6 offer
                // the contact-server button instead.
                tv_logistics_info.visibility = View.VISIBLE
                tv_contact_server.visibility = View.GONE
                tv_confirm_receive.visibility = View.VISIBLE
                tv_cancel_order.visibility = View.GONE
                tv_go_to_pay.visibility = View.GONE
                mStvOrderNo.visibility = View.VISIBLE
                mStvOrderTime.visibility = View.VISIBLE
                updatePayTime()
            }
            6 -> {
                tv_order_status.text = getString(R.string.has_finish)
                mStvDeduction.visibility = View.GONE
                mLlPayType.visibility = View.GONE
                mStvBalance.visibility = View.VISIBLE
                tv_order_status.setPadding(0, CysaLorHelper.dpToPx(15f), 0, 0)
                ll_bottom_button_bar.visibility = View.VISIBLE
                tv_order_time.visibility = View.GONE
                tv_after_sale_service.visibility = View.GONE
                tv_logistics_info.visibility = View.GONE
                tv_contact_server.visibility = View.VISIBLE
                tv_confirm_receive.visibility = View.GONE
                tv_cancel_order.visibility = View.GONE
                tv_go_to_pay.visibility = View.GONE
                mStvOrderNo.visibility = View.VISIBLE
                mStvOrderTime.visibility = View.VISIBLE
                updatePayTime()
            }
            99 -> {
                tv_order_status.text = getString(R.string.has_cancel)
                mStvDeduction.visibility = View.GONE
                mLlPayType.visibility = View.GONE
                mStvBalance.visibility = View.VISIBLE
                tv_order_status.setPadding(0, CysaLorHelper.dpToPx(15f), 0, 0)
                // A cancelled order shows no button bar at all.
                ll_bottom_button_bar.visibility = View.GONE
                tv_order_time.visibility = View.GONE
                mStvOrderNo.visibility = View.VISIBLE
                mStvOrderTime.visibility = View.VISIBLE
                mStvPayTime.visibility = View.GONE
            }
        }
        // throttleFirst keeps only the first tap in each one-second window, so a double tap cannot
        // start two payments or open two dialogs.
        RxView.clicks(tv_go_to_pay)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe { submitPayment() }
        RxView.clicks(tv_cancel_order)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe { showCancelConfirm() }
        RxView.clicks(tv_confirm_receive)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe { showReceiveConfirm() }
        RxView.clicks(tv_logistics_info)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe {
                    CysaLorHelper.openLogistics(_mActivity, order)
                }
        RxView.clicks(tv_contact_server)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe {
                    // When already logged in, customer service opens at once. Otherwise a listener
                    // on the LogicCodeBlock singleton calls contactCustomerService on the next
                    // state change it reports.
                    if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.CustomerService.value)) {
                        contactCustomerService()
                    } else {
                        LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                            override fun onStateChanged(state: Int) {
                                contactCustomerService()
                            }
                        })
                    }
                }

    }

    /**
     * Requests a customer-service key for this order and shows the host activity's progress from
     * subscribe until terminate. On success it opens a web page built from cinfo and key. Errors
     * end the stream after the progress is dismissed, with no message shown.
     */
    private fun contactCustomerService() {
        OrderApi.fetchAliKeFuKeyByOrderId(order?.orderId ?: 0, order?.orderNo, order?.totalPrice
                ?: 0.00)
                .doOnSubscribe(
                        {
                            (_mActivity as com.cysalor.app.feature.ui.activity.base.CysaLorActivity).showProgress("")
                        }
                )
                .doOnTerminate(
                        {
                            (_mActivity as com.cysalor.app.feature.ui.activity.base.CysaLorActivity).dismissProgress()
                        }
                )
                .subscribe(
                        {
                            CysaLorHelper.openWebUrl(_mActivity, CysaLorHelper.buildCustomerServiceUrl(it.returnValue?.cinfo, it.returnValue?.key))
                        },
                        {
                        },
                        {

                        },
                        { addDisposable(it) }
                )
    }

    /**
     * paymentBack holds a JSON string. When it is not empty, it is parsed into PaymentInfo to show
     * the pay time and, as the balance deduction, the amount of the ACCOUNT pay item.
     */
    private fun updatePayTime() {
        if (!StringUtils.isEmpty(order?.paymentBack)) {
            mStvPayTime.visibility = View.VISIBLE
            val paymentInfo = Gson().fromJson(order?.paymentBack, PaymentInfo::class.java)
            mStvPayTime.setRightString(DateUtils.format(paymentInfo?.payTime ?: 0L, "yyyy-MM-dd HH:mm:ss"))
            // ACCOUNT is a string parsed to Double. A missing payItems or ACCOUNT shows 0.00; for
            // example, "12.5" shows as "-¥" followed by 12.5 formatted.
            mStvBalance.setRightString("-¥" + CysaLorHelper.formatPriceNoTrailingZero(paymentInfo?.payItems?.getACCOUNT()?.let { java.lang.Double.parseDouble(it) } ?: 0.00))
        } else {
            // An empty or null paymentBack hides the pay-time row. The balance row keeps whatever
            // text it already had.
            mStvPayTime.visibility = View.GONE
        }
    }

    /**
     * Chooses how to settle the order from order.paymentPrice, totalPrice and the deduction
     * switch, creates the matching payment order, then starts the payment. totalPrice is current
     * here because updateTotal runs on every bind and every switch toggle.
     */
    private fun submitPayment() {
        Observable.just(order)
                .flatMap {
                    //支付金额为0 直接进入支付成功页
                    if (order?.paymentPrice == 0.00) {
                        // Nothing to pay: go straight to the success page and emit no request.
                        start(PaySuccessFragment.newInstance(order?.orderId ?: 0L))
                        Observable.empty<Any>()
                    } else if (totalPrice == 0.00 && mStvDeduction.switchIsChecked) {
                        // The deduction covers everything. For example, paymentPrice 40 with
                        // balance 50 gives deductionAmount 40 and totalPrice 0, so the whole
                        // paymentPrice is charged to the account.
                        PayApi.createAccountPayOrder(0, order?.paymentPrice
                                ?: 0.00, null, order?.orderId
                                ?: 0L, order?.orderNo)
                    } else if (totalPrice != 0.00 && mStvDeduction.switchIsChecked) {
                        // Partial deduction. For example, paymentPrice 100 with balance 30 sends
                        // deductionAmount 30 with the order, and the chosen channel covers the
                        // other 70.
                        if (payType == 1 && PayManager.isWxAvailable()) {
                            PayApi.createWeixinOrder(0, order?.paymentPrice
                                    ?: 0.00, deductionAmount, order?.orderId
                                    ?: 0L, order?.orderNo)
                        } else if (payType == 1 && !PayManager.isWxAvailable()) {
                            // WeChat is chosen but PayManager reports it unavailable. The empty
                            // stream makes no request; the progress only shows and hides.
                            Observable.empty<Any>()
                        } else {
                            PayApi.createAlipayOrder(0, order?.paymentPrice
                                    ?: 0.00, deductionAmount, order?.orderId
                                    ?: 0L, order?.orderNo)
                        }
                    } else {
                        // Switch off: the deduction is sent as null and the full paymentPrice goes
                        // to the chosen channel.
                        if (payType == 1 && PayManager.isWxAvailable()) {
                            PayApi.createWeixinOrder(0, order?.paymentPrice
                                    ?: 0.00, null, order?.orderId
                                    ?: 0L, order?.orderNo)
                        } else if (payType == 1 && !PayManager.isWxAvailable()) {
                            Observable.empty<Any>()
                        } else {
                            PayApi.createAlipayOrder(0, order?.paymentPrice
                                    ?: 0.00, null, order?.orderId
                                    ?: 0L, order?.orderNo)
                        }
                    }
                }
                .doOnSubscribe {
                    (_mActivity as com.cysalor.app.feature.ui.activity.base.CysaLorActivity).showProgress("")
                }
                .doOnTerminate {
                    (_mActivity as com.cysalor.app.feature.ui.activity.base.CysaLorActivity).dismissProgress()
                }
                .subscribe({ it ->
                    if (it is BaseResponse<*>) {
                        // The response type picks the flow. WXPay starts the WeChat payment, and a
                        // String containing "app_id" goes to PayManager with callbacks. Any other
                        // String posts 768 at once, which handleResultCode turns into the success
                        // page.
                        when (it.returnValue) {
                            is WXPay -> PayManager.payWeChat(it.returnValue as WXPay)
                            is String -> {
                                if ((it.returnValue as String).contains("app_id")) {
                                    PayManager.create(_mActivity, it.returnValue as String)
                                            .pay(object : PayCallback {
                                                override fun onSuccess() {
                                                    ToastDialogShower.showSuccess(_mActivity, getString(R.string.pay_success)) {
                                                        // Posting 768 from the toast's callback routes to
                                                        // the success page through handleResultCode.
                                                        EventBus.getDefault().post(EventMessage<Any>(768))
                                                    }
                                                }

                                                override fun onFailure() {
                                                    ToastDialogShower.showFail(_mActivity, getString(R.string.pay_failed))
                                                }

                                                override fun onCancel() {
                                                    ToastDialogShower.showFail(_mActivity, getString(R.string.pay_cancel))
                                                }

                                                override fun onProcessing() {
                                                }
                                            })
                                } else {
                                    EventBus.getDefault().post(EventMessage<Any>(768))
                                }
                            }
                        }
                    }
                }, {
                }, {
                }, {
                    addDisposable(it)
                })
    }

    /**
     * Code 768, posted by the payment flow above, opens PaySuccessFragment for this order. Every
     * other code only reaches the superclass.
     */
    override fun handleResultCode(eventMessage: EventMessage<*>?) {
        super.handleResultCode(eventMessage)
        when (eventMessage?.code) {
            768 -> {
                start(PaySuccessFragment.newInstance(order?.orderId ?: 0L))
            }
        }
    }

    /**
     * With the switch off the deduction is 0. With it on, it is the whole paymentPrice when the
     * balance covers it, else the full balance. For example, balance 30 and paymentPrice 100: the
     * first branch yields 0, then the second check overrides it with 30.
     */
    private fun updateDeduction() {
        deductionAmount = if (!mStvDeduction.switchIsChecked
                || (balance < (order?.paymentPrice ?: 0.00))) {
            0.00
        } else {
            order?.paymentPrice ?: 0.00
        }
        if (mStvDeduction.switchIsChecked && (balance < (order?.paymentPrice ?: 0.00))) {
            deductionAmount = balance
        }
    }

    /**
     * Needs order and paymentPrice to be set. It recomputes the deduction, subtracts with
     * MathUtils.subtract2, clamps the result at 0 and shows it; for example, 100 minus 30 shows
     * ¥70.
     */
    private fun updateTotal() {
        updateDeduction()
        totalPrice = MathUtils.subtract2(paymentPrice, deductionAmount)
        if (totalPrice < 0.0) {
            totalPrice = 0.0
        }
        mStvTotalPrice.setRightString("¥" + CysaLorHelper.formatPriceNoTrailingZero(totalPrice))
    }

    /**
     * Writes the remaining time with the operation text appended, then updates it every 1000
     * through the CountdownView tick listener.
     */
    private fun startCountdown(duration: Long, operation: String) {
        tv_order_time.text = CysaLorHelper.formatDurationText(duration) + operation
        // A zero duration writes only the initial text and starts no timer.
        if (duration == 0L) return
        val countdownView = CountdownView(_mActivity)
        countdownView.start(duration)
        countdownView.setOnTickListener(1000, object : CountdownView.TickListener {
            override fun onTick(countdownView: CountdownView?, millisUtilFinished: Long) {
                // Ticks can arrive after the view is gone, when the synthetic property yields
                // null, so the text is set only while the view exists.
                if (tv_order_time != null) {
                    tv_order_time.text = CysaLorHelper.formatDurationText(millisUtilFinished) + operation
                }
            }
        })
    }

    //取消订单提示
    private fun showCancelConfirm() {
        // The left button only dismisses. The right button sends setOrder with action 1 for this
        // order and its userId.
        val dialog = CommonDialog.createWithButtons(getString(R.string.cancel), getString(R.string.confirm),
                "优惠不等人，确定要取消吗?")
        dialog.setOnButtonClickListener(object : CommonDialog.ButtonClickListener {
            override fun onLeftClick() {
                dialog.dismiss()
            }

            override fun onRightClick() {
                ApiRequests.setOrder(_mActivity, order?.orderId ?: 0, order?.userId
                        ?: 0L, 1, object : DialogCallback<BaseResponse<Any?>>(_mActivity) {
                    override fun onSuccess(response: HttpResponse<BaseResponse<Any?>>) {
                        ToastUtils.showShort("订单取消成功")
                        // After success the order reloads with the loading state, and 780 is
                        // posted on the EventBus for other listeners.
                        loadOrder(true)
                        EventBus.getDefault().post(EventMessage<Any>(780))
                    }
                })
                dialog.dismiss()
            }

            override fun onMiddleClick() {

            }
        })
        // fragmentManager!! throws if the fragment is no longer attached.
        dialog.show(fragmentManager!!, "cancel")
    }

    //确认收货提示
    private fun showReceiveConfirm() {
        // Same dialog pattern as cancellation, but with action 2, and the dialog is dismissed
        // before the request starts.
        val sureReceiveDialog = CommonDialog.createWithButtons(getString(R.string.cancel), getString(R.string.confirm),
                "确认收货后,资金将转入卖家,确认收货吗?")
        sureReceiveDialog.setOnButtonClickListener(object : CommonDialog.ButtonClickListener {
            override fun onLeftClick() {
                sureReceiveDialog.dismiss()
            }

            override fun onRightClick() {
                sureReceiveDialog.dismiss()
                ApiRequests.setOrder(_mActivity, order?.orderId ?: 0L, order?.userId
                        ?: 0L, 2, object : DialogCallback<BaseResponse<Any?>>(_mActivity) {
                    override fun onSuccess(response: HttpResponse<BaseResponse<Any?>>) {
                        ToastUtils.showShort("收货完成")
                        // After success the order reloads with the loading state, and 339 is
                        // posted on the EventBus.
                        loadOrder(true)
                        EventBus.getDefault().post(EventMessage<Any>(339))
                    }
                })
            }

            override fun onMiddleClick() {

            }
        })
        sureReceiveDialog.show(fragmentManager, "sure_receive")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Sets the bundle as the fragment's arguments. initContent later reads "order_id" and
         * "is_from_group" from it.
         */
        fun newInstance(bundle: Bundle): OrderDetailsNewFragment {
            val fragment = OrderDetailsNewFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
