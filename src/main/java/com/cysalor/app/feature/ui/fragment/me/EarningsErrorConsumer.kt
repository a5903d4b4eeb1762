/*
 * Error callback for the earnings request; receives the Throwable and ignores it.
 */
package com.cysalor.app.feature.ui.fragment.me

import io.reactivex.functions.Consumer

object EarningsErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
