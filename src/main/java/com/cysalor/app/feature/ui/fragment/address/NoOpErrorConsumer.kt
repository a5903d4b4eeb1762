/*
 * Error callback for the add-address request; it takes no action on the throwable.
 */
package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.functions.Consumer

object NoOpErrorConsumer : Consumer<Throwable?> {
    override fun accept(e: Throwable?) {
    }
}
