/*
 * Shows messages as two kinds of row. pushType 5 gets view type 0 and fills order fields: title,
 * time, goods image, description and order number. Any other pushType gets type 1, which shows the
 * time, the content and an optional arrow. Each bind first parses the entity's JSON content string
 * into MessageContent with Gson, then reads the fields from it.
 */
package com.cysalor.app.feature.ui.adapter.me

import android.content.Context
import android.widget.ImageView

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.google.gson.Gson
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.me.MessageContent
import com.cysalor.app.data.entity.response.me.MessageEntity
import com.cysalor.app.util.GlideImageLoader

class MessageAdapter(c: Context?, data: MutableList<MessageEntity>?) :
    QuickRcvAdapter<MessageEntity>(
        c,
        data,
        R.layout.item_order_message,
        R.layout.item_notification_message
    ) {
    override fun convert(helper: QuickRcvHolder?, position: Int, item: MessageEntity?) {
        // 0 订单消息
        val messageContent = Gson().fromJson<MessageContent>(
                item?.content,
                MessageContent::class.java
            )
        // This branch calls the same two-argument rule that the adapter reports as the row's view
        // type, so the two always agree.
        if (getItemViewType(position, item) == 0) {
            // 标题
            helper?.setText2(R.id.mTvMessageTitle, messageContent.title)
            // 日期
            helper?.setText2(
                R.id.mTvMessageTime, com.taldavio.utils.DateUtils.format(
                    messageContent.createdDtm, "yyyy-MM-dd HH:mm"
                )
            )
            // 图片
            GlideImageLoader.loadGoodsImage(
                messageContent.imgUrl,
                helper?.getView<ImageView>(R.id.mMessagePic)
            )
            // 订单描述
            helper?.setText2(R.id.mTvDesc, messageContent.content)
            // 订单号
            helper?.setText2(R.id.mTvOrderNo, "订单号:" + messageContent.orderNo)
        } else {
            helper?.setText2(
                R.id.mTvMessageTime, com.taldavio.utils.DateUtils.format(
                    messageContent.createdDtm, "yyyy-MM-dd HH:mm"
                )
            )
            // The arrow below is hidden only when the parsed viewType is -1; any other value shows
            // it.
            helper?.setText2(R.id.mTvContent, messageContent.content)
            //如果viewType == -1 不显示向右的箭头
            helper?.setVisible(R.id.mTvArrow, messageContent.viewType != -1)
        }
    }

    /**
     * The RecyclerView override hands off to the two-argument version, so there is only one rule:
     * pushType 5 gives 0, and anything else gives 1, including a null entity or a null pushType.
     */
    override fun getItemViewType(position: Int) = getItemViewType(position, getItem(position))

    fun getItemViewType(position: Int, entity: MessageEntity?): Int {
        return if (entity?.pushType == 5) 0 else 1
    }
}
