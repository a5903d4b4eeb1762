/*
 * Error callback for the user-details request; receives the Throwable and ignores it.
 */
package com.cysalor.app.feature.ui.fragment.me

import io.reactivex.functions.Consumer

object UserErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
