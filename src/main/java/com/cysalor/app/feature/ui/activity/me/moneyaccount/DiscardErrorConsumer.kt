/*
 * Error handler for the card binding request that ignores every error.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Consumer

internal object DiscardErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {

    }
}
