/*
 * Error callback for the delete-address request; it ignores the received throwable.
 */
package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.functions.Consumer

object DeleteErrorConsumer : Consumer<Throwable?> {
    override fun accept(e: Throwable?) {
    }
}
