/*
 * Fills a grid of recommended goods cards from MyRecommendResponse items. For each card it sets
 * the margin, squares the image, loads it, and builds a two-part price line. It also wires two
 * taps: the card opens goods details, and the delete icon hands the item to the listener passed in
 * at construction. The card's layout params are cast to GridLayoutManager.LayoutParams, so the
 * list must use a GridLayoutManager.
 */
package com.cysalor.app.feature.ui.adapter.me

import android.app.Activity
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.me.MyRecommendResponse
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper

class MyRecommendAdapter(context: Context?,
                         list: List<MyRecommendResponse>?,
                         private val onDelClickListener: OnDelClickListener)
    : QuickRcvAdapter<MyRecommendResponse>(context, list, R.layout.item_recommend) {

    override fun convert(holder: QuickRcvHolder, position: Int, item: MyRecommendResponse) {
        // Odd positions get a 10dp left margin and even positions get 0. Both branches are needed
        // because holders are recycled, and a margin set on one position would otherwise stay on a
        // reused holder.
        if (position % 2 == 1) {
            holder.getView<LinearLayout>(R.id.ll_container).let {
                (it.layoutParams as GridLayoutManager.LayoutParams).leftMargin= CysaLorHelper.dpToPx(10F)
            }
        } else {
            holder.getView<LinearLayout>(R.id.ll_container).let {
                (it.layoutParams as GridLayoutManager.LayoutParams).leftMargin=0
            }
        }
        holder.getView<ImageView>(R.id.iv_goods).layoutParams.apply {
            // Worked example: on a 1080px screen where 50dp is 150px, (1080 - 150) / 2 = 465,
            // giving a 465×465px square; the integer division drops any odd pixel.
            width=(CysaLorHelper.getScreenWidth()-CysaLorHelper.dpToPx(50f))/2
            height=width
        }
        GlideImageLoader.loadGoodsImage(item.goodsPic, holder.getView(R.id.iv_goods))
        holder.setText2(R.id.tv_goods_name, item.goodsName)
        // The regular price is drawn at 14dp in black, then a 5dp gap, then the member price at
        // 10dp in the title colour. The true argument makes setFontSize use dp.
        holder.getView<TextView>(R.id.tv_peice).text = SpanUtils()
                .append("¥"+ CysaLorHelper.formatPriceNoTrailingZero(item.price))
                .setFontSize(14, true)
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_000000))
                .appendSpace(SizeUtils.dp2px(5F))
                .append("会员价¥"+ CysaLorHelper.formatPriceNoTrailingZero(item.vipPrice))
                .setFontSize(10, true)
                .setForegroundColor(ContextCompat.getColor(context, R.color.color_title_view_bg))
                .create()
        //查看商品详情
        holder.getView<LinearLayout>(R.id.ll_container).setOnClickListener {
            // The context is cast to Activity, so the adapter must be built with an Activity or
            // this tap throws ClassCastException.
            CysaLorHelper.openGoodsDetails((context as Activity),item.goodsId,item.goodsSkuId)
        }
        //删除推荐商品
        holder.getView<ImageView>(R.id.tv_delete).setOnClickListener {
            // The adapter only reports the tap; removing the item from the list and refreshing is
            // left to the listener.
            onDelClickListener.onDeleteClick(item)
        }
    }

    interface OnDelClickListener{
        fun onDeleteClick(item: MyRecommendResponse)
    }
}
