/*
 * A cart quantity stepper made of minus and add buttons around a numeric EditText. The constructor
 * reads styled attributes, inflates the layout, applies sizes and backgrounds, and starts at count
 * 1. Button presses compute the next count and report it through CountChangeListener without
 * writing it into the field. Typed or set text goes through afterTextChanged, which clamps it into
 * minCount..maxCount, rewrites the field when needed and updates which buttons are enabled. An
 * empty field reads as -1.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.KeyboardUtils2;

/**
 * 商品购物车 数量加减控件
 *
 * <p>
 * 包含 + - EditText
 * 可自行设置数据
 */
public class QuantityView extends LinearLayout implements TextWatcher, View.OnClickListener {

    /**
     * Each click container and its icon are always enabled or disabled together.
     */
    private RelativeLayout addButton;
    private RelativeLayout minusButton;
    private EditText countEditText;

    private ImageView addIcon;
    private ImageView minusIcon;
    /**
     * Kept for hiding the keyboard in updateCount.
     */
    private Context context;

    // attributes
    private int minCount;
    private int maxCount;
    private boolean editable;

    /**
     * Each listener may stay null; every call site checks first.
     */
    private CountChangeListener countChangeListener;
    private EditClickListener editClickListener;
    private CountWarningListener countWarningListener;
    /**
     * When true, each button press hides the soft keyboard before the count is reported.
     */
    private boolean hideKeyboardOnChange;
    /**
     * Only decides whether taps on the EditText reach editClickListener; typing is governed by
     * editable.
     */
    private boolean editClickable;
    private int addBackgroundResId;
    private int minusBackgroundResId;
    /**
     * Passed to setTextSize(float), which takes scaled pixels; the default is 14.
     */
    private float textSize;
    private float editWidth;
    private float buttonWidth;

    public QuantityView(Context context) {
        this(context, null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QuantityView);
        // Indices are positions in R.styleable.QuantityView. The defaults are max 200, min 1, not
        // editable, keyboard hidden on change and edit taps reported.
        maxCount = ta.getInt(8, 200);
        minCount = ta.getInt(9, 1);
        editable = ta.getBoolean(7, false);
        hideKeyboardOnChange = ta.getBoolean(2, true);
        editClickable = ta.getBoolean(3, true);
        addBackgroundResId = ta.getResourceId(0, R.drawable.selector_quantity_add);
        minusBackgroundResId = ta.getResourceId(10, R.drawable.selector_quantity_minus);
        textSize = ta.getFloat(5, 14);
        editWidth = ta.getDimensionPixelSize(6, CysaLorHelper.dpToPx(37));
        buttonWidth = ta.getDimensionPixelSize(1, CysaLorHelper.dpToPx(25));
        ta.recycle();

        // Inflating with this as the root attaches the layout, so the findViewById calls below
        // search its new children.
        LayoutInflater.from(context).inflate(R.layout.default_quantity_view, this);
        addButton = findViewById(R.id.ll_add);
        minusButton = findViewById(R.id.ll_minus);
        countEditText = findViewById(R.id.et_count);
        addIcon = findViewById(R.id.iv_count_add);
        minusIcon = findViewById(R.id.iv_count_minus);

        //设置值
        addIcon.setBackgroundResource(addBackgroundResId);
        minusIcon.setBackgroundResource(minusBackgroundResId);
        countEditText.setTextSize(textSize);
        // Must follow the lookups, since setCountEditable returns early while countEditText is
        // null.
        setCountEditable(editable);
        addButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        countEditText.addTextChangedListener(this);
        // The EditText is also a click target; onClick sends its taps to editClickListener.
        countEditText.setOnClickListener(this);

        //设置attrs 重置位置
        LayoutParams editLp = (LayoutParams) countEditText.getLayoutParams();
        editLp.width = ((int) editWidth);
        countEditText.setLayoutParams(editLp);

        LayoutParams addLp = (LayoutParams) addButton.getLayoutParams();
        addLp.width = ((int) buttonWidth);
        addButton.setLayoutParams(addLp);

        LayoutParams minusLp = (LayoutParams) minusButton.getLayoutParams();
        minusLp.width = ((int) buttonWidth);
        minusButton.setLayoutParams(minusLp);
        // The watcher is already attached, so this also runs afterTextChanged. With minCount 1,
        // the value 1 takes the minimum branch: minus is disabled and "1" is written back.
        setEditCount(1);
    }


    /**
     * 获取edittext
     */
    public EditText getEtCount() {
        return countEditText;
    }

    /**
     * Focusability and the DigitsKeyListener change together. A null key listener means the field
     * takes no typing.
     */
    private void setCountEditable(boolean editable) {
        if (countEditText == null) return;
        if (editable) {
            countEditText.setFocusable(true);
            countEditText.setKeyListener(new DigitsKeyListener());
        } else {
            countEditText.setFocusable(false);
            countEditText.setKeyListener(null);
        }
    }

    /**
     * 设置可修改的最大值
     */
    public void setMax(int max) {
        // Only stores the bound. Buttons and text are rechecked at the next text change, button
        // press or setEditCount.
        maxCount = max;
    }

    /**
     * 设置可修改的最小值
     */
    public void setMin(int min) {
        minCount = min;
    }


    /**
     * 设置是否可修改
     */
    public void setEditable(boolean e) {
        editable = e;
        setCountEditable(e);
    }

    /**
     * 设置add按钮背景
     */
    public void setAddBackground(int res) {
        addBackgroundResId = res;
        addIcon.setBackgroundResource(res);
    }

