/*
 * Form row built in code as a horizontal LinearLayout: a title, an EditText that stretches, and an
 * arrow. Clicks on the row and clicks on the field share one handler, which passes the stored mode
 * number to the listener. A click on the field counts only after setEditable(false) has made the
 * field unfocusable. The mode is whatever number the caller passed along with the listener.
 * showEditMode and showSelectMode only hide or show the arrow and never change that number.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a form: a title, a text field and, in select mode, an arrow. A tap on the row or on
 * the field (when it can't be typed into) tells the OnModifyActionListener with the row's mode.
 */
public class ModifyView extends LinearLayout {

    private final TextView titleView;
    private final EditText editText;
    private final TextView arrowView;
    private OnModifyActionListener listener;
    private int mode;

    public ModifyView(Context context) {
        this(context, null);
    }

    public ModifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        editText = new EditText(context);
        // Removes the EditText's default background, so the field draws no frame or underline of
        // its own.
        editText.setBackground(null);
        arrowView = new TextView(context);
        arrowView.setText("›");
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 makes the field take all the width that the title and the arrow
        // leave over.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(arrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        OnClickListener action = v -> {
            // v == this is a click on the row itself; a focusable field keeps its own clicks for
            // typing.
            if (listener != null && (v == this || !editText.isFocusable())) {
                listener.onModifyAction(mode);
            }
        };
        setOnClickListener(action);
        editText.setOnClickListener(action);
        // Every row starts with the arrow hidden.
        showEditMode();
    }

    public void showEditMode() {
        arrowView.setVisibility(GONE);
    }

    public void showSelectMode() {
        arrowView.setVisibility(VISIBLE);
    }

    public ModifyView setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public ModifyView setHintText(String hint) {
        editText.setHint(hint);
        return this;
    }

    /**
     * A field that can't be edited takes no focus, so a tap on it is the row's action.
     */
    public ModifyView setEditable(boolean editable) {
        // Focus, touch-mode focus and the cursor move together, so setEditable(true) lets a touch
        // focus the field again and show the cursor.
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        return this;
    }

    public void setModifyEditText(String text) {
        editText.setText(text);
    }

    public String getModifyEditText() {
        return editText.getText().toString();
    }

    public void setModifyEtInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setModifyEtLength(int length) {
        // Replaces any filters set before with a single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * The mode is stored only here, so a row whose listener was never set reports nothing.
     */
    public void setOnModifyActionListener(OnModifyActionListener listener, int mode) {
        this.listener = listener;
        this.mode = mode;
    }

    public interface OnModifyActionListener {
        void onModifyAction(int mode);
    }
}
