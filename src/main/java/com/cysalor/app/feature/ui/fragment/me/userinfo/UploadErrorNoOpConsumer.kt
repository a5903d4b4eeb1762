/*
 * Shared Throwable consumer that ignores errors, passed as the avatar upload's error callback.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo

import io.reactivex.functions.Consumer

internal object UploadErrorNoOpConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
