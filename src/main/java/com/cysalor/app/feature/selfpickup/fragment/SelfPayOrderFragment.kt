/*
 * Runs the self-pickup checkout screen. It reads the selected goods, the goods parameters and a
 * ValidateOrder from the fragment arguments, shows them, and keeps a payable total built from
 * goods price, activity discount, coupon and an optional balance deduction. initListeners must run
 * first, because it fills the fields that recalculateTotal and submitOrder read. Every change to
 * the coupon or the balance switch goes back through recalculateTotal, which calls updateDeduction
 * before summing. submitOrder creates the order once, caches it in myOrder, then asks for a
 * WeChat, Alipay or balance payment order and hands the reply to PayManager; payment outcomes come
 * back as EventBus codes that handleResultCode turns into navigation.
 */
package com.cysalor.app.feature.selfpickup.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch

import com.allen.library.SuperTextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.MathUtils
import com.taldavio.utils.StringUtils
import com.taldavio.utils.ThreadUtils
import com.jakewharton.rxbinding2.view.RxView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.CouponResponse
import com.cysalor.app.data.entity.response.me.MyOrderResponse
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood
import com.cysalor.app.data.entity.response.shoppingcart.ValidateOrder
import com.cysalor.app.data.entity.response.shoppingcart.WXPay
import com.cysalor.app.data.http.api.OrderApi
import com.cysalor.app.data.http.api.PayApi
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.activity.shoppingcart.SelectCouponActivity
import com.cysalor.app.feature.ui.adapter.shoppingcart.HorizontalGoodsAdapter
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.feature.ui.fragment.shoppingcart.PayOrderGoodsListFragment
import com.cysalor.app.feature.ui.fragment.shoppingcart.PaySuccessFragment
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.pay.PayManager
import com.cysalor.app.util.pay.callback.PayCallback
import com.cysalor.app.view.dialog.CommonDialog
import com.cysalor.app.view.dialog.ToastDialogShower
import com.cysalor.app.view.refresh.loadmoreview.HeaderAndFooterRecyclerViewAdapter
import com.cysalor.app.view.widgets.TitleView

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_self_pay_order.*

import org.greenrobot.eventbus.EventBus

/**
 * 自提订单提交 Fragment.
 *
 * 职责:
 * - 接收传入的 [ValidateOrder] 与商品列表，展示订单信息与支付方式
 * - 创建订单; 支持微信/支付宝支付, 可叠加账户余额抵扣
 * - 通过 [PayManager] 拉起支付
 * - 0 元订单或支付成功后跳至 [PaySuccessFragment]
 */
class SelfPayOrderFragment : CysaLorFragment() {

