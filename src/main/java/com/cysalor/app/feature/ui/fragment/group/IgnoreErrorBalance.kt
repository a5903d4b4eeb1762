/*
 * An RxJava error consumer that discards the Throwable without acting on it.
 */
package com.cysalor.app.feature.ui.fragment.group

import io.reactivex.functions.Consumer

object IgnoreErrorBalance : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}
