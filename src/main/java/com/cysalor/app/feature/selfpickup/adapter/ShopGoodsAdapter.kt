/*
 * Binds self-purchase goods rows with name, description, image and two prices, plus an add button
 * and a tap area that opens SelfGoodsDetailsActivity. isOpen and name are adapter-wide values set
 * through setIsOpen and setName. The add button's visibility uses isOpen as it was at bind time,
 * while the tap handler reads both fields when clicked. Tapping add only posts event 13704 with an
 * AddToCartBean on the default EventBus; no cart is changed here.
 */
package com.cysalor.app.feature.selfpickup.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.taldavio.utils.EventMessage
import com.cysalor.app.R
import com.cysalor.app.feature.selfpickup.activity.SelfGoodsDetailsActivity
import com.cysalor.app.feature.selfpickup.model.AddToCartBean
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.widgets.MoneyTextView
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class ShopGoodsAdapter (context: Context, list: MutableList<SelfPickUpSiteBean.SelfPurchaseGood>) : QuickRcvAdapter<SelfPickUpSiteBean.SelfPurchaseGood>(context, list, R.layout.item_goods_list) {
    /**
     * A value of 1 shows the add button and any other value hides it. The default 0 keeps it
     * hidden until setIsOpen(1) is called and rows are rebound.
     */
    private var isOpen = 0
    /**
     * Sent as "name" to the details screen and stays empty until setName is called.
     */
    private var name = ""

    override fun convert(holder: QuickRcvHolder, position: Int, selfPurchaseGood: SelfPickUpSiteBean.SelfPurchaseGood) {
        holder.setText2(R.id.tv_goods_name, selfPurchaseGood.goodsName)

        holder.setText2(R.id.tv_goods_des, selfPurchaseGood.goodsDesc)

        val img = CysaLorHelper.toFullJossUrl(selfPurchaseGood.goodsPic)
        GlideImageLoader.loadGoodsImage(img, holder.getView(R.id.iv_goods_pic) as ImageView)

        val accountMoney = holder.getView(R.id.tv_account_price) as MoneyTextView
        accountMoney.amount = selfPurchaseGood.price

        val originMoney = holder.getView(R.id.tv_origin_price) as MoneyTextView
        originMoney.amount = selfPurchaseGood.goodsPrice

        (holder.getView(R.id.iv_add) as ImageView).setOnClickListener(AddToCartClickListener(selfPurchaseGood, holder))
        // The listener is attached even when the button is hidden. Visibility follows isOpen as it
        // was when this row was bound.
        holder.setVisible(R.id.iv_add, isOpen == 1)
        (holder.getView(R.id.ll_info) as LinearLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // isOpen and name are read at tap time, so the details screen gets the latest
                // setter values rather than the bind-time ones.
                val bundle = Bundle()
                bundle.putLong("goodsId", selfPurchaseGood.goodsId)
                bundle.putLong("goodsSkuId", selfPurchaseGood.goodsSkuId)
                bundle.putLong("self_purchase_id", selfPurchaseGood.selfPurchaseId)
                bundle.putString("name", name)
                bundle.putSerializable("goodsInfo", selfPurchaseGood as Serializable)
                bundle.putInt("isOpen", isOpen)
                ActivityUtils.startActivity(bundle, SelfGoodsDetailsActivity::class.java)

            }
        })
    }

    fun setIsOpen(isOpen: Int) {
        this.isOpen = isOpen
    }

    fun setName(name: String) {
        this.name = name
    }

    /**
     * Holds the bound holder so the click can pass this row's goods image view along with the
     * item.
     */
    private class AddToCartClickListener(private val good: SelfPickUpSiteBean.SelfPurchaseGood, private val holder: QuickRcvHolder) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Posts code 13704 carrying the good, its image view and the values 1 and 3 in an
            // AddToCartBean. Subscribers decide what happens next.
            EventBus.getDefault().post(
                EventMessage<AddToCartBean>(13704, AddToCartBean(good,
                    holder.getView(R.id.iv_goods_pic) as ImageView, 1, 3)))
        }
    }
}
