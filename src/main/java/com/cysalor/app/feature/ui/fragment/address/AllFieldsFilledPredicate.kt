/*
 * Combiner that yields true only when all four character sequences are non-empty; it drives the
 * confirm button's enabled state.
 */
package com.cysalor.app.feature.ui.fragment.address

import io.reactivex.functions.Function4

object AllFieldsFilledPredicate : Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean> {
    override fun apply(t1: CharSequence, t2: CharSequence, t3: CharSequence, t4: CharSequence): Boolean =
        t1.isNotEmpty() && t2.isNotEmpty() && t3.isNotEmpty() && t4.isNotEmpty()
}
