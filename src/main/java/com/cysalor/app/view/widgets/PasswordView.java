/*
 * A six-character password entry: an EditText collects the input and six ImageViews show one image
 * per character typed. initView inflates the layout, binds the views through ButterKnife and
 * attaches the TextWatcher. The watcher strips spaces and cuts input beyond six characters by
 * resetting the text, which re-enters the watcher, so only cleaned text reaches setTextValue. When
 * the sixth character arrives, the registered listener receives the text and the soft keyboard is
 * hidden.
 */
package com.cysalor.app.view.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.cysalor.app.R;
import com.cysalor.app.util.KeyboardUtils2;

import java.util.List;

public class PasswordView extends FrameLayout {


    @BindView(R.id.et_null)
    public EditText mEditText;
    @BindViews({R.id.iv_password1, R.id.iv_password2, R.id.iv_password3, R.id.iv_password4, R.id.iv_password5, R.id.iv_password6})
    public List<ImageView> mIvList;

    /**
     * May stay null; a completed entry then only hides the keyboard.
     */
    public OnPasswordCompleteListener completeListener;


    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    private void initView(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_pass_word, this, false);
        // Binding uses the inflated view as its source, so mEditText and mIvList are filled before
        // they are used below.
        ButterKnife.bind(this, view);
        addView(view);
        // Must come after bind, since mEditText is null until ButterKnife sets it.
        mEditText.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String s1 = mEditText.getText().toString();
            // setText re-enters afterTextChanged with the cleaned text, so the images are updated
            // on that second pass. Example: "12 3" becomes "123", and the next pass shows three
            // images.
            if (s1.contains(" ")) {
                s1 = s1.replace(" ", "");
                mEditText.setText(s1);
            } else if (mEditText.getText().toString().length() > 6) {
                s1 = s1.substring(0, 6);
                mEditText.setText(s1);
            } else {
                setTextValue(s1);
            }
        }
    };

    /**
     * Hides the images from index length onward and shows the first length images. For length 0,
     * as after clearText, all six are hidden.
     */
    private void setTextValue(String text) {
        int length = text.length();
        for (int i = length; i < mIvList.size(); i++) {
            mIvList.get(i).setVisibility(GONE);
        }
        for (int i = 0; i < length; i++) {
            mIvList.get(i).setVisibility(VISIBLE);
        }
        // Longer text never reaches here, because the watcher trims it to six first.
        if (length == 6) {
            LogUtils.i("hcy", "回调");
            LogUtils.i("hcy", "支付密码");
            if (completeListener != null) {
                completeListener.onComplete(text);
            }

            KeyboardUtils2.hideKeyboard(getContext(), mEditText);
        }
    }

    public void setEditCompleListener(OnPasswordCompleteListener completeListener) {
        this.completeListener = completeListener;
    }


    public interface OnPasswordCompleteListener {
        void onComplete(String content);
    }

    public void clearText() {
        mEditText.setText("");
    }

    /**
     * Returns the current text, which can be shorter than six characters.
     */
    public String getSecurityPassworde() {
        return mEditText.getText().toString();
    }

}
