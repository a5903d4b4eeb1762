/*
 * Builds its text in render() from the amount, symbol, format and optional styling, and every
 * setter calls render() again, so the setters may come in any order. The text is cut into three
 * spans: the symbol, the digits before the format's decimal separator, and the separator with the
 * decimals. Styles that were never set stay null instead of holding a default. That lets render()
 * skip their span, and the view's own text size or colour then shows.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Shows an amount as symbol, whole part and decimals ("¥12.50" by default): the amount is written
 * with the decimal format (two decimals, rounded half up, unless set), the symbol may have its own
 * size (in px) and colour, and the whole part and the decimals their own colours; what is not set
 * follows the view's text size and colour.
 */
public class MoneyTextView extends AppCompatTextView {

    private double amount;
    private String symbol = "¥";
    /**
     * Always two decimals; a negative amount puts its minus sign after the symbol, as in "¥-3.00".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private Integer symbolColor;
    private Integer baseColor;
    private Integer decimalsColor;
    private Float symbolTextSize;

    public MoneyTextView(Context context) {
        this(context, null);
    }

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With HALF_UP, 0.125 shows as "0.13" instead of "0.12". This applies only to the initial
        // format: after setDecimalFormat, the caller's format and its rounding mode are used.
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
        render();
    }

    /**
     * Takes the amount as text, e.g. "12.5"; text that is no number shows 0.
     */
    public void setAmount(String amount) {
        double value;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException | NullPointerException e) {
            value = 0;
        }
        setAmount(value);
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
        render();
    }

    public void setSymbolColor(int color) {
        symbolColor = color;
        render();
    }

    public void setSymbolTextSize(float px) {
        symbolTextSize = px;
        render();
    }

    public void setBaseColor(int color) {
        baseColor = color;
        render();
    }

    public void setDecimalsColor(int color) {
        decimalsColor = color;
        render();
    }

    public void setDecimalFormat(DecimalFormat format) {
        decimalFormat = format;
        render();
    }

    private void render() {
        String number = decimalFormat.format(amount);
        // Looks for the format's own separator, so a format that uses a comma still splits in the
        // right place; indexOf gives -1 when the format writes no decimals.
        int point = number.indexOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator());
        SpannableStringBuilder text = new SpannableStringBuilder(symbol).append(number);
        int start = symbol.length();
        // Example "¥12.50": start 1 and point 2 give decimalsStart 3, so the whole part "12" spans
        // 1 to 3 and the decimals ".50" span 3 to 6. Without a separator the decimals span is
        // empty at the end.
        int decimalsStart = point < 0 ? text.length() : start + point;
        if (symbolTextSize != null) {
            // AbsoluteSizeSpan(int) takes pixels, and intValue truncates, so 13.9 px becomes 13.
            text.setSpan(new AbsoluteSizeSpan(symbolTextSize.intValue()), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        colour(text, symbolColor, 0, start);
        colour(text, baseColor, start, decimalsStart);
        colour(text, decimalsColor, decimalsStart, text.length());
        setText(text);
    }

    /**
     * A part whose colour was never set keeps the view's text colour.
     */
    private static void colour(SpannableStringBuilder text, Integer color, int start, int end) {
        if (color != null) {
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
