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
    /**
     * content holds JSON that is parsed into MessageContent on every bind. It is parsed before the
     * view type is checked because both layouts read it.
     */
    override fun a(helper: QuickRcvHolder?, position: Int, item: MessageEntity?) {
        // 0 订单消息
        val messageContent = Gson().fromJson<MessageContent>(
                item?.content,
                MessageContent::class.java
            )
        // View type 0 (pushType 5) binds the order fields: title, time, image, description and
        // order number. Other pushTypes bind only time, text and arrow.
        if (a(position, item) == 0) {
            // 标题
            helper?.a(R.id.mTvMessageTitle, messageContent.title)
            // 日期
            helper?.a(
                R.id.mTvMessageTime, com.taldavio.utils.g.a(
                    messageContent.createdDtm, "yyyy-MM-dd HH:mm"
                )
            )
            // 图片
            GlideImageLoader.loadGoodsImage(
                messageContent.imgUrl,
                helper?.a<ImageView>(R.id.mMessagePic)
            )
            // 订单描述
            helper?.a(R.id.mTvDesc, messageContent.content)
            // 订单号
            helper?.a(R.id.mTvOrderNo, "订单号:" + messageContent.orderNo)
        } else {
            helper?.a(
                R.id.mTvMessageTime, com.taldavio.utils.g.a(
                    messageContent.createdDtm, "yyyy-MM-dd HH:mm"
                )
            )
            helper?.a(R.id.mTvContent, messageContent.content)
            //如果viewType == -1 不显示向右的箭头
            helper?.a(R.id.mTvArrow, messageContent.viewType != -1)
        }
    }

    /**
     * pushType 5 is the only value mapped to view type 0; everything else, including a null
     * entity, is type 1.
     */
    override fun a(position: Int, entity: MessageEntity?): Int {
        return if (entity?.pushType == 5) 0 else 1
    }
}
