/*
 * No-op completion callback for the combined bank-card and balance load.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Action

internal object BalanceEmptyAction : Action {
    @Throws(Exception::class)
    override fun run() {
        //请求获取可用的余额完成时，不做任何事情
    }
}