    /**
     * 设置minusButton按钮背景
     */
    public void setMinusBackground(int res) {
        minusBackgroundResId = res;
        minusIcon.setBackgroundResource(res);
    }

    /**
     * Example with min 1 and max 200: typing 250 calls onMaxReached and becomes 200 with add
     * disabled. Typing 0 becomes 1 with minus disabled. Typing 57 stays as it is and enables both
     * buttons.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int quantity;
        boolean needUpdate = false;
        if (!StringUtils.isEmpty(s.toString().trim())) {
            quantity = Integer.valueOf(s.toString().trim());
            // A value equal to minCount also lands here, so it is rewritten unchanged with minus
            // disabled.
            if (quantity <= minCount) {       // 小于最小值
                quantity = minCount;
                minusIcon.setEnabled(false);
                minusButton.setEnabled(false);
                addIcon.setEnabled(true);
                addButton.setEnabled(true);
                needUpdate = true;
            } else if (quantity >= maxCount) { //大于最大值
                // Only a value strictly above maxCount warns; exactly maxCount just disables add.
                if (quantity > maxCount && countWarningListener != null)
                    countWarningListener.onMaxReached();
                quantity = maxCount;
                minusIcon.setEnabled(true);
                minusButton.setEnabled(true);
                addIcon.setEnabled(false);
                addButton.setEnabled(false);
                needUpdate = true;
            } else {
                minusIcon.setEnabled(true);
                minusButton.setEnabled(true);
                addIcon.setEnabled(true);
                addButton.setEnabled(true);
            }
        } else {
            // When minCount is zero or more, -1 is below it, so updateText leaves the field empty
            // instead of writing -1.
            quantity = -1;
            //EditText为空时，数量记为-1
            minusIcon.setEnabled(false);
            minusButton.setEnabled(false);
            addIcon.setEnabled(true);
            addButton.setEnabled(true);
            needUpdate = true;

        }
        updateText(needUpdate, quantity);
    }

    private void updateText(boolean needUpdate, int quantity) {
        if (needUpdate) {
            // Detaching the watcher keeps this rewrite from re-entering afterTextChanged.
            countEditText.removeTextChangedListener(this);
            countEditText.setText(quantity < minCount ? "" : String.valueOf(quantity));
            countEditText.addTextChangedListener(this);
        }
        // The cursor moves to the end whether or not the text was rewritten.
        countEditText.setSelection(countEditText.getText().toString().trim().length());
    }

    public int getCount() {
        // Before the views exist this reports 1, the starting count. An empty field gives -1, the
        // same value afterTextChanged uses.
        if (countEditText == null) return 1;
        return StringUtils.equals(countEditText.getText().toString().trim(), "") ? -1 : Integer.valueOf(countEditText.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_count) {

            if (editClickable && editClickListener != null)
                editClickListener.onEditClicked(getCount());

        } else if (id == R.id.ll_add) {
            increase();
        } else if (id == R.id.ll_minus) {
            decrease();
        }
    }

    /**
     * 设置多少
     *
     * @param count 数量
     */
    public void setEditCount(int count) {
        // These checks use strict comparisons. setText then runs afterTextChanged, which clamps
        // the value and sets the buttons again. Example with max 200: setEditCount(300) ends
        // showing 200 and calls onMaxReached.
        this.minusIcon.setEnabled(count > minCount);
        this.minusButton.setEnabled(count > minCount);
        this.addIcon.setEnabled(count < maxCount);
        this.addButton.setEnabled(count < maxCount);
        countEditText.setText(String.valueOf(count));
        countEditText.setSelection(countEditText.getText().toString().trim().length());
    }

    /**
     * Only changes button states and notifies listeners; the EditText keeps its text. Example with
     * max 200: pressing add at 199 reports 200 and disables add.
     */
    private void updateCount(int quantity, boolean isIncrease) {
        if (hideKeyboardOnChange)
            KeyboardUtils2.hideKeyboard(context, countEditText);
        minusIcon.setEnabled(quantity >= minCount);
        minusButton.setEnabled(quantity >= minCount);
        addIcon.setEnabled(quantity < maxCount);
        addButton.setEnabled(quantity < maxCount);
        // onCountChanged always fires first, followed by onIncrease or onDecrease depending on the
        // press.
        if (countChangeListener != null) countChangeListener.onCountChanged(quantity);
        if (countChangeListener != null && isIncrease) countChangeListener.onIncrease(quantity);
        if (countChangeListener != null && !isIncrease) countChangeListener.onDecrease(quantity);
    }

    public void setCountChangeListener(CountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    public void setEditClickListener(EditClickListener clickListener) {
        this.editClickListener = clickListener;
    }

    public void setCountWarningListener(CountWarningListener countWarningListener) {
        this.countWarningListener = countWarningListener;
    }

    private void decrease() {
        // Reports one less than the shown value and leaves the text as it is.
        int la = Integer.valueOf(countEditText.getText().toString().trim());
        la -= 1;
        updateCount(la, false);
    }

    private void increase() {
        // An empty field is treated as zero, so add reports 1.
        if (StringUtils.equals(countEditText.getText().toString().trim(), "")) {
            updateCount(1, true);
        } else {
            int la = Integer.valueOf(countEditText.getText().toString().trim());
            la += 1;
            updateCount(la, true);

        }
    }

    public interface CountChangeListener {
        void onCountChanged(int count);

        void onIncrease(int count);

        void onDecrease(int count);
    }

    public interface EditClickListener {
        void onEditClicked(int count);
    }

    public interface CountWarningListener {
        void onMaxReached();
    }

}
