/*
 * Binds refund-order goods rows into item_pay_order: the name, "x" plus the quantity, "¥" plus the
 * unit price formatted by formatPriceNoTrailingZero, and the goods image.
 */
package com.cysalor.app.feature.ui.adapter.backorder

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.backorder.BackOrderDetailResponse.BackOrderItemListEntity
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper

class AfterSaleGoodsItemAdapter(context: Context, data: List<BackOrderItemListEntity>) :
    QuickRcvAdapter<BackOrderItemListEntity>(context, data, R.layout.item_pay_order) {

    override fun convert(viewHolder: QuickRcvHolder, position: Int, item: BackOrderItemListEntity) {
        viewHolder.setText2(R.id.tv_title, item.goodsName).setText2(R.id.tv_number, "x" + item.number)
        // The spec text is blanked on every bind, so a recycled holder never keeps text from an
        // earlier row.
        viewHolder.setText2(R.id.tv_spec, "")
        viewHolder.setText2(R.id.tv_price, "¥" + CysaLorHelper.formatPriceNoTrailingZero(item.unitPrice))
        GlideImageLoader.loadGoodsImage(item.goodsPic, viewHolder.getView<View>(R.id.img_pic) as ImageView)
        // The divider shows under every row except the last: with 3 items, positions 0 and 1 show
        // it and position 2 hides it.
        viewHolder.setVisible(R.id.line, position != items.size - 1)
    }
}
