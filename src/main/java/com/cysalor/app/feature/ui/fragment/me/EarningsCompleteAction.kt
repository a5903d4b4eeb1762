/*
 * Completion callback for the earnings request in IndividualFragment; does nothing.
 */
package com.cysalor.app.feature.ui.fragment.me

import io.reactivex.functions.Action

object EarningsCompleteAction : Action {
    override fun run() {
    }
}
