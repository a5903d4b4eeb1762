package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.a.a

/**
 * Completion action for the update request; it performs nothing at all.
 */
object NoOpCompleteActionAlt : a {
    override fun a() {

    }
}
