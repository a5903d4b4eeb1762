/*
 * Shows the details of one group-buy order and wires its action buttons. initContent reads a
 * SpellGroupDetails and a MyOrderResponse from the arguments, and initData reads those fields, so
 * they must be set first. initData fills the order rows, the goods list and the balance paid
 * (parsed from a JSON string), then switches on the group status to choose the header, status
 * text, countdown and visible buttons. It also subscribes throttled click handlers for customer
 * service, logistics and sharing. A CountdownView kept in a field ticks the remaining time and is
 * stopped in onDestroyView.
 */
package com.cysalor.app.feature.ui.fragment.group

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.blankj.utilcode.util.SpanUtils
import com.taldavio.utils.DateUtils
import com.taldavio.utils.StringUtils
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.backorder.AliCloudService
import com.cysalor.app.data.entity.response.group.SpellGroupDetails
import com.cysalor.app.data.entity.response.me.MyOrderResponse
import com.cysalor.app.data.entity.response.me.PaymentInfo
import com.cysalor.app.data.http.api.OrderApi
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.adapter.shoppingcart.OrderDetailsGoodsAdapter
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.LogicCodeBlock
import com.cysalor.app.view.countdown.CountdownView

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_groupon_order_details.*

import java.util.concurrent.TimeUnit

/**
 * 拼团订单详情
 */
class GrouponOrderDetailsFragment : CysaLorFragment() {

    /**
     * Read from the "open_groupon_info" argument; when null, the status switch in initData matches
     * no branch and the group views keep their layout state.
     */
    private var spellGroupDetails: SpellGroupDetails? = null
    private var orderResponse: MyOrderResponse? = null
    /**
     * Set only when showCountdown starts a timer, which happens when the remaining time is
     * non-zero, so that onDestroyView can stop it.
     */
    private var countdownView: CountdownView? = null

