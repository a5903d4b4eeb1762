/*
 * Error callback for the update-address request; it takes no action on the throwable.
 */
package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.functions.Consumer

object NoOpErrorConsumerAlt : Consumer<Throwable?> {
    override fun accept(e: Throwable?) {
    }
}
