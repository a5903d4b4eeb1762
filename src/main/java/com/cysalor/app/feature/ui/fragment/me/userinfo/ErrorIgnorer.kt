/*
 * A Consumer that discards every Throwable, passed as the error handler.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo

import io.reactivex.functions.Consumer

internal object ErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable) {

    }
}
