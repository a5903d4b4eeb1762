/*
 * Draws an EditText as a row of figureCount cells for a fixed-length verification code, in place
 * of its normal text. onMeasure splits the width into equal cells and stores cellWidth. onDraw
 * uses it to paint each cell's background, its character centred in the cell, and a bottom line
 * coloured by whether the cell is filled. The view is its own TextWatcher: each edit refreshes
 * textLength, redraws, forwards the change to the VerificationCodeListener, trims input beyond
 * figureCount, and reports completion when the length equals figureCount. Colours, line height and
 * cell count come from XML attributes and can be changed later through the setters.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.cysalor.app.R;

public class VerificationCodeEditText extends AppCompatEditText implements TextWatcher, VerificationCodeInput {

    /**
     * Number of cells, 4 by default; it must be positive, because onMeasure divides by it.
     */
    private int figureCount;
    /**
     * Text length at the last edit or draw; the cell with this index is the next to be filled and
     * gets the selected background.
     */
    private int textLength = 0;
    /**
     * Horizontal gap between adjacent cells, in pixels.
     */
    private int verCodeMargin;
    private int bottomSelectedColor;
    private int bottomNormalColor;
    private float bottomLineHeight;
    /**
     * Width of one cell including padding; onMeasure writes it and onDraw reads it, and it stays 0
     * until the first measure.
     */
    private int cellWidth = 0;

    /**
     * Unselected cells are filled with a transparent paint, so only the next empty cell shows a
     * background colour.
     */
    private Paint backgroundPaint;
    private Paint selectedBackgroundPaint;
    private int selectedBackgroundColor;

    private Paint bottomSelectedPaint;
    private Paint bottomNormalPaint;

    private VerificationCodeListener changeListener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before initPaints, because the paints copy the colours and line
     * height it reads; registering through super makes this view a watcher of its own text.
     */
    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        initPaints();
        setFocusableInTouchMode(true);
        super.addTextChangedListener(this);
    }

    private void initPaints() {
        selectedBackgroundPaint = new Paint();
        selectedBackgroundPaint.setColor(selectedBackgroundColor);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(resolveColor(android.R.color.transparent));

        bottomSelectedPaint = new Paint();
        bottomNormalPaint = new Paint();

        bottomSelectedPaint.setColor(bottomSelectedColor);
        bottomNormalPaint.setColor(bottomNormalColor);

        bottomSelectedPaint.setStrokeWidth(bottomLineHeight);
        bottomNormalPaint.setStrokeWidth(bottomLineHeight);
    }

    /**
     * Attributes are read by position within the VerCodeEditText styleable, so these indices must
     * match the styleable's order. Defaults: 4 cells, no margin, the current text colour for lines
     * under filled cells, darker gray for the other lines and for the selected background, and a 5
     * dp line.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.VerCodeEditText);

        figureCount = attributes.getInteger(3, 4);
        verCodeMargin = (int) attributes.getDimension(5, 0);
        bottomSelectedColor = attributes.getColor(2,
                getCurrentTextColor());
        bottomNormalColor = attributes.getColor(1,
                resolveColor(android.R.color.darker_gray));

        bottomLineHeight = attributes.getDimension(0, dpToPx(5));

        selectedBackgroundColor = attributes.getColor(4,
                resolveColor(android.R.color.darker_gray));
        attributes.recycle();

        // Forcing left-to-right keeps cell 0 on the left in right-to-left locales, which matches
        // onDraw counting cells from x = 0.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    /**
     * Hides the cursor whatever the argument; onDraw marks the insertion point with the selected
     * cell background instead, and final stops subclasses turning the cursor back on.
     */
    @Override
    public final void setCursorVisible(boolean visible) {
        super.setCursorVisible(false);
    }

    /**
     * The width falls back to the full screen width unless it is given exactly, and the height
     * falls back to one cell width, giving square cells. Example: an exact width of 1000, a margin
     * of 20 and 4 figures give cellWidth (1000 - 3 * 20) / 4 = 235, and a wrap_content height of
     * 235.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = getScreenWidth(getContext());
        }
        cellWidth = (widthSize - (verCodeMargin * (figureCount - 1))) / figureCount;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = cellWidth;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * On touch down this focuses the view, moves the caret to the end so typing always appends,
     * and opens the keyboard. super is skipped and false is returned, so EditText's own caret
     * placement and selection never handle the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestFocus();
            setSelection(getText().length());
            showKeyboard(getContext());
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * super.onDraw is not called, so the normal text is never rendered; everything visible comes
     * from the three loops below.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        textLength = getText().length();
        // Padding is taken out of each cell rather than the whole view, and cell i starts at i *
        // (measuredWidth + verCodeMargin). With a 235-pixel cell, no padding and a 20-pixel
        // margin, cell 2 spans x = 510 to 745.
        int measuredWidth = cellWidth - getPaddingLeft() - getPaddingRight();
        int measuredHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        for (int i = 0; i < figureCount; i++) {
            canvas.save();
            int startX = (measuredWidth * i) + (verCodeMargin * i);
            int endX = startX + measuredWidth;
            // Only the next empty cell is highlighted; when every cell is filled, textLength
            // equals figureCount and no index matches.
            if (i == textLength) {
                canvas.drawRect(startX, 0, endX, measuredHeight, selectedBackgroundPaint);
            } else {
                canvas.drawRect(startX, 0, endX, measuredHeight, backgroundPaint);
            }
            canvas.restore();
        }

        String text = getText().toString();
        for (int i = 0; i < text.length(); i++) {
            canvas.save();
            // Horizontal centre of cell i; integer division drops the half pixel for odd widths,
            // so cell 2 in the example above gets 510 + 117 = 627.
            float x = ((measuredWidth * i) + (verCodeMargin * i) + (measuredWidth / 2));
            // getPaint returns the view's own TextPaint, so the centre alignment and colour set
            // here stay on it after drawing.
            TextPaint textPaint2 = getPaint();
            textPaint2.setTextAlign(Paint.Align.CENTER);
            textPaint2.setColor(getCurrentTextColor());
            Paint.FontMetrics fontMetrics = textPaint2.getFontMetrics();
            // Centres the glyph box vertically: the space left after the text height (bottom -
            // top) is halved, then top, which is negative, is subtracted to reach the baseline.
            // With a height of 235, top -40 and bottom 10, the baseline is at 92.5 + 40 = 132.5.
            float baseLine = (measuredHeight - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(String.valueOf(text.charAt(i)), x, baseLine, textPaint2);
            canvas.restore();
        }

        for (int i = 0; i < figureCount; i++) {
            canvas.save();
            // The stroke is centred on y, so moving up by half the line height puts its lower edge
            // on the bottom of the content area.
            float y = measuredHeight - (bottomLineHeight / 2);
            int startX = (measuredWidth * i) + (verCodeMargin * i);
            int endX = startX + measuredWidth;
            // Lines under filled cells use the selected paint; the rest use the normal paint.
            if (i < textLength) {
                canvas.drawLine(startX, y, endX, y, bottomSelectedPaint);
            } else {
                canvas.drawLine(startX, y, endX, y, bottomNormalPaint);
            }
            canvas.restore();
        }
    }

    /**
     * Runs before the edit, so this records the old length; the redraw is only queued, and onDraw
     * reads the length again anyway.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        textLength = getText().length();
        postInvalidate();
    }

    /**
     * The listener gets the whole current text rather than just the changed range, along with the
     * watcher's start, before and count values.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        textLength = getText().length();
        postInvalidate();
        if (changeListener != null)
            changeListener.onChanged(getText(), start, before, count);
    }

    /**
     * When the text grows past figureCount, the excess is deleted, which calls these watcher
     * methods again. In that nested pass the length equals figureCount, so onComplete fires.
     * Example: with 4 cells, pasting "123456" leaves "1234" and reports it complete once.
     */
    @Override
    public void afterTextChanged(Editable s) {
        textLength = getText().length();
        postInvalidate();
        if (getText().length() == figureCount) {
            if (changeListener != null)
                changeListener.onComplete(getText());
        } else if (getText().length() > figureCount) {
            getText().delete(figureCount, getText().length());
        }
    }

    /**
     * cellWidth depends on the count, so a new layout pass is needed; text already longer than the
     * new count is trimmed only on the next edit.
     */
    public void setFigures(int figures) {
        this.figureCount = figures;
        requestLayout();
        postInvalidate();
    }

    /**
     * The margin also feeds into cellWidth, hence the new layout pass.
     */
    public void setVerCodeMargin(int verCodeMargin) {
        this.verCodeMargin = verCodeMargin;
        requestLayout();
        postInvalidate();
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the context before
     * updating the paint; the other colour setters work the same way.
     */
    public void setBottomSelectedColor(@ColorRes int bottomSelectedColor) {
        this.bottomSelectedColor = resolveColor(bottomSelectedColor);
        bottomSelectedPaint.setColor(this.bottomSelectedColor);
        postInvalidate();
    }

    public void setBottomNormalColor(@ColorRes int bottomNormalColor) {
        this.bottomNormalColor = resolveColor(bottomNormalColor);
        bottomNormalPaint.setColor(this.bottomNormalColor);
        postInvalidate();
    }

    public void setSelectedBackgroundColor(@ColorRes int selectedBackgroundColor) {
        this.selectedBackgroundColor = resolveColor(selectedBackgroundColor);
        selectedBackgroundPaint.setColor(this.selectedBackgroundColor);
        postInvalidate();
    }

    /**
     * The value is in pixels; it sets both stroke widths and also moves where onDraw places the
     * lines.
     */
    public void setBottomLineHeight(int bottomLineHeight) {
        this.bottomLineHeight = bottomLineHeight;
        bottomSelectedPaint.setStrokeWidth(bottomLineHeight);
        bottomNormalPaint.setStrokeWidth(bottomLineHeight);
        postInvalidate();
    }

    @Override
    public void setOnVerificationCodeChangedListener(VerificationCodeListener listener) {
        changeListener = listener;
    }

    private int resolveColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Width of the default display in pixels, used by onMeasure when the width is not exact.
     */
    static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Asks the input method to show the keyboard for this view with SHOW_FORCED.
     */
    public void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED);
    }
}
