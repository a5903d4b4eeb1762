package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.a.h

/**
 * True only when all four texts are non-empty; any blank field gives false.
 */
object AllFieldsFilledPredicate : h<CharSequence, CharSequence, CharSequence, CharSequence, Boolean> {
    override fun a(t1: CharSequence, t2: CharSequence, t3: CharSequence, t4: CharSequence): Boolean =
        t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty() && t4.isNotEmpty()
}
