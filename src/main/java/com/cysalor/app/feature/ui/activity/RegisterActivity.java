/*
 * A registration screen that asks for a phone number, an SMS code and a password. The code button
 * first asks the server whether the number is known. A "412" answer sends a code. A "413" answer
 * saves the number and posts event 1221 so the login screen can refill it. Registering checks the
 * password length and submits all three values. It then handles an already-registered answer or
 * logs in right away with the new password. A successful login posts event 342 and closes the
 * screen.
 */
package com.cysalor.app.feature.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.AwesomeEditTextView;
import com.cysalor.app.view.widgets.DelayButton;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends CysaLorActivity {
    @BindView(R.id.edt_login_userName)
    AwesomeEditTextView mEdtLoginUserName;
    @BindView(R.id.edt_login_verify_code)
    AwesomeEditTextView mEdtLoginVerifyCode;
    @BindView(R.id.btn_delay)
    DelayButton mBtnDelay;
    @BindView(R.id.edt_login_password)
    AwesomeEditTextView mEdtLoginPassword;
    @BindView(R.id.tv_register)
    TextView mTvRegister;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        mEdtLoginUserName.addTextChangedListener(inputWatcher);
        mEdtLoginVerifyCode.addTextChangedListener(inputWatcher);
        mEdtLoginPassword.addTextChangedListener(inputWatcher);
        // Both buttons start disabled, and only the text watcher enables them later.
        mTvRegister.setEnabled(false);
        mBtnDelay.setEnabledGo(false);
    }

    @Override
    protected void initListeners() {
        
    }

    /**
     * The phone checks match QuickLoginActivity's, in the same order. The first failure shows a
     * toast and nothing is sent.
     */
    private void requestRegisterCode() {
        String phone = mEdtLoginUserName.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort(getString(R.string.msg_login_input_mobile));
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.showShort(R.string.wrong_phone_length);
            return;
        }
        if (!CysaLorHelper.isNumeric(phone)) {
            ToastUtils.showShort(R.string.wrong_phone_format);
            return;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtils.showShort(R.string.invalid_phone_number);
            return;
        }

        // The server answers with a status string in returnValue. Any value other than "412" or
        // "413" changes nothing on screen.
        ApiRequests.validUser(this, 0, phone, new TypeResolvingCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<String>> httpResponse) {
                String code = httpResponse.body().returnValue;
                LogUtils.d(code);
                // 412: number not registered yet; 413: number already registered
                if (code.equals("412")) {
                    sendVerifyCode(phone);
                    // The code button is disabled right after the send request starts, so a second
                    // code cannot be asked for while it is pending.
                    mBtnDelay.setEnabled(false);
                } else if (code.equals("413")) {
                    ToastUtils.showShort(getString(R.string.msg_registered_to_login));
                    CysaLorHelper.saveUserLoginName(phone);
                    // QuickLoginActivity answers 1221 by filling its phone field with the saved
                    // name.
                    EventBus.getDefault().post(new EventMessage<Object>(1221));
                }
            }

        });
    }


    private void sendVerifyCode(String phone) {
        ApiRequests.sendMobileCode(this, phone, new DialogCallback<BaseResponse<Object>>(this) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> v) {
                ToastUtils.showShort(getString(R.string.send_verify_code_suc));
                // The countdown starts only after the server confirms the code was sent.
                mBtnDelay.startDelay();
            }
        });
    }


    @OnClick({R.id.tv_register, R.id.btn_delay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                register();
                break;
            case R.id.btn_delay:
                requestRegisterCode();
                break;
        }
    }

    /**
     * The three values are trimmed before use. Only the password's length is checked here.
     */
    private void register() {
        final String userName = mEdtLoginUserName.getText().toString().trim();
        final String verifyCode = mEdtLoginVerifyCode.getText().toString().trim();
        final String password = mEdtLoginPassword.getText().toString().trim();
        // The allowed range is 6 to 18 characters, inclusive. "abc12" (5) is rejected, and an
        // 18-character password passes.
        if (password.length() < 6 || password.length() > 18) {
            ToastUtils.showShort(R.string.invalid_password);
            return;
        }
        ApiRequests.register(this, userName,
                password, verifyCode, new DialogCallback<BaseResponse<String>>(
                        this, getResources().getString(R.string.hint_registering)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<String>> httpResponse) {
                        String result = httpResponse.body().returnValue;
                        // An empty result means failure. "413" means the number is already
                        // registered. Any other non-empty result counts as success: the name is
                        // saved and a login follows.
                        if (TextUtils.isEmpty(result)) {
                            ToastUtils.showShort(getString(R.string.register_failed));
                        } else {
                            if (result.equals("413")) {
                                ToastUtils.showShort(getString(R.string.msg_registered_to_login));
                                CysaLorHelper.saveUserLoginName(userName);
                                EventBus.getDefault().post(new EventMessage<Object>(1221));
                            } else {
                                CysaLorHelper.saveUserLoginName(userName);
                                loginAfterRegister(userName, password);
                            }
                        }
                    }
                });
    }

    private void loginAfterRegister(String userName, String password) {
        // Type 0 logs in with the password just registered, unlike the type 1 code login on the
        // quick login screen.
        ApiRequests.login(this, 0, userName, password, new DialogCallback<BaseResponse<UserLoginInfo>>(this, getResources().getString(R.string.hint_register_sucs_to_login)) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<UserLoginInfo>> httpResponse) {
                UserLoginInfo userLoginInfo = httpResponse.body().returnValue;
                CysaLorHelper.saveUserLoginInfo(userLoginInfo);
                // 342: login succeeded
                EventBus.getDefault().post(new EventMessage<Object>(342));
                // Login success saves the returned user data and posts 342 before closing.
                finish();

            }

            @Override
            public void onError(HttpResponse<BaseResponse<UserLoginInfo>> httpResponse) {
                super.onError(httpResponse);
                // The screen also closes when the login fails, after the callback's own error
                // handling runs.
                finish();
            }
        });
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonState();
        }
    };

    /**
     * Registering needs text in all three fields. Asking for a code needs only the phone field.
     */
    private void updateButtonState() {
        mTvRegister.setEnabled(mEdtLoginUserName.getText().length() != 0 && mEdtLoginVerifyCode.getText().length() != 0
                && mEdtLoginPassword.getText().length() != 0);

        mBtnDelay.setEnabledGo(mEdtLoginUserName.getText().length() != 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets the detach run once. The watcher is then dropped from all three
        // inputs.
        if (inputWatcher != null) {
            mEdtLoginUserName.removeTextChangedListener(inputWatcher);
            mEdtLoginVerifyCode.removeTextChangedListener(inputWatcher);
            mEdtLoginPassword.removeTextChangedListener(inputWatcher);
            inputWatcher = null;
        }

    }
}
