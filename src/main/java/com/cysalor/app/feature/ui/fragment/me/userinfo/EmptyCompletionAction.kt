/*
 * A no-op Action, passed as the completion callback where nothing follows.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo

import io.reactivex.functions.Action

internal object EmptyCompletionAction : Action {
    override fun run() {
    }
}
