/*
 * Extends AppCompatEditText with one side icon that either toggles password visibility or clears
 * the text, and it can optionally reject emoji input. initAttributes reads the input type, icon
 * mode, icon resources and tint from attributes. A TextWatcher and a focus listener then show or
 * hide the icon as the text and focus change. Icons are set through
 * setCompoundDrawablesWithIntrinsicBounds, which passes through the overridden
 * setCompoundDrawables, so the icon is recorded for onTouchEvent to hit-test. Emoji filtering
 * snapshots the text before each edit and restores that snapshot when the edited tail contains a
 * matching character.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.cysalor.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带密码显示切换图标和清除图标的输入框，可限制输入emoji表情符号。
 */
public class AwesomeEditTextView extends AppCompatEditText {
    private boolean passwordVisible = false;
    private Drawable startDrawable;
    private Drawable endDrawable;
    /**
     * Set from isRtlLayout, which is true for non right-to-left layouts and below API 17. When it
     * is true, icons sit in the right slot and taps are tested at the right edge; when false, both
     * use the left.
     */
    private boolean isRtl = true;
    private Rect drawableBounds;
    /**
     * Zero means no tint; any other value wraps the icon and tints it.
     */
    private int tintColor = 0;
    @DrawableRes
    private int showIconRes = R.drawable.show_pwd;
    @DrawableRes
    private int hideIconRes = R.drawable.hide_pwd;
    @DrawableRes
    private int clearIconRes = R.drawable.clear_icon;
    private int inputTypeMode;
    /**
     * Compared against PASSWORD (0) and CLEAR (1). The attribute default 2 matches neither.
     * Without attributes the field stays 0, which is PASSWORD.
     */
    private int drawableMode;
    private boolean alwaysShowIndicator;
    private boolean capitalizeInput;
    private boolean customTypeface;
    private boolean applyInputType;
    private OnDrawableClickListener drawableClickListener;
    /**
     * Mirrors the latest state from the focus listener. The icon in onTextChanged and the clear
     * tap act only while this is true.
     */
    private boolean hasFocus;

    private boolean filterEmoji; // 是否限制输入表情符号
    private int cursorPosition; // 光标位置
    private String lastText;//上一次编辑输入框的文本
    private boolean revertingText; // 是否还原文本
    private String trimmedText; // 除去空格的文本

