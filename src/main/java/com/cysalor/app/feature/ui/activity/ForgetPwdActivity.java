/*
 * Resets a forgotten password using an SMS code. Requesting a code first validates the typed phone
 * locally. It then asks the server whether the phone is registered and sends the code only when
 * the answer is "413". Submitting checks the new password's format and calls the reset API with
 * phone, password and code. On success the phone is saved as the login name, an EventBus message
 * is posted and the screen closes.
 */
package com.cysalor.app.feature.ui.activity;

import android.os.Bundle;
import android.text.Editable;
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
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.AwesomeEditTextView;
import com.cysalor.app.view.widgets.DelayButton;

import org.greenrobot.eventbus.EventBus;

/**
 * 忘记密码设置
 */
public class ForgetPwdActivity extends CysaLorActivity {

    @BindView(R.id.edt_login_userName)
    AwesomeEditTextView mEdtLoginUserName;
    @BindView(R.id.edt_login_verify_code)
    AwesomeEditTextView mEdtLoginVerifyCode;
    @BindView(R.id.btn_delay)
    DelayButton mBtnDelay;
    @BindView(R.id.edt_setting_password)
    AwesomeEditTextView mEdtSettingPassword;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * Attached to all three fields; only afterTextChanged acts, so any edit re-runs
     * updateButtonStates.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtonStates();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Both buttons start disabled, and the watcher enables them as text appears.
        mTvSubmit.setEnabled(false);
        mBtnDelay.setEnabledGo(false);
        mEdtLoginUserName.addTextChangedListener(textWatcher);
        mEdtLoginVerifyCode.addTextChangedListener(textWatcher);
        mEdtSettingPassword.addTextChangedListener(textWatcher);
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        // The checks stop at the first failure, each with its own toast; "12345" shows the length
        // message only.
        final String mobile = mEdtLoginUserName.getText().toString().trim();

        // 检查是否为空
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showShort(getString(R.string.msg_login_input_mobile));
            return;
        }
        // 检查长度
        if (mobile.length() != 11) {
            ToastUtils.showShort(R.string.wrong_phone_length);
            return;
        }
        // 检查格式
        if (!CysaLorHelper.isNumeric(mobile)) {
            ToastUtils.showShort(R.string.wrong_phone_format);
            return;
        }
        // 检查是否为手机号
        if (!StringUtils.isMobile(mobile)) {
            ToastUtils.showShort(R.string.invalid_phone_number);
            return;
        }
        // 检查用户名是否存在
        ApiRequests.validUser(this, 0, mobile, new TypeResolvingCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<String>> response) {
                // Any answer other than "412" or "413" does nothing and shows no message.
                String result = response.body().returnValue;
                LogUtils.d(result);
                // 返回码412：手机号未注册；413：继续发送验证码
                if (result.equals("412")) {
                    ToastUtils.showShort(getString(R.string.unregistered_phone));
                } else if (result.equals("413")) {
                    sendVerifyCode(mobile);
                    // Disables the button as soon as the send is issued, before its result;
                    // startDelay runs only once the send succeeds.
                    mBtnDelay.setEnabled(false);
                }
            }
        });
    }

    /**
     * 获取验证码
     * @param mobile 手机号码
     */
    private void sendVerifyCode(String mobile) {
        ApiRequests.sendMobileCode(this, mobile,
                new DialogCallback<BaseResponse<Object>>(this) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                ToastUtils.showShort(getString(R.string.send_verify_code_suc));
                mBtnDelay.startDelay();
            }
        });
    }

    @OnClick({R.id.tv_submit, R.id.btn_delay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                resetPassword();
                break;
            case R.id.btn_delay:
                requestVerifyCode();
                break;
        }
    }

    /**
     * 忘记密码
     */
    private void resetPassword() {
        final String userName = mEdtLoginUserName.getText().toString().trim();
        final String verifyCode = mEdtLoginVerifyCode.getText().toString().trim();
        final String password = mEdtSettingPassword.getText().toString().trim();

        // 检查密码是否合法
        if (!StringUtils.isValidPassword(password)) {
            ToastUtils.showShort(getString(R.string.wrong_password_format));
            return;
        }

        // 发送请求重置密码
        ApiRequests.resetUserPwd(this, userName, password, verifyCode,
                new DialogCallback<BaseResponse<Object>>(this) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                ToastUtils.showShort(getString(R.string.reset_pwd_suc));

                // Stores the phone as the login name and posts message 1221 on the default
                // EventBus, then closes.
                CysaLorHelper.saveUserLoginName(userName);
                EventBus.getDefault().post(new EventMessage<>(1221));

                finish();
            }
        });
    }

    /**
     * 更新按钮状态
     */
    private void updateButtonStates() {
        // Example: phone "1", empty code and password "x" enable the code button but not submit.
        mTvSubmit.setEnabled(mEdtLoginUserName.getText().length() != 0
                && mEdtLoginVerifyCode.getText().length() != 0
                && mEdtSettingPassword.getText().length() != 0
        );
        mBtnDelay.setEnabledGo(mEdtLoginUserName.getText().length() != 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check limits removal to one run, after which edits no longer reach
        // updateButtonStates.
        if (textWatcher != null) {
            mEdtLoginUserName.removeTextChangedListener(textWatcher);
            mEdtLoginVerifyCode.removeTextChangedListener(textWatcher);
            mEdtSettingPassword.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }
}
