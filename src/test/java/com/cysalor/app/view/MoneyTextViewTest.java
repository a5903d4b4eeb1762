/*
 * Checks the text that MoneyTextView shows after setAmount, given a number or a string. By default
 * that is the ¥ symbol and two decimals with half-up rounding, and ¥0.00 for a string that is not
 * a number. The second test sets a symbol and a DecimalFormat before the amount.
 */
package com.cysalor.app.view;

import static org.junit.Assert.assertEquals;

import com.cysalor.app.view.widgets.MoneyTextView;

import java.text.DecimalFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How prices are written on the goods, cart and pay screens. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTextViewTest {

    @Test
    public void amountsShowTheSymbolAndTwoDecimalsRoundedHalfUp() {
        MoneyTextView view = new MoneyTextView(RuntimeEnvironment.getApplication());
        view.setAmount(12.5);
        assertEquals("¥12.50", view.getText().toString());
        // 0.125 is exact in binary, so this is a true tie: half-up gives 0.13, where half-even
        // would give 0.12.
        view.setAmount(0.125);
        assertEquals("¥0.13", view.getText().toString());
        // A string amount is parsed first: "39.8" gets its second decimal padded, and a
        // non-numeric string falls back to zero rather than throwing.
        view.setAmount("39.8");
        assertEquals("¥39.80", view.getText().toString());
        view.setAmount("not a price");
        assertEquals("¥0.00", view.getText().toString());
    }

    @Test
    public void symbolAndFormatCanBeChanged() {
        MoneyTextView view = new MoneyTextView(RuntimeEnvironment.getApplication());
        // The pattern ####0.0 keeps one decimal, so 8.5 prints as 8.5 after the set symbol -¥.
        view.setDecimalFormat(new DecimalFormat("####0.0"));
        view.setSymbol("-¥");
        view.setAmount(8.5);
        assertEquals("-¥8.5", view.getText().toString());
    }
}
