/*
 * Turns the three form texts into the confirm flag for combineLatest: true only with a real name,
 * a bank name and a 15 to 19 character card number.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import io.reactivex.functions.Function3

internal object CardFormValidator : Function3<CharSequence, CharSequence, CharSequence,
        Boolean> {
    override fun apply(t1: CharSequence, t2: CharSequence, t3: CharSequence): Boolean {
        return isFormValid(t1, t2, t3)
    }

    private fun isFormValid(
        realNameText: CharSequence,
        cardNumberText: CharSequence,
        bankNameText: CharSequence
    ): Boolean {
        //判断所有的条件是否已满足
        return realNameText.isNotEmpty() && bankNameText.isNotEmpty() && cardNumberText.length in 15..19
    }
}
