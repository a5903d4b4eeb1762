/*
 * Button listener for a middle-button CommonDialog: the middle button dismisses the dialog, and
 * left and right clicks do nothing.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import com.cysalor.app.view.dialog.CommonDialog

/**
 * 通用的弹框，这里只关闭弹框
 */
class DismissDialogListener(private val dialog: CommonDialog) : CommonDialog.ButtonClickListener {
    override fun onLeftClick() {

    }

    override fun onRightClick() {

    }

    override fun onMiddleClick() {
        dialog.dismiss()
    }
}
