/*
 * Completion handler for the contacts load; onNext already shows the list, so nothing is left to
 * do.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Action

internal object EmptyContactsCompleteAction : Action {
    override fun run() {

    }
}
