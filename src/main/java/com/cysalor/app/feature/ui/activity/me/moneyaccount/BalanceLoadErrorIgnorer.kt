/*
 * No-op error handler for that card-list reload, so a failed reload leaves the card label
 * unchanged.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Consumer

internal object GET_BALANCE_LOAD_ERROR_IGNORER : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        //重新获取银行卡失败时，不显示错误
    }
}