    /**
     * Factory used by callers; the bundle must carry the keys that initListeners reads, such as
     * shopping_cart_select_data, shopping_cart_params, self_purchase_id and self_purchase_order.
     */
    companion object {
        /** 以给定参数创建实例. */
        fun newInstance(bundle: Bundle): SelfPayOrderFragment {
            val fragment = SelfPayOrderFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /** 商品总金额. */
    private var goodsTotalPrice = 0.0
    /** 运费金额. */
    private var postage = 0.0
    /** 优惠券抵扣金额. */
    private var couponDiscount = 0.0
    /** 活动抵扣金额. */
    private var activityDiscount = 0.0
    /** 最终应付金额 = 商品 + 运费 - 优惠券 - 活动 - 余额抵扣, 最低 0. */
    private var payableTotal = 0.0
    /** 已选优惠券项 ID; 0 表示未使用优惠券. */
    private var couponItemId = 0L
    /** 余额抵扣金额; 由 [updateDeduction] 计算. */
    private var deductionAmount = 0.0
    /** 用户可用账户余额; 来自 PayApi.fetchMyBalance(). */
    private var availableBalance = 0.0
    /** 创建成功后回填的订单对象; 已创建时再次支付不重新下单. */
    private var myOrder:MyOrderResponse ?=null
    /** 自提商品关联的 SelfPurchase ID. */
    private var selfPurchaseId = 0
    /** 验证订单响应; 含 strAddress / totalPrice / activityPrice 等字段. */
    private var validateOrder:ValidateOrder?=null
    /** 从参数中读取的所选商品列表. */
    private val selectedGoods=ArrayList<ShoppingCartGood>()
    /** 商品参数列表; 用于创建订单与选择优惠券. */
    private val goodsParams = ArrayList<String>()
    private var orderNote=""
    /** 支付方式: 1-微信 2-支付宝. */
    private var payType = 1
    /**
     * Only wires the title bar's back icon, so that leaving through it asks for confirmation the
     * same way the system back key does in onBackPressedSupport.
     */
    override fun initContent(bundle: Bundle?) {
        mTitleView?.setOnLeftIconClickListener(object :TitleView.OnLeftIconClickListener{
            /**
             * 左侧返回键回调; 调用 [showLeaveDialog] 弹出离开二次确认.
             */
            override fun onClick() {
                showLeaveDialog()
            }

        })
    }

    @SuppressLint("CheckResult")
    override fun initListeners() {
        if (getArguments() != null)
        {
            // The goods list is cast straight to List<ShoppingCartGood>, so the caller must have
            // stored that type under this key.
            val tempData = getArguments()?.getSerializable("shopping_cart_select_data") as List<ShoppingCartGood>
            StringUtils.isEmpty(tempData)
            selectedGoods.addAll(tempData)
            getArguments()?.getStringArrayList("shopping_cart_params")?.run {
                goodsParams.addAll(this)
            }
            // A missing id falls back to 0, and a missing ValidateOrder leaves goodsTotalPrice and
            // activityDiscount at 0.0 in the next two lines.
            selfPurchaseId=getArguments()?.getInt("self_purchase_id", 0)?:0
            validateOrder=getArguments()?.getSerializable("self_purchase_order") as? ValidateOrder
            goodsTotalPrice=validateOrder?.totalPrice?:0.0
            activityDiscount=validateOrder?.activityPrice?:0.0
        }
        if (!StringUtils.isEmpty(selectedGoods))
        {
            // Exactly one item gets the detailed single-goods row; two or more switch to the
            // horizontal thumbnail list, whose count label and item taps open the full list.
            if (selectedGoods.size==1)
            {
                mLlMultiGoods.visibility=View.GONE
                mLlSingleGoods.visibility=View.VISIBLE
                val goods=selectedGoods.get(0)
                tv_title.text=goods.goodsName
                tv_count.text="x${goods.number}"
                var tempValue=""
                // For goodsType 1 the subtitle is the first SKU's itemVals, and it stays empty
                // when no SKU is found; any other type shows goodsDesc instead.
                if (goods.goodsType==1)
                {
                    val firstSku= CysaLorHelper.getFirstSku(goods)
                    if (!StringUtils.isEmpty(firstSku))
                    {
                        tempValue=firstSku.itemVals
                    }
                }
                else
                {
                    tempValue=goods.goodsDesc
                }
                tv_sub_title.text=tempValue
                tv_goods_price.text="¥${CysaLorHelper.formatPriceNoTrailingZero(goods.price)}"
                GlideImageLoader.loadGoodsImage(goods.goodsPic,iv_goods_img)
            }
            else
            {
                mLlMultiGoods.visibility=View.VISIBLE
                mLlSingleGoods.visibility=View.GONE
                mTvGoodsTotalNum.text=getString(R.string.goods_num_format,"${CysaLorHelper.countCartItems(false,selectedGoods)}")
                mRcvGoods.layoutManager=LinearLayoutManager(_mActivity,LinearLayoutManager.HORIZONTAL,false)
                mRcvGoods.setOnItemClickListener(object : HeaderAndFooterRecyclerViewAdapter.OnItemClickListener {
                    override fun onItemClick(holder: RecyclerView.ViewHolder?, position: Int) {
                        pushGoodsListFragment(selectedGoods)
                    }
                })
                mRcvGoods.adapter=HorizontalGoodsAdapter(_mActivity,selectedGoods)
            }
        }
        mTvGoodsTotalNum.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pushGoodsListFragment(selectedGoods)
            }
        })
        mViewEmpty.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pushGoodsListFragment(selectedGoods)
            }
        })
        // This row shows the undiscounted goods total, while the discounted figure goes to
        // mStvTotalPrice in recalculateTotal.
        mStvGoodsPrice.setRightString("¥${CysaLorHelper.formatPriceNoTrailingZero(goodsTotalPrice)}")
        mStvExpectRebate.visibility=View.GONE
        mStvIntegral.visibility=View.GONE
        mEditName.requestFocus()
        mEditName.setFocusable(true)
        mEditName.setFocusableInTouchMode(true)
        ll_note.visibility=View.VISIBLE
        mTvAddress.text=validateOrder?.strAddress
        mStvDeduction.setLeftString("可用抵扣余额¥0")
        mStvPostage.visibility = View.GONE
        // The phone field is prefilled from the logged-in user's mobile number, or left blank when
        // that number is empty.
        mEditPhone.setText(if(TextUtils.isEmpty(CysaLorHelper.getUserLoginInfo().userMobile)) "" else CysaLorHelper.getUserLoginInfo().userMobile)


        // Any toggle of the balance switch reruns recalculateTotal, so deductionAmount and
        // payableTotal always follow the switch state.
        mStvDeduction.setSwitchCheckedChangeListener(object : SuperTextView.OnSwitchCheckedChangeListener {
            /**
             * 抵扣开关切换; 触发 [recalculateTotal] 重算应付金额.
             */
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                this@SelfPayOrderFragment.recalculateTotal()
            }
        })
        // The switch inside the SuperTextView is looked up by id and hidden until the balance
        // request below reports a non-zero balance.
        val deductionSwitch = this@SelfPayOrderFragment.mStvDeduction.findViewById<Switch>(R.id.sRightSwitchId)
        deductionSwitch?.visibility = View.GONE

        // The balance arrives asynchronously; until it does, availableBalance is 0.0, so
        // updateDeduction can deduct nothing. A null returnValue also yields 0.0, which keeps the
        // switch hidden.
        PayApi.fetchMyBalance()
                .subscribe({ it ->
                    availableBalance=it.returnValue?.availableBalance?:0.0
                    mStvDeduction.setLeftString("可用抵扣余额¥${CysaLorHelper.formatPriceNoTrailingZero(availableBalance)}")
                    deductionSwitch?.visibility = if (availableBalance == 0.0) View.GONE else View.VISIBLE
                }, {}, {}) {
                    // The fourth subscribe argument receives the Disposable, which is passed to
                    // addDisposable.
                    addDisposable(it)
                }

        mStvCoupon.setRightString(getString(R.string.pl_select))
        // This first pass runs with no coupon and no deduction; for example goods 100 and activity
        // 5 show 95.
        recalculateTotal()
        mStvCoupon.setRightTvClickListener(object : SuperTextView.OnRightTvClickListener {
            override fun onClickListener() {
                val params2 = Bundle()
                params2.putStringArrayList("goodsParams", goodsParams)
                // The coupon screen is given the goods price after the activity discount, e.g. 100
                // - 5 = 95, not the payable total.
                params2.putDouble("goodsPrice", MathUtils.subtract2(goodsTotalPrice,activityDiscount))
                ActivityUtils.startActivity(params2, SelectCouponActivity::class.java)
            }
        })

        mStvPayWechat.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView) {
                payType = 1
                mStvPayWechat.rightIconIV.visibility = View.VISIBLE
                mStvPayAli.rightIconIV.visibility = View.GONE
            }
        })

        // Only the Alipay tick is hidden at start, which matches the default payType of 1.
        mStvPayAli.rightIconIV.visibility = View.GONE
        mStvPayAli.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(superTextView: SuperTextView) {
                payType = 2
                mStvPayWechat.rightIconIV.visibility = View.GONE
                mStvPayAli.rightIconIV.visibility = View.VISIBLE
            }
        })

        // throttleFirst drops further taps within one second of the first, so a double tap cannot
        // start two submissions. Name, then phone presence, then phone format are checked in that
        // order, and each failure shows a toast and stops before submitOrder.
        RxView.clicks(mTvPayOrder)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe({ it ->
                    if (StringUtils.isEmpty(mEditName.text.toString())) {
                        ToastUtils.showShort("请输入取货人姓名")
                        return@subscribe
                    }
                    if (StringUtils.isEmpty(mEditPhone.text.toString())) {
                        ToastUtils.showShort("请输入手机号")
                        return@subscribe
                    }
                    if (!RegexUtils.isMobileExact(mEditPhone.text.toString())) {
                        ToastUtils.showShort("请输入正确的手机号")
                        return@subscribe
                    }
                    submitOrder()
                })
    }

    /**
     * 提交自提订单并按支付方式拉起支付.
     *
     * 1. 仅当 [myOrder] == null 才调 createSelfPurchaseOrder 创建; 已创建则直接复用
     * 2. 错误码 10002 -> 弹地址选择对话框; 否则保存订单
     * 3. 0 元订单 -> 直接 PaySuccessFragment; 应付为 0 且开启余额抵扣 -> createAccountPayOrder
     * 4. 否则按 payType 调 createWeixinOrder / createAlipayOrder (开启抵扣时附带抵扣金额)
     */
    @SuppressLint("CheckResult")
    private fun submitOrder()
    {
        // Starting from just("") defers the create-or-reuse decision into flatMap, so it is made
        // when the chain is subscribed, not when it is built.
        var orderResultObservable = Observable.just("")
                .flatMap(Function<String, Observable<out BaseResponse<*>>>
                { it ->
                    if (myOrder == null) {
                        //create
                        val addressId = goodsParams.get(0)
                        // goodsParams must hold at least three entries, read by position as
                        // address id, cart type and goods description.
                        val buyCartType = goodsParams.get(1)
                        val goodsDesc = goodsParams.get(2)
                        val giftId = selfPurchaseId
                        val bookName=mEditName.text.toString()
                        val bookPhone=mEditPhone.text.toString()
                        val couponItemID = couponItemId
                        val bothOrderNo = ""
                        val originOrderId = ""
                        OrderApi.createSelfPurchaseOrder(addressId, buyCartType,goodsDesc,giftId, bookName,bookPhone,couponItemID,bothOrderNo,originOrderId,mEditNote.text.toString())
                    } else {
                        // A reused order is wrapped in a successful BaseResponse with errorCode
                        // "0", so the next stage treats it exactly like a fresh creation result.
                        Observable.create(io.reactivex.ObservableOnSubscribe<BaseResponse<*>> { subscriber ->
                            subscriber.onNext(BaseResponse(true, "", "0", myOrder))
                            subscriber.onComplete()
                        })
                    }

                })

        var paymentOrderObservable = orderResultObservable
                .flatMap(Function<BaseResponse<*>, Observable<out BaseResponse<*>>>
                { it ->
                    if (it.errorCode == "10002") {
                        showSelectAddressDialog()
                        Observable.empty()
                    } else if (it.returnValue == null) {
                        ToastUtils.showShort(getText(R.string.pay_failed))
                        Observable.empty()
                    } else {
                        if(myOrder == null)
                            // Event 1443 carries selfPurchaseId and is posted only when the order
                            // was created in this call, not when a cached order is reused.
                            EventBus.getDefault().post(EventMessage(1443, selfPurchaseId.toLong()))
                        myOrder = it.returnValue as MyOrderResponse?
                        if (myOrder?.paymentPrice == 0.0) {
                            // If the server reports a payment price of 0.0, the success page opens
                            // directly and no payment order is requested.
                            start(PaySuccessFragment.newInstance(myOrder?.orderId ?: 0,true))
                            Observable.empty()
                        } else {
                            // A local payableTotal of 0.0 with the switch on means the balance
                            // covers everything; for example base 85 with balance 200 gives
                            // deduction 85 and payable 0, which leads to the balance-only payment
                            // request.
                            if (payableTotal == 0.0 && mStvDeduction.switchIsChecked) {
                                PayApi.createAccountPayOrder(0, myOrder?.paymentPrice ?: 0.0, null, myOrder?.orderId ?: 0, myOrder?.orderNo)
                            } else {
                                // With partial deduction, deductionAmount (e.g. 50 of a base of
                                // 85) goes along with the WeChat or Alipay request, while the
                                // amount sent is still the server's paymentPrice.
                                if (payableTotal != 0.0 && mStvDeduction.switchIsChecked) {
                                    if (payType == 1 && PayManager.isWxAvailable()) {
                                        PayApi.createWeixinOrder(0, myOrder?.paymentPrice ?: 0.0, deductionAmount, myOrder?.orderId ?: 0, myOrder?.orderNo)
                                    } else if (payType == 1 && !PayManager.isWxAvailable()) {
                                        // When WeChat is selected but not available, the chain
                                        // ends empty, and the only visible effect is the progress
                                        // dialog opening and closing.
                                        Observable.empty()
                                    } else {
                                        PayApi.createAlipayOrder(0, myOrder?.paymentPrice ?: 0.0, deductionAmount, myOrder?.orderId ?: 0, myOrder?.orderNo)
                                    }
                                } else {
                                    if (payType == 1 && PayManager.isWxAvailable()) {
                                        // return@Function and the plain branch value above are
                                        // equivalent here; both become the flatMap result.
                                        return@Function PayApi.createWeixinOrder(0, myOrder?.paymentPrice
                                                ?: 0.0, null, myOrder?.orderId ?: 0, myOrder?.orderNo)
                                    } else if (payType == 1 && !PayManager.isWxAvailable()) {
                                        Observable.empty()
                                    } else {
                                        return@Function PayApi.createAlipayOrder(0, myOrder?.paymentPrice
                                                ?: 0.0, null, myOrder?.orderId ?: 0, myOrder?.orderNo)
                                    }
                                }
                            }
                        }
                    }
                })


        // doOnSubscribe and doOnTerminate bracket the whole chain, so the progress dialog is
        // dismissed on completion or error; the host activity must be a CysaLorActivity for these
        // casts.
        paymentOrderObservable
                .doOnSubscribe({
                    (_mActivity as CysaLorActivity).showProgress("")
                })
                .doOnTerminate({
                    (_mActivity as CysaLorActivity).dismissProgress()
                })
                .subscribe(object : Consumer<Any> {
                    // Only BaseResponse values are handled: a WXPay return value goes to the
                    // WeChat SDK, and a String return value goes through the Alipay branch below.
                    override fun accept(it: Any) {
                        if (it is BaseResponse<*>) {
                            if (it.returnValue is WXPay) {
                                //wechat
                                PayManager.payWeChat(it.returnValue as WXPay)
                            } else if (it.returnValue is String) {
                                //alipay
                                var returnValue = it.returnValue as String
                                // A string containing "app_id" is passed to the Alipay flow.
                                // Success posts 768, while failure or cancel posts 1428; both
                                // codes are handled in handleResultCode of this class.
                                if (returnValue.contains("app_id")) {
                                    PayManager.create(_mActivity as Activity, returnValue as String).pay(object : PayCallback {
                                        override fun onProcessing() {

                                        }

                                        override fun onSuccess() {
                                            ToastDialogShower.showSuccess(_mActivity, getString(R.string.pay_success)) {
                                                EventBus.getDefault().post(EventMessage<Any>(768))
                                            }
                                        }

                                        override fun onFailure() {
                                            ToastDialogShower.showFailWithCallback(_mActivity, getString(R.string.pay_failed)) {
                                                EventBus.getDefault().post(EventMessage<Any>(1428))
                                            }
                                        }

                                        override fun onCancel() {
                                            ToastDialogShower.showFailWithCallback(_mActivity, getString(R.string.pay_cancel)) {
                                                EventBus.getDefault().post(EventMessage<Any>(1428))
                                            }
                                        }

                                    })
                                } else {
                                    // Any other string reply posts 768 directly, which
                                    // handleResultCode turns into opening PaySuccessFragment.
                                    EventBus.getDefault().post(EventMessage<Any>(768))
                                }
                            }
                        }

                    }
                }, {}, {}) {
                    // This Disposable also goes to addDisposable, like the balance request.
                    addDisposable(it)
                }
    }

    /**
     * 弹出"选择收货地址"提示对话框.
     *
     * 在 [submitOrder] 收到 errorCode == "10002" 时展示,
     * 中键点击跳转 [navigateToAddress].
     */
    private fun showSelectAddressDialog()
    {
        val dialog= CommonDialog.createWithMiddle(getString(R.string.go_sel_address),
                getString(R.string.address_not_express))
        // The dialog cannot be dismissed by back or outside touch, so only the middle button
        // closes it, after opening the address page.
        dialog.setDialogCancelable(false)
        dialog.setOnButtonClickListener(object : CommonDialog.ButtonClickListener {
            override fun onRightClick() {
            }

            override fun onLeftClick() {
            }

            override fun onMiddleClick() {
                navigateToAddress()
                dialog.dismiss()
            }


        })
        // fragmentManager is force-unwrapped, so this must run while the fragment is attached.
        dialog.show(fragmentManager!!, "address")
    }

    /**
     * 跳至收货地址页.
     */
    private fun navigateToAddress()
    {
        start(ReceiveAddressFragment.newInstance(true))
    }

    /**
     * 根据商品、运费、优惠券、活动、余额开关状态重算余额抵扣金额.
     *
     * 算法:
     * 1. base = 商品 + 运费 - 优惠券 - 活动
     * 2. base <= 0 -> deductionAmount = 0, 关闭余额开关
     * 3. 余额足够 -> deductionAmount = base (全额抵扣)
     * 4. 余额不足 -> deductionAmount = availableBalance (能用多少抵多少)
     */
    private fun updateDeduction() {

        // The base is goods + postage - coupon - activity; for example 100 + 0 - 10 - 5 = 85. A
        // base of 0 or less stops here with no deduction.
        var deductionTempValue = MathUtils.subtract2(MathUtils.subtract2(MathUtils.add2(goodsTotalPrice, postage), couponDiscount),activityDiscount)
        if (deductionTempValue <= 0) {
            deductionAmount = 0.0
            mStvDeduction.switchIsChecked
            // Forces the switch off when there is nothing left to deduct.
            mStvDeduction.setSwitchIsChecked(false)
            return
        }

        // With the switch on and a base of 85, a balance of 200 deducts 85, a balance of 50
        // deducts 50, and with the switch off the deduction is 0.0.
        deductionAmount = if (mStvDeduction.switchIsChecked && availableBalance >= deductionTempValue) {
            deductionTempValue
        } else if (mStvDeduction.switchIsChecked && availableBalance < deductionTempValue) {
            availableBalance
        } else {
            0.0
        }

    }

    /**
     * 重新计算"实付金额"并刷新 UI.
     *
     * 1. 调用 [updateDeduction] 更新余额抵扣金额
     * 2. payableTotal = 商品 + 邮费 - 优惠券 - 活动 - 余额抵扣 (最低 0)
     * 3. 更新提交按钮旁的"共N件, 总计¥X"文字 (富文本, 件数/金额分别变色)
     */
    private fun recalculateTotal() {
        updateDeduction()
        // The subtractions run in a fixed order through MathUtils helpers; for example 100 + 0 -
        // 10 - 5 - 50 = 35.
        payableTotal = MathUtils.add2(goodsTotalPrice, postage)
        payableTotal = MathUtils.subtract2(payableTotal, couponDiscount)
        payableTotal = MathUtils.subtract2(payableTotal, activityDiscount)
        payableTotal = MathUtils.subtract2(payableTotal, deductionAmount)
        // The clamp keeps the shown and submitted total from going negative, for instance when a
        // fixed coupon exceeds the goods price.
        if (payableTotal < 0) {
            payableTotal = 0.0
        }
        mStvTotalPrice.setRightString("¥${CysaLorHelper.formatPriceNoTrailingZero(payableTotal)}")
        // The summary text has two spans, the item count in one colour and the amount in another,
        // both at 14 in the unit the true flag selects.
        mTvNumPay.text = SpanUtils()
                .append("共${CysaLorHelper.countCartItems(false,selectedGoods)}件，总计")
                .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_333333)).setFontSize(14, true)
                .append("¥${CysaLorHelper.formatPriceNoTrailingZero(payableTotal)}")
                .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_title_view_bg)).setFontSize(14, true)
                .create()
    }

    /**
     * 处理全局 EventBus 事件.
     *
     * 支持:
     * - 768: 跳转 PaySuccessFragment
     * - 1428: 跳转订单详情并结束页面
     * - 1437: 选券变更; 重算金额
     */
    override fun handleResultCode(msg: EventMessage<*>?) {
        super.handleResultCode(msg)
        // A null message matches no branch, so only the base class handling runs.
        when (msg?.code) {
            768 -> {

                // If no order has been created yet, order id 0 is passed to the success page.
                start( PaySuccessFragment.newInstance(myOrder?.orderId?:0,true))
            }
            1428 ->{
                finishToOrderDetail()
            }
            1437 -> {
                // The event data is the chosen CouponResponse, or null when the coupon is cleared;
                // both paths end in recalculateTotal so the deduction and total are refreshed.
                val couponInfo = msg.data as CouponResponse?
                if (couponInfo != null)
                {
                    couponItemId = couponInfo.couponsItemId
                    couponDiscount = calculateCouponDiscount(couponInfo)
                    mStvCoupon.setRightString(couponInfo.couponsName)
                    recalculateTotal()
                }
                else
                {
                    // Resetting couponItemId to 0 means the next order creation is sent without a
                    // coupon item.
                    couponItemId = 0
                    couponDiscount = 0.0
                    mStvCoupon.setRightString(getString(R.string.pl_select))
                    recalculateTotal()
                }

            }
        }
    }

    /**
     * 根据优惠券类型与限制范围计算抵扣金额.
     *
     * 限制范围:
     * - couponsLimit 0: 商品金额减活动金额
     * - couponsLimit 1: 指定品类 - sumAmountByClassify
     * - couponsLimit 2: 指定商品 - sumCouponGoodsAmount
     *
     * 类型:
     * - couponsType 0 (固定金额): 直接用 couponsVal
     * - 其他 (折扣): 按 (1 - couponsVal/100) 折算
     */
    private fun calculateCouponDiscount(couponInfo:CouponResponse):Double{
        //0-通用 1-指定品类 2-指定商品
        val limitAmount = when (couponInfo.couponsLimit) {
            // The coupon base depends on couponsLimit; any value other than 0, 1 or 2 gives a base
            // of 0.0, so a percentage coupon then discounts nothing.
            0 -> MathUtils.subtract2(goodsTotalPrice, activityDiscount)
            1 -> CysaLorHelper.sumAmountByClassify(selectedGoods,couponInfo.couponsLimitNote)
            2 -> CysaLorHelper.sumCouponGoodsAmount(selectedGoods,couponInfo.couponsGoods)
            else -> 0.0
        }
        // A fixed coupon returns couponsVal unchanged, e.g. 10. Otherwise couponsVal is read as
        // the percent still paid: with a base of 95 and couponsVal 80, the discount is 95 × (1 -
        // 0.8) = 19.
        val reducedTotal = if(couponInfo.couponsType == 0) couponInfo.couponsVal else MathUtils.multiply2(limitAmount,
                MathUtils.subtract2(1.0,MathUtils.multiply2(0.01,couponInfo.couponsVal)))
        // The result is rounded HALF_UP to two decimals, so 18.995 becomes 19.0.
        return BigDecimal(reducedTotal).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * 跳转订单详情并结束当前 Activity.
     *
     * 通过 [ThreadUtils.postToUiDelayed] 延后 100ms 执行.
     */
    private fun finishToOrderDetail() {
        // The order detail opens and the activity finishes together, 100 ms after the call, on the
        // UI thread.
        ThreadUtils.postToUiDelayed(Runnable {
            CysaLorHelper.openOrderDetail(_mActivity as Activity, myOrder?.orderId?:0, false)
            _mActivity.finish()
        },100)
    }

    /**
     * 弹出离开确认对话框.
     *
     * 按钮:
     * - 离开: 已创建订单时发送事件, 并 finish Activity
     * - 继续: 关闭对话框回到订单页
     */
    private fun showLeaveDialog() {
        val dialog= CommonDialog.createWithButtons(getString(R.string.leave),
                getString(R.string.go_on),
                getString(R.string.coupon_not_wait))
        dialog.setOnButtonClickListener(object : CommonDialog.ButtonClickListener{
            override fun onLeftClick() {
                // Event 1431 is posted only when an order already exists, so leaving before
                // creating one posts nothing.
                if (myOrder != null) {
                    EventBus.getDefault().post(EventMessage<Any>(1431))
                }
                _mActivity.finish()
            }

            override fun onRightClick() {
                dialog.dismiss()
            }

            override fun onMiddleClick() {
            }
        })
        // The tag "confirm_leave" names this dialog within the fragment manager.
        dialog.show(fragmentManager,"confirm_leave")
    }

    /**
     * 拦截系统返回键; 总是弹出离开确认对话框, 阻止直接 pop Fragment.
     */
    override fun onBackPressedSupport(): Boolean {
        showLeaveDialog()
        // Returning true consumes the back press, so the fragment is never popped without the
        // dialog.
        return true
    }

    /**
     * 跳转至 [PayOrderGoodsListFragment] 全屏展示选中商品列表.
     *
     * @param selectData ShoppingCartGood 列表
     */
    private fun pushGoodsListFragment(selectData:List<ShoppingCartGood>)
    {
        val params = Bundle()
        // The cast works for the ArrayList held in selectedGoods, which is the list both call
        // sites pass in.
        params.putSerializable("shopping_cart_select_data", selectData as Serializable)
        start(PayOrderGoodsListFragment.newInstance(params))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The layout set here supplies the synthetic view references used throughout, such as
     * mEditName and mTvPayOrder.
     */
    override fun getLayoutId(): Int = R.layout.fragment_self_pay_order

    override fun releaseResources() {
    }


}
