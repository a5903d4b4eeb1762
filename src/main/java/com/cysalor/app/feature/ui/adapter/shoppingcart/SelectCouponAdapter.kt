/*
 * Draws each coupon offered for selection as a two-part card. Each bind hides the receive button
 * and splits the width between the value panel and the details panel. It renders the value either
 * as a discount or as an amount, then fills in the spending threshold, the coupon name and the
 * validity dates. Every field is set on every bind, so recycled holders carry nothing over.
 */
package com.cysalor.app.feature.ui.adapter.shoppingcart

import android.content.Context
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.taldavio.utils.DateUtils
import com.taldavio.utils.MathUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.me.CouponResponse
import com.cysalor.app.util.CysaLorHelper

class SelectCouponAdapter(context: Context?,
                          list: List<CouponResponse>?)
    : QuickRcvAdapter<CouponResponse>(context, list, R.layout.item_coupon_new) {
    override fun convert(holder: QuickRcvHolder, position: Int, coupon: CouponResponse) {
        val LlLeft = holder.getView<LinearLayout>(R.id.mLlLeft)
        val mLlRight = holder.getView<LinearLayout>(R.id.mLlRight)
        val mTvCouponValue = holder.getView<TextView>(R.id.mTvCouponValue)
        val mTvCouponUseValue = holder.getView<TextView>(R.id.mTvCouponUseValue)
        val mTvCouponUseGoods = holder.getView<TextView>(R.id.mTvCouponUseGoods)
        val mTvCouponUseDate = holder.getView<TextView>(R.id.mTvCouponUseDate)
        val mTvReceive = holder.getView<TextView>(R.id.mTvReceive)
        // Set on every bind, so no recycled holder ever shows the receive button.
        mTvReceive.visibility = View.GONE
        // Worked example: on a 1080px screen with 20dp = 60px, 1020 × 0.267 = 272.34 gives 272 on
        // the left and 1020 × 0.733 = 747.66 gives 747 on the right. Because toInt truncates, the
        // two can fall a pixel short of the full width.
        LlLeft.layoutParams.width = ((CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(20f)) * 0.267).toInt()
        mLlRight.layoutParams.width = ((CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(20f)) * 0.733).toInt()

        // Type 1 shows a discount: couponsVal goes through MathUtils.divide2 with 10.0 and is
        // trimmed of trailing zeros, so 85 would read as 8.5 followed by 折. The number is drawn at
        // 30dp and the unit at 14dp.
        if (coupon.couponsType == 1) {
            mTvCouponValue.text = SpanUtils()
                    .append(CysaLorHelper.formatPriceNoTrailingZero(MathUtils.divide2(coupon.couponsVal, 10.0)))
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg)).setFontSize(30, true)
                    .append("折")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg)).setFontSize(14, true)
                    .create()
        } else {
            // Any other type shows a currency amount. toInt truncates, so 9.9 displays as ¥9, with
            // the symbol at 14dp and the digits at 30dp.
            mTvCouponValue.text = SpanUtils()
                    .append("¥")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg)).setFontSize(14, true)
                    .append("${coupon.couponsVal.toInt()}")
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg)).setFontSize(30, true)
                    .create()

        }
        // The threshold is also truncated, e.g. a limit of 99.5 shows as 满99可用.
        mTvCouponUseValue.text = "满${coupon.couponsLimitPrice.toInt()}可用"
        mTvCouponUseGoods.text = coupon.couponsName

        // Both beginDay and endDay are formatted as yyyy.MM.dd and joined with a hyphen to give
        // the validity range.
        mTvCouponUseDate.text = "${DateUtils.format(coupon.beginDay, "yyyy.MM.dd")}" + "-" + "${DateUtils.format(coupon.endDay, "yyyy.MM.dd")}"

    }
}
