package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Action

/**
 * No-op completion callback for the withdrawal request sent from the confirm dialog.
 */
internal object WithdrawEmptyAction : Action {
    @Throws(Exception::class)
    override fun run() {
        //提现请求完成时，不做任何事情
    }
}
