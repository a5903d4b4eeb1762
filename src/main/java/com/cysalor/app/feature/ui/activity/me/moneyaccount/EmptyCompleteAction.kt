/*
 * Completion handler for the card binding request; it does nothing.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Action

internal object EmptyCompleteAction : Action {
    override fun run() {

    }
}
