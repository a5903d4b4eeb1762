/*
 * Binds each income record into a SuperTextView row, using the same layout and recordType grouping
 * as the balance list: time and comments on the left, and a signed, coloured amount on the right.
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
 * @Description: 收益支出
 */
class IncomeDetailsAdapter(c: Context, data: MutableList<BalanceInfo>?) :
    QuickRcvAdapter<BalanceInfo>(c, data, R.layout.item_balance_payment_details) {
    override fun convert(helper: QuickRcvHolder?, position: Int, item: BalanceInfo?) {
        (helper?.getItemView() as SuperTextView).run {
            setLeftBottomString(com.taldavio.utils.DateUtils.format(item?.createdDtm ?: 0, "yyyy-MM-dd HH:mm:ss"))
            setLeftTopString(item?.comments)
            var type = item?.recordType
            // The amount is cleared before branching so a recycled row keeps no old amount; types
            // 1 and 4 and any type not listed show nothing.
            setRightString("")
            if (type == 1 || type == 4) {
                //不显示金额
            }
            else if (type == 2 || type == 3 || type == 5 || type == 6 || type == 7 || type == 10 || type == 11 || type == 14) {
                // Types 2, 3, 5, 6, 7, 10, 11 and 14 take the title colour and a plus sign. A null
                // recordVal is formatted as 0.0, and a null createdDtm above is formatted as 0.
                setRightTVColor(ContextCompat.getColor(context, R.color.color_title_view_bg))
                setRightString("+" + CysaLorHelper.formatPriceNoTrailingZero(item?.recordVal?.toDouble() ?: 0.0))
            }else if (type == 8 || type == 9 || type == 12 || type == 13){
                setRightTVColor(ContextCompat.getColor(context, R.color.color_31bd00))
                setRightString("-" + CysaLorHelper.formatPriceNoTrailingZero(item?.recordVal?.toDouble() ?: 0.0))
            } else {
                //其它类型不显示金额
            }
        }
    }
}
