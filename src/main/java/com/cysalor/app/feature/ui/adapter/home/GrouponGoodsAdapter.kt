/*
 * Binds each GrouponInfo to item_reserve_groupon_goods, the row layout that ReserveGoodsAdapter
 * also uses. convert loads the goods image and builds a two-part price label. It fills the sold
 * count and the activity name, and hides the countdown view that the shared layout carries. Taps
 * on the button and on the picture both open the groupon screen for the item's activityId and
 * goodsId.
 */
package com.cysalor.app.feature.ui.adapter.home

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.group.GrouponInfo
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper

class GrouponGoodsAdapter: QuickRcvAdapter<GrouponInfo> {
    constructor(context: Context, list: MutableList<GrouponInfo>) : super(context, list, R.layout.item_reserve_groupon_goods)

    override fun convert(holder: QuickRcvHolder, position: Int, item: GrouponInfo) {
        GlideImageLoader.loadGoodsImage(item.goodsPic,holder.getView(R.id.iv_goods_pic))
        var tvPrice = holder.getView<TextView>(R.id.tv_price)
        // The large white figure is memberPrice. After a 10dp gap comes a small grey
        // struck-through price, which is skuPrice when goodSkuId is positive and salePrice
        // otherwise. So goodSkuId 0 shows salePrice crossed out.
        tvPrice.text= SpanUtils().append("¥").setForegroundColor(Color.WHITE)
                .setFontSize(16,true)
                .append(CysaLorHelper.formatPriceNoTrailingZero(item.memberPrice))
                .setForegroundColor(Color.WHITE)
                .setFontSize(26,true)
                .appendSpace(SizeUtils.dp2px(10f))
                .append("¥"+CysaLorHelper.formatPriceNoTrailingZero(if(item.goodSkuId > 0) item.skuPrice else item.salePrice))
                .setForegroundColor(ContextCompat.getColor(context!!, R.color.color_cccccc))
                .setFontSize(12,true).setStrikethrough()
                .create()
        holder.setText2(R.id.tv_order_num,"已拼${item.saleNumber}件")
        holder.setText2(R.id.tv_goods_name,item.activityName)
        // This is hidden on every bind because reserve rows built from the same layout show the
        // countdown.
        holder.setVisible(R.id.tv_count_down,false)
        holder.setText2(R.id.tv_reserve,context!!.getString(R.string.go_to_groupon))
        // Listeners are set again on each bind so a recycled row opens the item it now shows. The
        // context must be an Activity, or the cast throws when the row is tapped.
        holder.getView<TextView>(R.id.tv_reserve).setOnClickListener {
            CysaLorHelper.openGrouponActivity(context as Activity,item.activityId,item.goodsId)
        }
        holder.getView<RelativeLayout>(R.id.rl_goods_pic).setOnClickListener{
            CysaLorHelper.openGrouponActivity(context as Activity,item.activityId,item.goodsId)
        }
    }
}
