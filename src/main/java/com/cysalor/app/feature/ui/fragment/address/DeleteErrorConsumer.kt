package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.a.e

/**
 * Error consumer for the delete request; it ignores the throwable entirely.
 */
object DeleteErrorConsumer : e<Throwable?> {
    override fun a(e: Throwable?) {
    }
}
