/*
 * No-op error handler for the combined card-and-balance load, so failures show nothing.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Consumer

internal object BalanceErrorIgnorer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        //请求获取可用的余额失败时，不显示错误
    }
}
