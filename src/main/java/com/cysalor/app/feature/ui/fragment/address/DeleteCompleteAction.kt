/*
 * Completion callback for the delete-address request that does nothing on completion.
 */
package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.functions.Action

object DeleteCompleteAction : Action {
    override fun run() {

    }
}
