/*
 * Lists the goods inside an order in the same item_pay_order row layout, fed by
 * MyOrderResponse.OrderItemBean entries. Each row shows name, "x" quantity, description, unit
 * price without trailing zeros and a goods image, plus a divider on all rows but the final one.
 */
package com.cysalor.app.feature.ui.adapter.shoppingcart

import android.content.Context
import android.widget.ImageView
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.me.MyOrderResponse
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper

class OrderDetailsGoodsAdapter(context: Context,
                               list: List<MyOrderResponse.OrderItemBean>?)
    : QuickRcvAdapter<MyOrderResponse.OrderItemBean>(context, list, R.layout.item_pay_order) {

    /**
     * Example: with 2 items, only position 0 satisfies position != items.size - 1, so only the
     * first row shows the divider line.
     */
    override fun convert(viewHolder: QuickRcvHolder, position: Int, item: MyOrderResponse.OrderItemBean) {
        viewHolder.setText2(R.id.tv_title, item.goodsName)
                .setText2(R.id.tv_count, "x${item.number}")
        viewHolder.setText2(R.id.tv_describe, item.goodsDesc)
        // The "¥" sign is prepended to the formatted price, e.g. a unit price of 12.50 displays as
        // ¥12.5 if the formatter trims trailing zeros as its name says.
        viewHolder.setText2(R.id.tv_peice, "¥" + CysaLorHelper.formatPriceNoTrailingZero(item.unitPrice))
        GlideImageLoader.loadGoodsImage(item.goodsPic,viewHolder.getView<ImageView>(R.id.iv_image))
        //判断是否显示分割线
        viewHolder.setVisible(R.id.line, position != items.size - 1)
    }
}
