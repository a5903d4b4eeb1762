/*
 * Lists after-sale requests as one card per EnquiryProgressResponse. Each card shows a number, a
 * status, a nested non-scrolling goods list from CheckProgressItemAdapter, and styled refund and
 * type lines. Tapping any goods row reports that card's backOrderId to the optional listener.
 */
package com.cysalor.app.feature.ui.adapter.backorder

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.backorder.EnquiryProgressResponse
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView

class CheckProgressAdapter(context: Context, data: List<EnquiryProgressResponse>,private val listener: OnBackOrderSelectedListener?) :
    QuickRcvAdapter<EnquiryProgressResponse>(context, data, R.layout.item_check_progress) {


    /**
     * Receives the id of the request whose goods row was tapped; when the listener is null, taps
     * do nothing.
     */
    interface OnBackOrderSelectedListener {
        fun onBackOrderSelected(backOrderId: Long)
    }

    override fun convert(holder: QuickRcvHolder, position: Int, myOrderResponse: EnquiryProgressResponse) {
        holder.setText2(R.id.item_order_no, "退订单号:" + myOrderResponse.backOrderNo.toString())
        holder.setText2(R.id.item_order_state, getOrderStateText(myOrderResponse.backOrderType, myOrderResponse.statusCode))

        // A new inner adapter and layout manager are set on every bind, so a recycled holder shows
        // only this card's goods.
        val goodsItemAdapter = CheckProgressItemAdapter(context, myOrderResponse.backOrderItemList)
        val rvGoodsList = holder.getView<LoadMoreRecyclerView>(R.id.rv_goods_list)
        rvGoodsList.setLayoutManager(object : LinearLayoutManager(context) {
            // Vertical scrolling is turned off so the inner list does not scroll on its own inside
            // the outer list.
            override fun canScrollVertically(): Boolean {
                return false
            }
        })
        rvGoodsList.setAdapter(goodsItemAdapter)
        // Both click arguments are ignored, so whichever row is tapped, the card's backOrderId is
        // reported as a Long.
        rvGoodsList.setOnItemClickListener { v, pos ->
            run {
                listener?.onBackOrderSelected(myOrderResponse.backOrderId.toLong())
            }
        }
        val tvRefundAmount = holder.getView<TextView>(R.id.tv_refund_amount)
        // The label uses 12dp grey and the amount 14dp in the title colour; the amount is appended
        // after "¥" as it is, with no formatting.
        tvRefundAmount.text = SpanUtils().append("退款金额：")
            .setForegroundColor(ContextCompat.getColor(context, R.color.color_666666))
            .setFontSize(12, true)
            .append("¥" + myOrderResponse.actualRefundAmount)
            .setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg))
            .setFontSize(14, true)
            .create()
        val tvAfterSaleType = holder.getView<TextView>(R.id.tv_after_sale_type)
        tvAfterSaleType.text = SpanUtils().append("售后类型：")
            .setForegroundColor(ContextCompat.getColor(context, R.color.color_666666))
            .setFontSize(12, true)
            .append(getAfterSaleTypeText(myOrderResponse.backOrderType))
            .setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg))
            .setFontSize(14, true)
            .create()
        // Type 4 is labelled as an exchange, and its refund line is hidden; both branches set
        // visibility because recycled holders keep their earlier state.
        if (myOrderResponse.backOrderType == 4) {
            holder.setVisible(R.id.tv_refund_amount, false)
        } else {
            holder.setVisible(R.id.tv_refund_amount, true)
        }
    }

    /**
     * For types 1 and 2, status 5 means failure, 6 means success and any other code means
     * processing. Types 3 and 4 also map status 1 to processing and other codes to in-progress, so
     * type 3 with status 2 gives "退款退货中". Any other type, such as 5, returns an empty string.
     */
    private fun getOrderStateText(backOrderType: Int, orderStatus: Int): String {
        var orderState = ""
        when (backOrderType) {
            1 -> when (orderStatus) {
                5 -> orderState = "退款失败"
                6 -> orderState = "退款成功"
                else -> orderState = "商家处理中"
            }
            2 -> when (orderStatus) {
                5 -> orderState = "退款失败"
                6 -> orderState = "退款成功"
                else -> orderState = "商家处理中"
            }
            3 -> when (orderStatus) {
                1 -> orderState = "商家处理中"
                5 -> orderState = "退款退货失败"
                6 -> orderState = "退款退货成功"
                else -> orderState = "退款退货中"
            }
            4 -> when (orderStatus) {
                1 -> orderState = "商家处理中"
                5 -> orderState = "换货失败"
                6 -> orderState = "换货成功"
                else -> orderState = "换货中"
            }
        }
        return orderState
    }

    /**
     * Types 1 to 5 map to labels; any other value returns an empty string, leaving only the prefix
     * on the line.
     */
    private fun getAfterSaleTypeText(refundType: Int): String {
        var refundTypeStr = ""
        when (refundType) {
            1 -> refundTypeStr = "取消"
            2 -> refundTypeStr = "仅退款"
            3 -> refundTypeStr = "退款退货"
            4 -> refundTypeStr = "换货"
            5 -> refundTypeStr = "维修"
        }
        return refundTypeStr
    }
}
