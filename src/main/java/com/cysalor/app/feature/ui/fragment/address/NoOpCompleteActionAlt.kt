/*
 * Completion callback for the update-address request; it runs no code on completion.
 */
package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.functions.Action

object NoOpCompleteActionAlt : Action {
    override fun run() {

    }
}