    public AwesomeEditTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public AwesomeEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public AwesomeEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Without an AttributeSet the fields keep their declared defaults. applyInputType is then
     * false, so no input type is set, and customTypeface is false, so the typeface becomes
     * Typeface.DEFAULT.
     */
    private void initAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.AwesomeEditTextView);
            // Styleable indices are read by position, so each number must match the order of the
            // attributes in R.styleable.AwesomeEditTextView.
            showIconRes = typedArray.getResourceId(6, showIconRes);
            hideIconRes = typedArray.getResourceId(5, hideIconRes);
            clearIconRes = typedArray.getResourceId(1, clearIconRes);
            customTypeface = typedArray.getBoolean(3, true);
            tintColor = typedArray.getColor(9, 0);
            drawableMode = typedArray.getInt(8, 2);
            alwaysShowIndicator = typedArray.getBoolean(0, false);
            inputTypeMode = typedArray.getInt(2, INPUT_TEXT);
            capitalizeInput = typedArray.getBoolean(4, false);
            applyInputType = typedArray.getBoolean(7, true);
            typedArray.recycle();
        }
        this.isRtl = isRtlLayout();
        this.passwordVisible = false;
        //init input type
        if (applyInputType) {
            if (inputTypeMode == INPUT_PASSWORD) {
                setInputTypeKeepSelection(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true);
            } else if (inputTypeMode == INPUT_TEXT) {
                if (capitalizeInput) {
                    // With capitalizeInput set, the sentence capitalization flag is added here.
                    setInputTypeKeepSelection(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES, true);
                } else {
                    setInputTypeKeepSelection(InputType.TYPE_CLASS_TEXT, true);
                }
            } else if (inputTypeMode == INPUT_NUMBER) {
                setInputTypeKeepSelection(InputType.TYPE_CLASS_NUMBER, true);
            }
        }
        if (!customTypeface) {
            setTypeface(Typeface.DEFAULT);
        }
        //init indicator
        if (!TextUtils.isEmpty(getText()) || alwaysShowIndicator) {
            if (drawableMode == PASSWORD) {
                updatePasswordIcon(true);
            } else if (drawableMode == CLEAR) {
                updateClearIcon(true);
            } else {
                updatePasswordIcon(false);
                updateClearIcon(false);
            }
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot is skipped during a revert, so lastText keeps the text from before
                // the emoji.
                if (filterEmoji && !revertingText) {
                    cursorPosition = getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon shows only while the view is focused and has text; otherwise it is
                // removed unless alwaysShowIndicator is set. In any mode except PASSWORD, removal
                // goes through updateClearIcon, which clears all compound drawables.
                if (s.length() > 0 && hasFocus) {
                    if (drawableMode == PASSWORD) {
                        updatePasswordIcon(true);
                    } else if (drawableMode == CLEAR) {
                        updateClearIcon(true);
                    }
                } else {
                    if (drawableMode == PASSWORD) {
                        if (!alwaysShowIndicator) updatePasswordIcon(false);
                    } else {
                        if (!alwaysShowIndicator) updateClearIcon(false);
                    }
                }
                if (filterEmoji) {
                    if (!revertingText) {
                        trimmedText = getText().toString().trim();
                        if (trimmedText != null) {
                            // Only the text from the edit start onward is checked. A start at or
                            // past the text length skips the check.
                            if(start < s.length()) { // 防止下标越界
                                // Example: typing "c" at the end of "ab" gives start 2 and tests
                                // only "c". An edit in the middle tests everything from the edit
                                // point to the end, older text included.
                                String temp = s.toString().substring(start, s.length());
                                if(containsEmoji(temp)) { // 有表情
                                    // Set before setText so that the nested callbacks setText
                                    // triggers skip the snapshot and the check; the nested
                                    // onTextChanged then resets the flag.
                                    revertingText = true;
                                    ToastUtils.showShort("不支持输入Emoji表情符号");
                                    setText(lastText);
                                    CharSequence text = getText();
                                    // After the restore, the cursor goes to the end of the text,
                                    // not back to where it was.
                                    if (text instanceof Spannable) {
                                        Spannable spanText = (Spannable) text;
                                        Selection.setSelection(spanText, text.length());
                                    }
                                }
                            }
                        }
                    } else {
                        // Reached from the nested callback caused by setText(lastText); clearing
                        // the flag re-enables filtering for the next edit.
                        revertingText = false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AwesomeEditTextView.this.hasFocus = hasFocus;
                // Losing focus removes every compound drawable, including the password icon in
                // PASSWORD mode.
                if (!hasFocus) {
                    updateClearIcon(false);
                }
                if (drawableMode == CLEAR && hasFocus && !TextUtils.isEmpty(getText())) {
                    updateClearIcon(true);
                }
            }
        });
    }

    /**
     * 表情符号正则判断
     */
    public boolean containsEmoji(String content) {
        String UNICODE_EMOJI = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
        Pattern pattern = Pattern.compile(UNICODE_EMOJI, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    /**
     * 设置是否限制输入表情符号
     */
    public void setFilterEmoji(boolean filter) {
        this.filterEmoji = filter;
    }

    private boolean isRtlLayout() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return true;
        // Returns true for any direction except RTL. Below API 17 there is no layout direction, so
        // it returns true and icons go on the right.
        return getResources().getConfiguration().getLayoutDirection() != LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Records the drawable in the slot the icons use so onTouchEvent can hit-test it. A null
        // in that slot clears the recorded drawable.
        if (isRtl) {
            // Both fields get the same drawable, so whichever one onTouchEvent picks by mode gives
            // the same bounds.
            startDrawable = right;
            endDrawable = right;
        } else {
            startDrawable = left;
            endDrawable = left;
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public void setTintColor(@ColorInt int tintColor) {
        this.tintColor = tintColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is handled, and only while an icon is recorded.
        if ((startDrawable != null || endDrawable != null) && event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawableEnd = drawableMode == PASSWORD ? startDrawable : endDrawable;
            drawableBounds = drawableEnd.getBounds();
            final int x = (int) event.getX();
            // The hit zone is the icon width plus the padding on that side. Example: width 600,
            // icon 48, paddingRight 16 with isRtl true means x >= 536 is an icon tap. With isRtl
            // false and paddingLeft 16, x <= 64 is.
            if ((isRtl && x >= (getWidth() - drawableBounds.width() - getPaddingRight())) ||
                    (!isRtl && x <= (drawableBounds.width() + getPaddingLeft()))) {
                if (drawableMode == PASSWORD) {
                    togglePasswordVisibility();
                } else if (drawableMode == CLEAR) {
                    // Clearing needs focus. setText("") also runs the TextWatcher, which hides the
                    // icon for the empty text as well.
                    if (hasFocus) {
                        setText("");
                        updateClearIcon(false);
                    }
                }
                if (drawableClickListener != null) {
                    drawableClickListener.onDrawableClick();
                }
                // The event is rewritten to ACTION_CANCEL before it reaches the superclass, so the
                // base EditText does not handle the icon tap as an ordinary release on the text.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnDrawableClickListener(OnDrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    /**
     * Picks the icon from the current state: showIconRes while the password is visible,
     * hideIconRes while it is masked. mutate keeps the tint from changing drawable state shared
     * with other uses of the resource. Hiding removes all four compound drawables.
     */
    private void updatePasswordIcon(boolean visible) {
        Drawable d;
        if (visible) {
            if (passwordVisible) {
                d = ContextCompat.getDrawable(getContext(), showIconRes);
            } else {
                d = ContextCompat.getDrawable(getContext(), hideIconRes);
            }
            d.mutate();
            if (tintColor == 0) {
                setCompoundDrawablesWithIntrinsicBounds(isRtl ? null : d, null, !isRtl ? null : d, null);
            } else {
                final Drawable drawable = DrawableCompat.wrap(d);
                DrawableCompat.setTint(drawable, tintColor);
                setCompoundDrawablesWithIntrinsicBounds(isRtl ? null : drawable, null, !isRtl ? null : drawable, null);
            }
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Places and tints the icon the same way as updatePasswordIcon, using clearIconRes. Hiding
     * also removes a password icon if one is shown.
     */
    private void updateClearIcon(boolean visible) {
        if (visible) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), clearIconRes);
            drawable.mutate();
            if (tintColor == 0) {
                setCompoundDrawablesWithIntrinsicBounds(isRtl ? null : drawable, null, !isRtl ? null : drawable, null);
            } else {
                Drawable d = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(d, tintColor);
                setCompoundDrawablesWithIntrinsicBounds(isRtl ? null : d, null, !isRtl ? null : d, null);
            }
        } else {
            setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * The input type is switched first, keeping the selection. Then the flag flips and the icon is
     * reloaded to match the new state.
     */
    private void togglePasswordVisibility() {
        if (passwordVisible) {
            setInputTypeKeepSelection(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true);
        } else {
            setInputTypeKeepSelection(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, true);
        }
        passwordVisible = !passwordVisible;
        updatePasswordIcon(true);
    }

    @Override
    protected void finalize() throws Throwable {
        startDrawable = null;
        endDrawable = null;
        drawableBounds = null;
        super.finalize();
    }

    /**
     * setInputType can disturb the selection, so the range is captured before the change and
     * restored after it.
     */
    private void setInputTypeKeepSelection(int inputType, boolean keepSelection) {
        int selectionStart = -1, selectionEnd = -1;
        if (keepSelection) {
            selectionStart = getSelectionStart();
            selectionEnd = getSelectionEnd();
        }
        setInputType(inputType);
        if (keepSelection) {
            setSelection(selectionStart, selectionEnd);
        }
    }

    @DrawableRes
    public int getVisiblityIndicatorShow() {
        return showIconRes;
    }

    public void setVisiblityIndicatorShow(@DrawableRes int res) {
        this.showIconRes = res;
    }

    @DrawableRes
    public int getVisibilityIndicatorHide() {
        return hideIconRes;
    }

    public void setVisibilityIndicatorHide(@DrawableRes int res) {
        this.hideIconRes = res;
    }

    public int getClearDrawable() {
        return this.clearIconRes;
    }

    public void setClearDrawable(@DrawableRes int clearDrawableRes) {
        this.clearIconRes = clearDrawableRes;
        // Shows the new clear icon at once, whatever the mode or current text.
        updateClearIcon(true);
    }

    public void setDrawableClearVisible(boolean visiable){
        updateClearIcon(visiable);
    }

    // 输入类型模式
    private static final int INPUT_TEXT = 0;
    /**
     * Compared with inputTypeMode, which is read from attribute index 2 and defaults to
     * INPUT_TEXT.
     */
    private static final int INPUT_PASSWORD = 1;
    private static final int INPUT_NUMBER = 2;

    // 图标模式
    private static final int PASSWORD = 0;
    /**
     * Any other drawableMode value shows no icon and ignores icon taps, apart from calling the
     * drawable click listener.
     */
    private static final int CLEAR = 1;
    //Callback listeners
    public interface OnDrawableClickListener {
        void onDrawableClick();
    }
}
