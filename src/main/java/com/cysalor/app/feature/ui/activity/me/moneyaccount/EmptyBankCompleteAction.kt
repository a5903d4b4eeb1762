/*
 * Completion handler for the card lookup; it does nothing.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Action

internal object EmptyBankCompleteAction : Action {
    override fun run() {

    }
}
