/*
 * Binds each invited user into a SuperTextView row: avatar, join time, masked mobile number, a
 * title that is the nickname or else the masked mobile number, and a level icon chosen by
 * userLevel.
 */
package com.cysalor.app.feature.ui.adapter.me

import android.content.Context
import android.view.View

import com.allen.library.SuperTextView
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.me.InviteUserInfo
import com.cysalor.app.util.GlideImageLoader

/**
 * 下线管理
 */
class CustomerManageAdapter(
    c: Context,
    data: MutableList<InviteUserInfo>?
) :
    QuickRcvAdapter<InviteUserInfo>(c, data, R.layout.item_person_manage) {
    override fun convert(helper: QuickRcvHolder, position: Int, item: InviteUserInfo) {
        val superTextView = helper.getView<SuperTextView>(R.id.stv_person_info)
        //显示头像
        GlideImageLoader.loadAvatar(item?.userPic, superTextView.getLeftIconIV())
        // The join time is formatted to the minute. Mobile numbers below are masked by replacing
        // the inclusive index range 3..6, so 13812345678 becomes 138****5678. The title uses that
        // masked form only when nickName is empty.
        superTextView.setLeftBottomString("加入时间：${com.taldavio.utils.DateUtils.format(item.createdDtm, "yyyy-MM-dd HH:mm")}")
        //手机号
        superTextView.setLeftString(item.userMobile?.replaceRange(3..6, "****")?.toString())
        //显示用户昵称/手机号
        superTextView.setLeftTopString(if (StringUtils.isEmpty(item?.nickName))
            item?.userMobile?.replaceRange(3..6, "****")?.toString() else item?.nickName)
        //显示等级图标
        when (item.userLevel) {
            // Level 0 hides the right icon, while levels 1 and 2 make it visible and set the vip
            // or talent drawable.
            0 -> superTextView.getRightIconIV().visibility = View.GONE
            1 -> {
                superTextView.getRightIconIV().visibility = View.VISIBLE
                superTextView.setRightIcon(R.drawable.icon_vip)
            }
            2 -> {
                superTextView.getRightIconIV().visibility = View.VISIBLE
                superTextView.setRightIcon(R.drawable.icon_talent)
            }
        }
    }
}
