package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Consumer

/**
 * No-op error handler for the withdrawal request, so a failure neither navigates nor closes the
 * screen.
 */
internal object WithdrawErrorIgnorer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        //提现请求失败时，不显示错误
    }
}
