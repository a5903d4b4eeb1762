/*
 * Binds each ReserveInfo to the row layout shared with GrouponGoodsAdapter. Each row shows a
 * prepaid price with the full price beside it, the booked count, the name and a live countdown to
 * endDtm. statusCode then sets the button's enabled state and label, and whether the countdown
 * stays visible. startCountdown keeps the running CountdownView in the countdown TextView's tag
 * under R.id.tv_count_down. That tag is how a recycled row finds and stops the ticker left by its
 * previous item.
 */
package com.cysalor.app.feature.ui.adapter.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.taldavio.utils.MathUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.home.ReserveInfo
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.countdown.CountdownView

class ReserveGoodsAdapter: QuickRcvAdapter<ReserveInfo> {
    constructor(context: Context, list: MutableList<ReserveInfo>) : super(context, list, R.layout.item_reserve_groupon_goods)

    override fun convert(holder: QuickRcvHolder, position: Int, item: ReserveInfo) {
        GlideImageLoader.loadGoodsImage(item.reservePic,holder.getView(R.id.iv_goods_pic))
        var tvPrice = holder.getView<TextView>(R.id.tv_price)
        // prepaid price, followed by the full price (prepaid + final payment)
        tvPrice.text=SpanUtils().append("预付¥").setForegroundColor(Color.WHITE)
                .setFontSize(16,true)
                .append(CysaLorHelper.formatPriceNoTrailingZero(item.reservePrice))
                .setForegroundColor(Color.WHITE)
                .setFontSize(26,true)
                .appendSpace(SizeUtils.dp2px(10f))
                .append("¥"+CysaLorHelper.formatPriceNoTrailingZero(MathUtils.add2(item.reservePrice,item.finalPrice)))
                .setForegroundColor(ContextCompat.getColor(context!!, R.color.color_cccccc))
                .setFontSize(12,true)
                .create()
        holder.setText2(R.id.tv_order_num,"已订${item.saleNumber}件")
        holder.setText2(R.id.tv_goods_name,item.reservName)
        holder.setVisible(R.id.tv_count_down,true)
        // The remaining time is endDtm minus the current time in milliseconds. With endDtm 90,000
        // ms ahead, the label starts from 90,000 ms and is rewritten every second.
        startCountdown(holder.getView<TextView>(R.id.tv_count_down),item.endDtm-System.currentTimeMillis(),"活动倒计时：")
        // This runs after the countdown was made visible above, so the else branch can still hide
        // it. Every branch sets enabled state, visibility and text because rows are reused. Status
        // 0 allows booking; status 1 keeps the countdown but disables the button; any other value
        // disables the button and hides the countdown.
        when(item.statusCode){
            0-> {
                holder.getView<TextView>(R.id.tv_reserve).setEnabled(true)
                holder.getView<TextView>(R.id.tv_count_down).setVisibility(View.VISIBLE)
                holder.getView<TextView>(R.id.tv_reserve).setText("立即预定")
            }
            1->{
                holder.getView<TextView>(R.id.tv_reserve).setEnabled(false)
                holder.getView<TextView>(R.id.tv_count_down).setVisibility(View.VISIBLE)
                holder.getView<TextView>(R.id.tv_reserve).setText("活动未开始")
            }
            else->{
                holder.getView<TextView>(R.id.tv_reserve).setEnabled(false)
                holder.getView<TextView>(R.id.tv_count_down).setVisibility(View.GONE)
                holder.getView<TextView>(R.id.tv_reserve).setText("活动已结束")
            }
        }
        holder.getView<TextView>(R.id.tv_reserve).setOnClickListener {
            CysaLorHelper.openReserveGoodsDetails(context as Activity,item.reserveId)
        }
        holder.getView<RelativeLayout>(R.id.rl_goods_pic).setOnClickListener{
            CysaLorHelper.openReserveGoodsDetails(context as Activity,item.reserveId)
        }
    }

    /**
     * Writes the label once straight away, then swaps any ticker stored on the view for a new
     * CountdownView that rewrites the text each second. A null tv turns every write into a no-op.
     */
    @SuppressLint("SetTextI18n")
    private fun startCountdown(tv :TextView? , time : Long, str : String) {
        tv?.text = str + CysaLorHelper.formatDurationText(time)
        // A recycled row's earlier ticker is stopped before the new one replaces it.
        (tv?.getTag(R.id.tv_count_down) as? CountdownView)?.stop()
        tv?.setTag(R.id.tv_count_down, null)
		// With exactly zero ms left, the label keeps its first text and no ticker is created. The
		// tag was already cleared above, so no stale ticker stays attached.
		if (time == 0L) {
			return
		}
        CountdownView(context!!).run {
            // The ticker is tagged before the listener is attached, so the first tick already
            // passes the identity check below.
            tv?.setTag(R.id.tv_count_down, this)
            start(time)
            setOnTickListener(1000L, object :CountdownView.TickListener{
                override fun onTick(cv: CountdownView, millisUntilFinished: Long) {
                    // This is a reference comparison. If the row was rebound and now holds a newer
                    // ticker, this older one returns without touching the text.
                    if (tv?.getTag(R.id.tv_count_down) !== this@run) return
                    tv?.text = str + CysaLorHelper.formatDurationText(millisUntilFinished)
                }
            })
        }
    }

}
