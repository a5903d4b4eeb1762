/*
 * Completion callback for the add-address request; it runs no code on completion.
 */
package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.functions.Action

object NoOpCompleteAction : Action {
    override fun run() {

    }
}
