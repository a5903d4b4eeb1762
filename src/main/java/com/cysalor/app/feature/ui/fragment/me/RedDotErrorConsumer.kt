/*
 * Error callback for the red-dot request; receives the Throwable and ignores it.
 */
package com.cysalor.app.feature.ui.fragment.me

import io.reactivex.functions.Consumer

object RedDotErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
