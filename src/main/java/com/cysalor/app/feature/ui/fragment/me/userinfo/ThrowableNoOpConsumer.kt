/*
 * Shared RxJava Throwable consumer that ignores every error passed to it.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo

import io.reactivex.functions.Consumer

internal object ThrowableNoOpConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
