/*
 * Binds each balance record into a row whose root view is a SuperTextView: creation time and
 * comments on the left, and on the right a signed, coloured amount chosen by recordType.
 */
package com.cysalor.app.feature.ui.adapter.me

import android.content.Context
import android.support.v4.content.ContextCompat

import com.allen.library.SuperTextView
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.me.BalanceInfo
import com.cysalor.app.util.CysaLorHelper

/**
 * @Description: 余额支出
 */
class BalancePaymentDetailsAdapter(c: Context, data: MutableList<BalanceInfo>?) :
    QuickRcvAdapter<BalanceInfo>(c, data, R.layout.item_balance_payment_details) {
    override fun convert(helper: QuickRcvHolder?, position: Int, item: BalanceInfo?) {
        (helper?.getItemView() as SuperTextView).run {
            setLeftBottomString(com.taldavio.utils.DateUtils.format(item?.createdDtm ?: 0, "yyyy-MM-dd HH:mm:ss"))
            setLeftTopString(item?.comments)
            val type = item?.recordType
            // The amount is cleared first because rows are recycled, so types 1 and 4 and any type
            // not listed skip both signed branches and show no leftover amount from an earlier
            // row.
            setRightString("")
            if (type == 1 || type == 4) {
                //不显示金额
            } else if (type == 2 || type == 3 || type == 5 || type == 6 || type == 7 || type == 10 || type == 11|| type == 14) {
                setRightTVColor(ContextCompat.getColor(context, R.color.color_title_view_bg))
                setRightString("+" + CysaLorHelper.formatPriceNoTrailingZero(item?.recordVal?.toDouble() ?: 0.0))
            } else if (type == 8 || type == 9 || type == 12 || type == 13) {
                // Types 8, 9, 12 and 13 take the color_31bd00 colour and a minus sign in front of
                // the formatted recordVal; a null recordVal is formatted as 0.0.
                setRightTVColor(ContextCompat.getColor(context, R.color.color_31bd00))
                setRightString("-" + CysaLorHelper.formatPriceNoTrailingZero(item?.recordVal?.toDouble() ?: 0.0))
            } else {
                //其它类型不显示金额
            }
        }
    }
}
