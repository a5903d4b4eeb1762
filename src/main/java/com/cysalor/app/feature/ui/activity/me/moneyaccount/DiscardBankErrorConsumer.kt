/*
 * Error handler for the card lookup that ignores every error.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Consumer

internal object DiscardBankErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {

    }
}
