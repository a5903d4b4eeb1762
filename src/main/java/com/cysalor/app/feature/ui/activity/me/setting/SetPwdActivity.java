/*
 * Sets a payment password in two steps: first a phone number is verified with an SMS code, then a
 * six-character password is entered twice. All clicks go through onClick. next_step checks the
 * code and, on success, swaps the phone panel for the two password panels. commit validates both
 * entries and sends the password with PayApi.forgetPayPassword. get_check_num checks the number
 * locally, asks validUser about it, and sends a code only when errorCode is "413". Two
 * TextWatchers keep next_step and commit disabled until both of their inputs hold text, and
 * onDestroy detaches them.
 */
package com.cysalor.app.feature.ui.activity.me.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.PayApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.me.PasswordInputView;
import com.cysalor.app.view.widgets.DelayButton;

/**
 * 设置支付密码
 */
public class SetPwdActivity extends CysaLorActivity {


    @BindView(R.id.phone_check)
    LinearLayout mPhoneCheck;
    @BindView(R.id.next_step)
    TextView mNextStep;
    @BindView(R.id.set_new_pwd)
    LinearLayout mSetNewPwd;
    @BindView(R.id.again_new_pwd)
    LinearLayout mAgainNewPwd;
    @BindView(R.id.input_pwd)
    PasswordInputView mInputPwd;
    @BindView(R.id.again_pwd)
    PasswordInputView mAgainPwd;
    @BindView(R.id.commit)
    TextView mCommit;
    @BindView(R.id.tv_set_info)
    TextView mSetInfo;
    @BindView(R.id.get_check_num)
    DelayButton mGetCheckNum;
    @BindView(R.id.tv_phone_num)
    EditText mTvPhoneNum;
    @BindView(R.id.et_pwd_check_num)
    EditText mEtPwdCheckNum;
    /**
     * Shared by the phone and code inputs. afterTextChanged reads both fields instead of s, so
     * next_step turns on only when both are non-empty: a filled phone with an empty code keeps it
     * disabled.
     */
    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mNextStep.setEnabled(mTvPhoneNum.getText().length() != 0 && mEtPwdCheckNum.getText().length() != 0);
        }
    };
    /**
     * Same pattern for the two password views, controlling commit.
     */
    private TextWatcher pwdTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mCommit.setEnabled(mInputPwd.getText().length() != 0 && mAgainPwd.getText().length() != 0);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd;
    }


    @Override
    protected void initViews() {


    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The watchers are attached before the setText call below, so filling in the account
        // mobile fires phoneTextWatcher; with the code still empty, next_step stays off.
        mTvPhoneNum.addTextChangedListener(phoneTextWatcher);
        mEtPwdCheckNum.addTextChangedListener(phoneTextWatcher);
        mInputPwd.addTextChangedListener(pwdTextWatcher);
        mAgainPwd.addTextChangedListener(pwdTextWatcher);
        mSetInfo.setText(getString(R.string.verify_phone));
        // Set disabled explicitly, because the watchers only react to later edits.
        mNextStep.setEnabled(false);
        mCommit.setEnabled(false);
        // When a login exists, the phone field is filled with the account mobile and locked, so
        // codes are requested for that number only.
        if (CysaLorHelper.getUserLoginInfo() != null) {
            mTvPhoneNum.setText(CysaLorHelper.getUserLoginInfo().getUserMobile());
            mTvPhoneNum.setEnabled(false);
        }
    }

    @OnClick({R.id.commit, R.id.next_step, R.id.get_check_num, R.id.phone_check})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                String verifyCode = mEtPwdCheckNum.getText().toString().trim();
                ApiRequests.verifyMobileCode(this, mTvPhoneNum.getText().toString().trim(), verifyCode, new DialogCallback<BaseResponse<String>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                        // The panel switch happens only when returnValue is non-empty and not
                        // "414". Any other body shows the wrong-code toast and leaves the user on
                        // the phone step.
                        if (!TextUtils.isEmpty(response.body().returnValue) && !response.body().returnValue.equals("414")) {
                            mPhoneCheck.setVisibility(View.GONE);
                            mSetNewPwd.setVisibility(View.VISIBLE);
                            mAgainNewPwd.setVisibility(View.VISIBLE);
                            mSetInfo.setText(getString(R.string.set_pay_pwd_first));

                        } else {
                            ToastUtils.showShort(R.string.wrong_verify_code);
                        }
                    }
                });
                break;
            case R.id.commit:
                String inputPwd = mInputPwd.getText().toString().trim();
                String againPwd = mAgainPwd.getText().toString().trim();
                // The checks run in order, mismatch first and then format. "12345" typed twice
                // passes the match but fails the length-6 test. Because both entries are trimmed,
                // "123456 " and "123456" compare equal.
                if (!StringUtils.equals(inputPwd, againPwd)) {
                    ToastUtils.showShort(getString(R.string.pwd_not_the_same));
                    return;
                }
                if (inputPwd.length() != 6 || !isPwdNotEmpty(inputPwd)) {
                    ToastUtils.showShort(getString(R.string.pay_pwd_format));
                    return;
                }

                // The request carries only the new password. On success it shows a toast and
                // finishes the activity.
                PayApi.forgetPayPassword(this, inputPwd, new DialogCallback<BaseResponse<Object>>(this) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                        ToastUtils.showShort(getString(R.string.set_pay_pwd_suc));
                        finish();
                    }
                });
                break;
            case R.id.get_check_num:
                requestCheckNum();
                break;
        }
    }

    /**
     * Returns the negation of StringUtils.isEmpty for the given password.
     */
    public boolean isPwdNotEmpty(String strPwd) {
        return !StringUtils.isEmpty(strPwd);

    }

    /**
     * Local checks stop at the first failure: empty input gives the enter-mobile toast, a length
     * other than 11 gives the digit-count toast, then StringUtils.isMobile must accept the number.
     * A 10-character entry stops at the second check.
     */
    private void requestCheckNum() {
        final String phoneNum = mTvPhoneNum.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort(getString(R.string.msg_login_input_mobile));
            return;
        } else if (phoneNum.length() != 11) {
            ToastUtils.showShort("您输入的号码位数不正确，请输入11位数字号码");
            return;
        }
        boolean isNum = StringUtils.isMobile(phoneNum);
        if (!isNum) {
            ToastUtils.showShort(getString(R.string.wrong_phone_number));
            return;
        }
        // Disabled before the request to block repeat taps. An error or errorCode "412" re-enables
        // it, while "413" passes to sendVerifyCode.
        mGetCheckNum.setEnabled(false);
        ApiRequests.validUser(this, 0, phoneNum, new TypeResolvingCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                if ("413".equals(response.body().errorCode)) {
                    sendVerifyCode(phoneNum);
                } else if ("412".equals(response.body().errorCode)) {
                    ToastUtils.showShort(getString(R.string.unregistered_phone));
                    mGetCheckNum.setEnabled(true);
                }
            }

            @Override
            public void onError(HttpResponse<BaseResponse<String>> response) {
                super.onError(response);
                mGetCheckNum.setEnabled(true);
            }
        });

    }

    /**
     * On success, shows a toast and calls startDelay on the DelayButton; on error, calls the
     * parent handler and re-enables the button.
     */
    private void sendVerifyCode(String phoneNum) {
        ApiRequests.sendMobileCode(this, phoneNum, new TypeResolvingCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                ToastUtils.showShort(getString(R.string.send_verify_code_suc));
                mGetCheckNum.startDelay();
            }

            @Override
            public void onError(HttpResponse<BaseResponse<Object>> response) {
                super.onError(response);
                mGetCheckNum.setEnabled(true);
            }
        });
    }

    /**
     * Removes each watcher from both views it was added to in initContent, then nulls the field.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (phoneTextWatcher != null) {
            mTvPhoneNum.removeTextChangedListener(phoneTextWatcher);
            mEtPwdCheckNum.removeTextChangedListener(phoneTextWatcher);
            phoneTextWatcher = null;
        }
        if (pwdTextWatcher != null) {
            mInputPwd.removeTextChangedListener(pwdTextWatcher);
            mAgainPwd.removeTextChangedListener(pwdTextWatcher);
            pwdTextWatcher = null;
        }
    }


}
