/*
 * Completion callback for the user-details request in IndividualFragment; does nothing.
 */
package com.cysalor.app.feature.ui.fragment.me

import io.reactivex.functions.Action

object UserCompleteAction : Action {
    override fun run() {
    }
}
