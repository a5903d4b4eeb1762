/*
 * Sets the input rules once in the constructor; the one-argument constructor delegates there, so
 * both ways of creating the view get them.
 */
package com.cysalor.app.view.me;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Input of the six-digit pay password: digits only, shown as dots.
 */
public class PasswordInputView extends AppCompatEditText {

    private static final int LENGTH = 6;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number class with the password variation brings up a numeric keyboard and masks the
        // typed digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Replaces any filters set in XML and cuts input at 6 characters, pasted text included.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
    }
}
