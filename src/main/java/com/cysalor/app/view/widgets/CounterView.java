/*
 * Shows an integer count in an EditText between a minus and a plus image button and keeps it
 * within minCount..maxCount. Button taps read the text with getCount, step it by one and write it
 * back through setCount and updateCount. updateCount clamps the value, enables or disables the two
 * buttons at the bounds and moves the cursor to the end. Typed text reaches afterTextChanged,
 * which clamps out-of-range numbers and reports the result to the registered
 * OnCountChangeListener. initView reads the attributes once and ends by showing minCount.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysalor.app.R;

/**
 * 数量加减计数器
 * 可设置加减按钮的背景，字体大小颜色，显示的最大、最小数量值
 */
public class CounterView extends LinearLayout implements TextWatcher, View.OnClickListener {
    private ImageView addButton;
    private ImageView minusButton;
    private EditText countEditText;

    private int minCount; // 显示的最小的数量值
    private int maxCount; // 显示的最大的数量值
    private String currentText; // 当前EditText里面的数量值
    private OnCountChangeListener countChangeListener; // 布局里面数量值改变时的监听

    //加减按钮的图片资源文件
    private int addButtonBackground;
    private int minusButtonBackground;
    private int textColor; // 显示数量值的字体颜色
    private float textSize; // 显示数量值的字体大小


    public CounterView(Context context) {
        this(context, null);
    }

    public CounterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CounterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The numeric indexes are positions in the R.styleable.CounterView array. When an
        // attribute is absent the defaults are 16 for text size, gray text, no background
        // resource, 200 for the maximum and 1 for the minimum.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CounterView, defStyleAttr, 0);
        textSize = attributes.getDimension(3, 16.0f);
        textColor = attributes.getColor(2, Color.GRAY);
        addButtonBackground = attributes.getResourceId(0, 0);
        minusButtonBackground = attributes.getResourceId(5, 0);
        maxCount = attributes.getInt(1, 200);
        minCount = attributes.getInt(4, 1);
        attributes.recycle();

        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // findViewById lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_counter_view, this);
        addButton = ((ImageView) view.findViewById(R.id.iv_add));
        minusButton = ((ImageView) view.findViewById(R.id.iv_minus));
        countEditText = ((EditText) view.findViewById(R.id.edt_count));

        addButton.setBackgroundResource(addButtonBackground);
        minusButton.setBackgroundResource(minusButtonBackground);
        countEditText.setTextSize(textSize);
        countEditText.setTextColor(textColor);

        addButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        // The watcher is registered before setCount, so the first setText already runs
        // afterTextChanged, but with no listener set yet it neither clamps nor reports.
        countEditText.addTextChangedListener(this);
        setCount(minCount);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                increment();
                break;
            case R.id.iv_minus:
                decrement();
                break;
        }
    }


    /***
     * 减号Button
     */
    private void decrement() {
        // At 2 with minCount 1 this shows 1 and disables the minus button.
        int count = getCount();
        setCount(count - 1);
    }

    /***
     * 加号Button
     */
    private void increment() {
        // With minCount 1 and maxCount 200, a count of 199 becomes 200 and disables the plus
        // button. Empty text counts as 0 and is raised to minCount.
        int count = getCount();
        setCount(count + 1);
    }


    /***
     * 获取EditText里面的值
     */
    public int getCount() {
        // Empty or whitespace-only text gives 0. Other text goes to Integer.valueOf, which throws
        // NumberFormatException when the text is not a valid int.
        String countStr = countEditText.getText().toString().trim();
        return TextUtils.isEmpty(countStr) ? 0 : Integer.valueOf(countStr);
    }


    /***
     * 设置计数的最小值
     */
    public void setMinCount(int minValue) {
        // Changing the bound also replaces the shown count with that bound.
        this.minCount = minValue;
        setCount(minCount);
    }

    /***
     * 设置最大值
     */
    public void setMaxcount(int maxValue) {
        // The count is reset to the new maximum, but the minimum check in updateCount runs first,
        // so a maximum not above minCount shows minCount.
        this.maxCount = maxValue;
        setCount(maxCount);
    }

    /***
     * 设置计数的值
     */
    public void setCount(int value) {
        // The text watcher stays attached, so the setText in updateCount runs afterTextChanged,
        // which reports the new value to a registered listener.
        updateCount(value, false);
    }

    /***
     * 更新计数值
     *
     * @param value
     * @param isFromUser 是否来自用户手动输入数量值
     */
    public void updateCount(int value, boolean isFromUser) {
        // For edits coming from afterTextChanged the watcher is detached first, because the
        // setText below would otherwise call afterTextChanged again from inside itself.
        if (isFromUser) {
            countEditText.removeTextChangedListener(this);
        }

        // Example with bounds 1..200: 0 shows 1 with minus disabled, 250 shows 200 with plus
        // disabled, and 5 enables both buttons.
        if (value <= minCount) { // 如果当前的value小于最小值，则显示最小值
            value = minCount;
            minusButton.setEnabled(false);
            addButton.setEnabled(true);
        } else if (value >= maxCount) {// 如果当前的value大于最大值，则显示最大值
            value = maxCount;
            minusButton.setEnabled(true);
            addButton.setEnabled(false);
        } else {
            minusButton.setEnabled(true);
            addButton.setEnabled(true);
        }
        countEditText.setText(value + "");
        // 设置光标
        Editable text = countEditText.getText();
        int length = text.toString().trim().length();
        // Moves the cursor after the last character so further typing appends to the number.
        countEditText.setSelection(length);

        if (isFromUser) {
            countEditText.addTextChangedListener(this);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /***
     * 布局内部EditText里面数量值改变时回调
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Clamping and reporting happen only when a listener is registered. Without one the text
        // is kept as typed.
        currentText = editable.toString().trim();
        if (countChangeListener != null) {
            if (!TextUtils.isEmpty(currentText)) {
                int number;
                try {
                    number = Integer.valueOf(currentText);
                } catch (NumberFormatException e) {
                    // Too many digits for an int: treat as beyond the nearest bound so it clamps.
                    number = currentText.startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
                }
                // Example with bounds 1..200: typing 0 rewrites the field to 1 and typing 350
                // rewrites it to 200, with the clamped value reported. Typing 50 keeps the text,
                // enables both buttons and reports 50. A lone "-" falls to the catch and is
                // reported as minCount.
                if (number <= minCount) { // 如果当前的value小于最小值
                    number = minCount;
                    // Passing true makes updateCount detach this watcher around its setText, so
                    // the rewritten text does not start another callback.
                    updateCount(number, true);
                } else if (number >= maxCount) {
                    number = maxCount;
                    updateCount(number, true);
                } else {
                    minusButton.setEnabled(true);
                    addButton.setEnabled(true);
                }
                countChangeListener.onCountChanged(number);
            } else {
                // Empty text is reported as 1 whatever minCount is, and the field stays empty with
                // the buttons unchanged.
                countChangeListener.onCountChanged(1); // 当EditText为空时，默认为1
            }

        }
    }


    public void setOnCountChangeListener(OnCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }


    /**
     * Receives the clamped count, both from setCount calls and from typed edits.
     */
    public interface OnCountChangeListener {
        /***
         * 数量改变时回调
         */
        void onCountChanged(int value);
    }
}
