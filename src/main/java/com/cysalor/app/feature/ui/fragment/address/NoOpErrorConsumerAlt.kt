package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.a.e

/**
 * Error consumer for the update request; it ignores the throwable entirely.
 */
object NoOpErrorConsumerAlt : e<Throwable?> {
    override fun a(e: Throwable?) {
    }
}