    companion object {

        /**
         * The bundle is expected to hold Serializable values under "open_groupon_info" and
         * "order_response", which initContent reads.
         */
        fun newInstance(bundle: Bundle): GrouponOrderDetailsFragment {
            val fragment = GrouponOrderDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_groupon_order_details
    }

    override fun initContent(bundle: Bundle?) {

        // A missing key yields null through the nullable cast, but a value of another type throws
        // ClassCastException.
        spellGroupDetails = arguments?.getSerializable("open_groupon_info") as SpellGroupDetails?
        orderResponse = arguments?.getSerializable("order_response") as MyOrderResponse?

    }

    override fun initViews() {

    }

    override fun initData() {
        // A null order or price shows ¥ with the formatted 0.0.
        mStvTotalPrice.setRightString("¥" + CysaLorHelper.formatPriceNoTrailingZero(orderResponse?.paymentPrice ?: 0.0))
        mStvAddress.setLeftTopString("${orderResponse?.adName}  " +
                orderResponse?.adPhone)
        mStvAddress.setLeftBottomString(orderResponse?.strAddress)

        // The expected rebate row shows only for user level 2, yet its text is set for every user.
        mStvExpectRebate.visibility =
                if (CysaLorHelper.getUserLevel() == 2) View.VISIBLE else View.GONE
        mStvExpectRebate.setRightString("+¥"
                + CysaLorHelper.formatPriceNoTrailingZero(orderResponse?.decVal1 ?: 0.0))

        // Only level-2 users with orderType 10 see the bean count; everyone else sees the score
        // under the integral label.
        if (CysaLorHelper.getUserLevel() == 2 && orderResponse != null && orderResponse!!.orderType == 10) {
            mStvIntegral.setLeftString(getString(R.string.bean))
            mStvIntegral.setRightString("+" + orderResponse?.jimiBean)
        } else {
            mStvIntegral.setLeftString(getString(R.string.integral))
            mStvIntegral.setRightString("+" + orderResponse?.score)
        }

        mStvOrderNo.setRightString(orderResponse?.orderNo)
        // A null creation time is formatted as 0L.
        mStvOrderTime.setRightString(DateUtils.format(orderResponse?.createdDtm
                ?: 0L, "yyyy-MM-dd HH:mm:ss"))
        val mOrderDetailsProductAdapter = OrderDetailsGoodsAdapter(_mActivity, orderResponse?.orderItem)
        // Vertical scrolling is turned off, so the goods list never scrolls by itself and lays out
        // all its items.
        rcv_item_order.layoutManager = object : LinearLayoutManager(_mActivity) {
            /**
             * 禁止RecyclerView滚动
             *
             * @return false
             */
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rcv_item_order.adapter = mOrderDetailsProductAdapter

        // paymentBack holds JSON; the balance row is filled only when it is non-empty. Any missing
        // level down to account falls back to 0.0.
        if (!StringUtils.isEmpty(orderResponse?.paymentBack)) {
            val paymentInfo = Gson().fromJson(orderResponse?.paymentBack, PaymentInfo::class.java)
            mStvBalance.setRightString("-¥" + CysaLorHelper.formatPriceNoTrailingZero(paymentInfo?.payItems?.account?.toDouble()
                    ?: 0.0))
        }

        // The status texts mark 0 as waiting for members, 1 as formed and 2 as failed; any other
        // value or a null group runs no branch.
        when (spellGroupDetails?.statusCode) {
            0 -> {
                // Takes the avatar of the first entry, so grouponOpenItemList must be non-empty or
                // this throws.
                GlideImageLoader.loadAvatar(spellGroupDetails!!.grouponOpenItemList[0].userPic, mIvGrouponHead)
                // The missing count is memberCount minus joinCount, e.g. 5 and 2 give 还差3人成团, with
                // the 3 in the highlight color.
                mTvGrouponNum.text = SpanUtils().append("还差")
                        .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_000000))
                        .append("${spellGroupDetails!!.memberCount - spellGroupDetails!!.joinCount}")
                        .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_title_view_bg))
                        .append("人成团")
                        .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_000000))
                        .create()
                tv_order_status.text = "待成团"
                // The remaining time is the server's expiry minus the server's current time, so
                // the device clock plays no part; a null current time counts as 0.
                val endTimeMillis = spellGroupDetails?.let { it.expireDateTime - (spellGroupDetails?.curDateTime
                        ?: 0) } ?: 0L
                // If the difference is 0, only static text is shown and no timer starts.
                showCountdown(endTimeMillis, "后结束")
                mRlGrouponInfo.visibility = View.VISIBLE
                ll_bottom_button_bar.visibility = View.VISIBLE
                tv_after_sale_service.visibility = View.GONE
                tv_logistics_info.visibility = View.GONE
                tv_contact_server.visibility = View.VISIBLE
                tv_cancel_order.visibility = View.GONE
                tv_invite_friends.visibility = View.VISIBLE

            }
            1 ->{


                mTvGrouponNum.text = SpanUtils()
                        .append(spellGroupDetails!!.memberCount.toString() + "人团")
                        .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_000000))
                        .create()
                GlideImageLoader.loadAvatar(spellGroupDetails!!.grouponOpenItemList[0].userPic, mIvGrouponHead)
                // Statuses 1 and 2 start no countdown; both add 15dp of top padding to the status
                // text.
                tv_order_status.setPadding(0, CysaLorHelper.dpToPx(15f), 0, 0)
                mRlGrouponInfo.visibility = View.VISIBLE
                mTvJoin.visibility = View.GONE
                ll_bottom_button_bar.visibility = View.VISIBLE

                tv_after_sale_service.visibility = View.GONE
                tv_cancel_order.visibility = View.GONE
                tv_invite_friends.visibility = View.GONE
                // orderCode 4, 5 and 6 set the status text; any other code leaves the status text
                // and the logistics and contact buttons as the layout has them.
                when (orderResponse?.orderCode) {
                    4 -> {//已支付，待出库
                        tv_order_status.text = "已成团，出库中"
                        tv_logistics_info.visibility = View.GONE

                        tv_contact_server.visibility = View.VISIBLE
                    }
                    5 -> {//待收货
                        tv_order_status.text = "待收货"
                        tv_logistics_info.visibility = View.VISIBLE
                        tv_contact_server.visibility = View.VISIBLE
                    }
                    6 -> {
                        tv_order_status.text = "已完成"
                        tv_logistics_info.visibility = View.GONE
                        tv_contact_server.visibility = View.VISIBLE
                    }
                }
            }


            2 ->{//拼团失败

                mTvGrouponNum.text = SpanUtils().append("还差")
                        .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_000000))
                        .append("${spellGroupDetails!!.memberCount - spellGroupDetails!!.joinCount}")
                        .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_title_view_bg))
                        .append("人成团")
                        .setForegroundColor(ContextCompat.getColor(_mActivity, R.color.color_000000))
                        .create()
                GlideImageLoader.loadAvatar(spellGroupDetails!!.grouponOpenItemList[0].userPic, mIvGrouponHead)
                tv_order_status.text = "拼团失败"
                tv_order_status.setPadding(0, CysaLorHelper.dpToPx(15f), 0, 0)
                mRlGrouponInfo.visibility = View.VISIBLE
                mTvJoin.visibility = View.GONE
                // The whole bottom bar is hidden, so none of its buttons can be reached in a
                // failed group.
                ll_bottom_button_bar.visibility = View.GONE
            }

        }


        // throttleFirst lets only the first tap in each one-second window through, and this also
        // holds for the other buttons.
        RxView.clicks(tv_contact_server).throttleFirst(1,
                TimeUnit.SECONDS).subscribe { o ->
            val isLoggedIn = CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.CustomerService.value)

            // When login is still needed, a listener is set on the LogicCodeBlock instance, and
            // any state change it reports then runs the request whatever the state value.
            if (isLoggedIn) {
                sendRefundRequest()
            } else {
                LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                    override fun onStateChanged(state: Int) {
                        sendRefundRequest()
                    }
                })
            }
        }

        // Assumes the button's context is an Activity, since openLogistics is given it cast as
        // one.
        RxView.clicks(tv_logistics_info).throttleFirst(1,
                TimeUnit.SECONDS).subscribe { o ->
            CysaLorHelper.openLogistics(tv_logistics_info.context as Activity,
                    orderResponse)

        }

        // Invite and join open the same share dialog; the link is built from grouponId (0 when
        // null) and the order number.
        RxView.clicks(tv_invite_friends).throttleFirst(1,
                TimeUnit.SECONDS).subscribe { o ->
            CysaLorHelper.showShareDialog(fragmentManager, 1, 0.0, "正在拼团！" + "${spellGroupDetails?.goodsName}",
                    "进来看看吧~", CysaLorHelper.toFullJossUrl(spellGroupDetails?.goodsPic), null, null,
                    CysaLorHelper.getGrouponOpenShareUrl(spellGroupDetails?.grouponId
                            ?: 0, orderResponse?.orderNo))
        }
        RxView.clicks(mTvJoin).throttleFirst(1, TimeUnit.SECONDS).subscribe { o ->
            CysaLorHelper.showShareDialog(fragmentManager, 1, 0.0, "正在拼团！" + "${spellGroupDetails?.goodsName}",
                    "进来看看吧~", CysaLorHelper.toFullJossUrl(spellGroupDetails?.goodsPic), null, null,
                    CysaLorHelper.getGrouponOpenShareUrl(spellGroupDetails?.grouponId
                            ?: 0, orderResponse?.orderNo))
        }

    }

    /**
     * 获取客服信息并打开客服页面
     */
    private fun sendRefundRequest() {
        // Fetches the customer-service key for this order and opens the page built from cinfo and
        // key. A progress dialog shows on subscribe and is dismissed on terminate. Errors are
        // ignored, and the disposable goes to addDisposable. _mActivity must be a CysaLorActivity
        // for the casts.
        OrderApi.fetchAliKeFuKeyByOrderId(orderResponse?.orderId ?: 0, orderResponse?.orderNo,
                orderResponse?.totalPrice ?: 0.0).doOnSubscribe(Consumer<Disposable> {
            (_mActivity as CysaLorActivity).showProgress("")
        }).doOnTerminate(Action { (_mActivity as CysaLorActivity).dismissProgress() }).subscribe(Consumer<BaseResponse<AliCloudService>> { baseResponse ->
            CysaLorHelper.openWebUrl(_mActivity, CysaLorHelper.buildCustomerServiceUrl(baseResponse.returnValue
                    ?.cinfo, baseResponse.returnValue?.key))
        },
                Consumer<Throwable> { },
                Action { }, Consumer<Disposable> { disposable -> addDisposable(disposable) })
    }

    /**
     * The first text is written at once, so it shows even when no timer runs.
     */
    private fun showCountdown(endTimeMillis: Long, suffix: String) {
        tv_order_time.text = CysaLorHelper.formatCountdown(endTimeMillis) + suffix
        if (endTimeMillis == 0L) {
            return
        }

        // The view is never attached to a layout and serves only as a timer whose ticks rewrite
        // tv_order_time.
        CountdownView(_mActivity).let { countdownView ->
            this.countdownView = countdownView
            countdownView.start(endTimeMillis)
            // Ticks arrive every 1000 ms; the null check skips updates once the synthetic view
            // lookup finds no view.
            countdownView.setOnTickListener(1000, object : CountdownView.TickListener {
                override fun onTick(view: CountdownView?, endTimeMillis: Long) {
                    if (tv_order_time != null) {
                        tv_order_time.text = CysaLorHelper
                                .formatCountdown(endTimeMillis) + suffix
                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping here ends the ticks once the view is gone; when no countdown was started the
        // field is null and nothing happens.
        countdownView?.stop()
    }

}
