/*
 * Shows one after-sale order: initContent reads a BackOrderDetailResponse from the intent extras
 * under "after_sale_details", and initData then fills the total price, refund amount and goods
 * list from it. initData depends on that field being set first, and if the extra is absent nothing
 * is filled.
 */
package com.cysalor.app.feature.ui.activity.backorder

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.backorder.BackOrderDetailResponse
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.adapter.backorder.AfterSaleGoodsItemAdapter
import kotlinx.android.synthetic.main.activity_after_sale_details.*

class AfterSaleDetailsActivity : CysaLorActivity() {
    private var backOrderDetail:BackOrderDetailResponse?=null
    override fun getLayoutId(): Int = R.layout.activity_after_sale_details

    override fun initContent(savedInstanceState: Bundle?) {
        backOrderDetail= intent.extras!!.getSerializable("after_sale_details")as BackOrderDetailResponse?
    }

    override fun initData() {
        if (backOrderDetail!=null){
            // The ¥ sign is put in front of the raw value, so a totalPrice of 99.5 shows as ¥99.5.
            mStvTotalPrice.setRightString("\u00a5${backOrderDetail?.totalPrice}")
            mStvRefundMoney.setRightString("\u00a5${backOrderDetail?.actualRefundAmount}")
            val backOrderGoodItemAdapter = AfterSaleGoodsItemAdapter(this, backOrderDetail!!.backOrderItemList)
            // Vertical scrolling is disabled for this list
            rcv_item_order.layoutManager = object :LinearLayoutManager(this){
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            rcv_item_order.adapter=backOrderGoodItemAdapter
        }
    }
}
