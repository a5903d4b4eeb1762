/*
 * Renders coupon cards and lets the user claim one. Each card's drawables and text colours come
 * from couponStyle: 1 gives the red set, and any other value gives the gray set. convert shows the
 * face value, usage threshold and validity, and works out the claim button's state from
 * couponsNumber, getNumber and receiveNum. A throttled tap calls receiveCoupon, which sends the
 * claim request, or waits for login when the check fails. A successful claim changes the bound
 * item and refreshes the list so the button is redrawn.
 */
package com.cysalor.app.feature.ui.adapter.me

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.taldavio.utils.EventMessage
import com.taldavio.utils.MathUtils
import com.jakewharton.rxbinding2.view.RxView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.TakeCoupon
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.base.model.HttpResponse
import com.cysalor.app.data.http.callback.DialogCallback
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.LogicCodeBlock

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * 优惠券适配器
 * @param showReceiveButton 是否显示领取按钮
 * @param couponStyle 颜色样式(1为红色，其它为灰色)
 */
class CouponNewAdapter(
    c: Context,
    data: MutableList<TakeCoupon>,
    private val showReceiveButton: Boolean,
    private val couponStyle: Int
) : QuickRcvAdapter<TakeCoupon>(c, data, R.layout.item_coupon_new) {
    /**
     * Claims one coupon by couponsId. On success it sets receiveNum to 1 on the item itself and
     * redraws every row, so convert disables the button and shows 已领取. It then posts an
     * EventMessage with code 1434 on the default EventBus.
     */
    private fun receiveCoupon(coupons: TakeCoupon) {
        if (CysaLorHelper.ensureLoggedInWithCode(LogicCodeBlock.LogicState.ReceiveCoupon.value)) {
            ApiRequests.receiveCoupons(context, coupons.couponsId,
                object : DialogCallback<BaseResponse<Unit>>(context) {
                    override fun onSuccess(response: HttpResponse<BaseResponse<Unit>>?) {
                        ToastUtils.showShort(context.getString(R.string.take_suc))
                        coupons.receiveNum = 1
                        notifyDataSetChanged()
                        org.greenrobot.eventbus.EventBus.getDefault().post(EventMessage<Any>(1434))
                    }
                })
        } else {
            // When the login check returns false, this listener calls receiveCoupon again on the
            // next state change, and that call repeats the check before any request is sent.
            LogicCodeBlock.getInstance().setListener(object : LogicCodeBlock.LogicStateListener {
                override fun onStateChanged(newState: Int) {
                    receiveCoupon(coupons)
                }
            })
        }
    }

    /**
     * 绑定优惠券数据
     */
    override fun convert(holder: QuickRcvHolder, position: Int, coupons: TakeCoupon) {
        val colorMain = couponStyle

        val llLeft = holder.getView<LinearLayout>(R.id.mLlLeft)
        val llRight = holder.getView<LinearLayout>(R.id.mLlRight)
        val tvCouponValue = holder.getView<TextView>(R.id.mTvCouponValue)
        val tvCouponUseValue = holder.getView<TextView>(R.id.mTvCouponUseValue)
        val tvCouponUseGoods = holder.getView<TextView>(R.id.mTvCouponUseGoods)
        val tvCouponUseDate = holder.getView<TextView>(R.id.mTvCouponUseDate)
        val tvReceive = holder.getView<TextView>(R.id.mTvReceive)

        llLeft.setBackgroundResource(
            if (colorMain == 1) R.drawable.bg_coupon_red_left else R.drawable.bg_coupon_gray_left
        )
        llRight.setBackgroundResource(
            if (colorMain == 1) R.drawable.bg_coupon_red_right else R.drawable.bg_coupon_gray_right
        )
        tvReceive.visibility = if (showReceiveButton) View.VISIBLE else View.GONE
        //重设宽度
        llLeft.layoutParams.width =
            ((CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(20f)) * 0.267).toInt()
        // Both halves split the screen width minus 20dp in a 0.267 to 0.733 ratio. With a 1080px
        // screen and 60px for 20dp, the left half gets (1020 × 0.267).toInt() = 272 and the right
        // half gets (1020 × 0.733).toInt() = 747.
        llRight.layoutParams.width =
            ((CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(20f)) * 0.733).toInt()
        //优惠券面额
        if (coupons.couponsType == 1) {//折扣券
            // couponsType 1 is a discount coupon: couponsVal is passed to MathUtils.divide2 with
            // 10.0, then to the no-trailing-zero formatter, and 折 follows at the smaller size 14.
            // Both spans use the style colour.
            val discountPriceText = SpanUtils()
                .append(
                    CysaLorHelper.formatPriceNoTrailingZero(
                        MathUtils.divide2(
                            coupons.couponsVal,
                            10.0
                        )
                    )
                )
                .setForegroundColor(
                    ContextCompat.getColor(
                        context, if (colorMain == 1)
                            R.color.color_title_view_bg else R.color.color_999999
                    )
                )
                .setFontSize(30, true)
                .append("折")
                .setForegroundColor(
                    ContextCompat.getColor(
                        context, if (colorMain == 1)
                            R.color.color_title_view_bg else R.color.color_999999
                    )
                )
                .setFontSize(14, true)
                .create()
            tvCouponValue.text = discountPriceText
        } else {
            // Any other couponsType shows a cash amount: ¥ at size 14, then couponsVal cut down by
            // toInt at size 30, so 9.9 shows as 9.
            val priceText = SpanUtils()
                .append("¥")
                .setForegroundColor(
                    ContextCompat.getColor(
                        context, if (colorMain == 1)
                            R.color.color_title_view_bg else R.color.color_999999
                    )
                )
                .setFontSize(14, true)
                .append(coupons.couponsVal.toInt().toString())
                .setForegroundColor(
                    ContextCompat.getColor(
                        context, if (colorMain == 1)
                            R.color.color_title_view_bg else R.color.color_999999
                    )
                )
                .setFontSize(30, true)
                .create()
            tvCouponValue.text = priceText
        }
        //使用门槛
        tvCouponUseValue.text = "满" + coupons.couponsLimitPrice.toInt() + "可用"
        // The threshold text above also cuts couponsLimitPrice with toInt, so 99.5 reads 满99可用.
        // Its colour follows the style: 666666 for red cards and 999999 otherwise.
        tvCouponUseValue.setTextColor(
            ContextCompat.getColor(
                context, if (colorMain == 1)
                    R.color.color_666666 else R.color.color_999999
            )
        )
        tvCouponUseGoods.text = coupons.couponsName
        tvCouponUseGoods.setTextColor(
            ContextCompat.getColor(
                context, if (colorMain == 1)
                    R.color.color_666666 else R.color.color_999999
            )
        )
        //有效期
        tvCouponUseDate.text = if (showReceiveButton && coupons.dayLimit == 1)
            // The day-count label is used only when the claim button is shown and dayLimit is 1.
            // Every other case prints beginDay and endDay as yyyy.MM.dd-yyyy.MM.dd.
            context.getString(R.string.day_limit_format, coupons.dayNumber.toString())
        else
            com.taldavio.utils.DateUtils.format(coupons.beginDay, "yyyy.MM.dd") + "-" +
                com.taldavio.utils.DateUtils.format(coupons.endDay, "yyyy.MM.dd")
        //可领数量
        val canReceive = coupons.couponsNumber - coupons.getNumber > 0
        // Stock remains while couponsNumber is greater than getNumber. With 100 and 100 the
        // difference is 0, so the button is disabled and reads 已领完, or 已领取 if receiveNum is not 0.
        if (canReceive) {
            tvReceive.isEnabled = coupons.receiveNum == 0
            tvReceive.text = if (coupons.receiveNum == 0) "立即领取" else "已领取"
        } else {
            tvReceive.isEnabled = false
            tvReceive.text = if (coupons.receiveNum == 0) "已领完" else "已领取"
        }

        // throttleFirst lets the first tap through and drops any further taps for one second,
        // which limits repeated claim requests from fast tapping.
        RxView.clicks(tvReceive)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {
                    receiveCoupon(coupons)
                }
            })
    }
}
