package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.a.e

/**
 * Error consumer for the add request; it ignores the throwable entirely.
 */
object NoOpErrorConsumer : e<Throwable?> {
    override fun a(e: Throwable?) {
    }
}
