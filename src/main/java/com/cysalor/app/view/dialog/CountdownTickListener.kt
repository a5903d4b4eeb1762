/*
 * Writes each countdown tick into an optional text view as the suffix string placed before the
 * formatted remaining time; a null view makes ticks no-ops.
 */
package com.cysalor.app.view.dialog

import android.widget.TextView
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.countdown.CountdownView

internal class CountdownTickListener(
    private val counting: TextView?,
    private val suffix: String
) : CountdownView.TickListener {

    override fun onTick(cv: CountdownView, remainingTime: Long) {
        if (counting != null) {
            counting.text = suffix + CysaLorHelper.formatCountdown(remainingTime)
        }
    }

}
