/*
 * An RxJava error consumer that discards the Throwable, so failures stay silent.
 */
package com.cysalor.app.feature.ui.fragment.group

import io.reactivex.functions.Consumer

object IgnoreErrorAfterPay : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}
