/*
 * No-op completion callback for the card-list reload triggered by event code 1449.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Action

internal object GET_BALANCE_LOAD_EMPTY_ACTION : Action {
    @Throws(Exception::class)
    override fun run() {
        //重新获取银行卡完成时，不做任何事情
    }
}
