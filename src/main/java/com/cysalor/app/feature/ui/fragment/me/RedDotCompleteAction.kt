/*
 * Completion callback for the red-dot request in IndividualFragment; does nothing.
 */
package com.cysalor.app.feature.ui.fragment.me

import io.reactivex.functions.Action

object RedDotCompleteAction : Action {
    override fun run() {
    }
}
