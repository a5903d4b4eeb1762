/*
 * Binds each goods row of an after-sale request card into item_pay_order, with the same fields as
 * AfterSaleGoodsItemAdapter but for EnquiryProgressOrderItem.
 */
package com.cysalor.app.feature.ui.adapter.backorder

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.backorder.EnquiryProgressOrderItem
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper

class CheckProgressItemAdapter(context: Context, data: List<EnquiryProgressOrderItem>) :
    QuickRcvAdapter<EnquiryProgressOrderItem>(context, data, R.layout.item_pay_order) {

    override fun convert(viewHolder: QuickRcvHolder, position: Int, item: EnquiryProgressOrderItem) {
        viewHolder.setText2(R.id.tv_title, item.goodsName).setText2(R.id.tv_number, "x" + item.number)
        // The spec line is always set to empty text, which also clears anything left in a recycled
        // holder.
        viewHolder.setText2(R.id.tv_spec, "")
        viewHolder.setText2(R.id.tv_price, "¥" + CysaLorHelper.formatPriceNoTrailingZero(item.unitPrice))
        GlideImageLoader.loadGoodsImage(item.goodsPic, viewHolder.getView<View>(R.id.img_pic) as ImageView)
        // Only the last row hides its divider, so with 2 goods the first row shows a line and the
        // second does not.
        viewHolder.setVisible(R.id.line, position != items.size - 1)
    }
}
