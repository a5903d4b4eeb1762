package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.a.a

/**
 * Completion action for the delete request; it performs nothing at all.
 */
object DeleteCompleteAction : a {
    override fun a() {

    }
}
