/*
 * Shared RxJava Action whose run does nothing, used as an empty completion callback.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo

import io.reactivex.functions.Action

internal object NoOpAction : Action {
    override fun run() {
    }
}
