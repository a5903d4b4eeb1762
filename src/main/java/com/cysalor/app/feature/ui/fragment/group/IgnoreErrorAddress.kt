/*
 * An RxJava error consumer that discards the Throwable without acting.
 */
package com.cysalor.app.feature.ui.fragment.group

import io.reactivex.functions.Consumer

object IgnoreErrorAddress : Consumer<Throwable> {
    override fun accept(e: Throwable) {
    }
}
