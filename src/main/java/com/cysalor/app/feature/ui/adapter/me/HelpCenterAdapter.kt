/*
 * Lists help entries as a title and a body in which phone numbers become tappable links. Tapping a
 * number opens a confirmation dialog. Confirming asks for the phone permission group and, once it
 * is granted, starts a direct call to that number.
 */
package com.cysalor.app.feature.ui.adapter.me

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter
import com.taldavio.baseadapter.recycleView.QuickRcvHolder
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.me.HelpResponse
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.dialog.CommonDialog
import com.luseen.autolinklibrary.AutoLinkMode
import com.luseen.autolinklibrary.AutoLinkTextView
import com.luseen.autolinklibrary.AutoLinkOnClickListener

/**
 * @Description: 帮助中心
 */
class HelpCenterAdapter(
    c: Context,
    data: MutableList<HelpResponse.ChildClassify.HelpContent>?
) : QuickRcvAdapter<HelpResponse.ChildClassify.HelpContent>(
    c, data, R.layout.item_help_center
) {

    override fun convert(
        holder: QuickRcvHolder?,
        position: Int,
        item: HelpResponse.ChildClassify.HelpContent?
    ) {
        holder?.setText2(R.id.mTvHelpTitle, item?.helpTitle)
        // The phone link mode, its colour and the click listener are set again on every bind
        // before setAutoLinkText gets the entry's text, so each recycled view is set up for its
        // current entry.
        val helpContentTextView = holder?.getView<AutoLinkTextView>(R.id.mTvHelpContent)
        helpContentTextView?.addAutoLinkMode(AutoLinkMode.MODE_PHONE)
        helpContentTextView?.setPhoneModeColor(
            ContextCompat.getColor(context, R.color.color_title_view_bg))
        helpContentTextView?.setAutoLinkOnClickListener(object : AutoLinkOnClickListener {
            override fun onAutoLinkTextClick(autoLinkMode: AutoLinkMode?, matchedText: String) {
                showCallDialog(matchedText)
            }
        })
        helpContentTextView?.setAutoLinkText(item?.helpContent)
    }

    /**
     * The left button only closes the dialog and the middle button does nothing. The right button
     * closes the dialog first and then asks for the permission group.
     */
    private fun showCallDialog(phoneNumber: String) {
        val dialog = CommonDialog.createWithWarning(
            context.getString(R.string.cancel),
            context.getString(R.string.confirm),
            phoneNumber,
            "确定拨打电话?"
        )
        dialog.setOnButtonClickListener(object : CommonDialog.ButtonClickListener {
            override fun onLeftClick() {
                dialog.dismiss()
            }

            override fun onMiddleClick() {

            }

            override fun onRightClick() {
                dialog.dismiss()
                CysaLorHelper.requestPermission(object : CysaLorHelper.PermissionCallback {
                    override fun onGranted2() {
                        // ACTION_CALL places the call without the dialer's own confirmation
                        // screen, so the dialog above is the user's only chance to cancel. A
                        // rejection does nothing, and a permanent denial shows a toast.
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber"))
                        context.startActivity(intent)
                    }

                    override fun onRejected() {
                    }

                    override fun onPermanentlyDenied() {
                        ToastUtils.showShort(R.string.phone_permission_never_ask)
                    }
                }, "android.permission-group.PHONE")
            }
        })
        // context must be an AppCompatActivity, or this cast throws.
        dialog.show((context as AppCompatActivity).supportFragmentManager, "cancel")
    }
}
