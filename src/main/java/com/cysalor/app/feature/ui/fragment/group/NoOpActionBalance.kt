/*
 * An RxJava Action whose run does nothing, used as a completion callback.
 */
package com.cysalor.app.feature.ui.fragment.group

import io.reactivex.functions.Action

object NoOpActionBalance : Action {
    override fun run() {

    }
}
