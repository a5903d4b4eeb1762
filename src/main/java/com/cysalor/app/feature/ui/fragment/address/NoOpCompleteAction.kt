package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.a.a

/**
 * Completion action for the add request; it performs nothing at all.
 */
object NoOpCompleteAction : a {
    override fun a() {

    }
}
