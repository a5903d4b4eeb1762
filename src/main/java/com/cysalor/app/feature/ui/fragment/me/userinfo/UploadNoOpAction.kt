/*
 * Shared RxJava Action that does nothing, passed as the avatar upload's completion callback.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo

import io.reactivex.functions.Action

internal object UploadNoOpAction : Action {
    override fun run() {
    }
}
