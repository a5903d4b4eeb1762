/*
 * A login screen that signs in with a phone number and an SMS code, or with QQ through ShareSDK. A
 * text watcher enables the code button once a phone is typed, and enables the login button once
 * both fields have text. The code button and the login button both check the phone number before
 * any request is sent. Every successful login passes through onLoginSuccess. It saves the user
 * data, posts event 342, dispatches the stored logic code and finishes. A QQ account with no
 * linked user is sent on to BindMobileActivity instead.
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.binding.ParamValidator;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.activity.base.BaseActivity;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;
import com.cysalor.app.util.ShareUtils;
import com.cysalor.app.view.widgets.AwesomeEditTextView;
import com.cysalor.app.view.widgets.DelayButton;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class QuickLoginActivity extends CysaLorActivity {
    @BindView(R.id.edt_login_phone)
    AwesomeEditTextView mEdtLoginPhone;
    @BindView(R.id.edt_login_verify_code)
    AwesomeEditTextView mEdtLoginVerifyCode;
    @BindView(R.id.btn_delay)
    DelayButton mBtnDelay;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_use_password)
    TextView mTvUsePassword;
    @BindView(R.id.tv_register)
    TextView mTvRegister;

    /**
     * openId, loginType, nickName and headerUrl are filled only by the QQ validator. They are read
     * again when a QQ account has to be bound to a phone number.
     */
    private String openId;
    private int loginType;
    private String nickName;
    private String headerUrl;
    private String loginPhone;

    /**
     * The logic code arrives in the "logic_code" extra and defaults to 0. It goes back out when
     * the user switches to password login, and is dispatched after a successful login.
     */
    private int logicCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_login;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The extras may be null when the screen is started without any, so logicCode then stays
        // 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            logicCode = bundle.getInt("logic_code", 0);
        }

        // The watchers are added before the saved login name is set. That setText therefore fires
        // afterTextChanged, so a prefilled phone enables the code button right away.
        mTvLogin.setEnabled(false);
        mEdtLoginPhone.addTextChangedListener(inputWatcher);
        mEdtLoginVerifyCode.addTextChangedListener(inputWatcher);
        mEdtLoginPhone.setText(CysaLorHelper.getUserLoginName());
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.tv_login, R.id.iv_login_QQ, R.id.iv_login_WeChat, R.id.tv_use_password, R.id.btn_delay, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                if (checkPhoneInput()) {
                    loginWithVerifyCode(mEdtLoginPhone.getText().toString().trim(),
                            mEdtLoginVerifyCode.getText().toString().trim());
                }
                break;
            case R.id.iv_login_QQ:
                loginWithQQ();
                break;
            case R.id.iv_login_WeChat:
                // The WeChat callbacks only log the result. No login request follows from this
                // path.
                ShareUtils.authorizeWechat(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtils.i("onComplete");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtils.i("onError");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtils.i("onCancel");
                    }
                });

                break;
            case R.id.tv_use_password:
                // The same logic code goes to the password login screen, so the pending action
                // survives the switch. This screen then closes.
                CysaLorHelper.openLoginWithLogicCodeAgain(logicCode);
                finish();
                break;
            case R.id.btn_delay:
                if (checkPhoneInput()) {
                    sendVerifyCode(mEdtLoginPhone.getText().toString().trim());
                }
                break;
            case R.id.tv_register:
                CysaLorHelper.startActivity2(this, RegisterActivity.class);
                break;

        }
    }

    // Replaces the last path segment of the avatar URL with the requested size
    private String buildAvatarUrl(String header_url, int pixel) {
        // Null or empty input returns null. "a/b/40" with pixel 100 gives "a/b/100". A URL with no
        // slash gives lastIndexOf -1 and substring(0, 0), so the result is just "100".
        String avatarUrl = null;
        if (!TextUtils.isEmpty(header_url)) {
            avatarUrl = header_url.substring(0, header_url.lastIndexOf("/") + 1) + String.valueOf(pixel);
        }
        return avatarUrl;
    }

    public void loginWithQQ() {
        CysaLorHelper.openLogInDetails(
                this,
                QQ.NAME,
                new ParamValidator() {
                    @Override
                    public boolean validate(String userId, HashMap<String, Object> userInfo) {
                        // The platform is looked up by the id passed in. If none is found, no
                        // field is set and no request is made.
                        Platform pf = ShareSDK.getPlatform(userId);
                        if (pf != null) {
                            openId = pf.getDb().getUserId();
                            nickName = pf.getDb().getUserName();
                            headerUrl = buildAvatarUrl(pf.getDb().getUserIcon(), 100);
                            LogUtils.i("qq login success openid == "
                                    + openId
                                    + " nickname : "
                                    + nickName
                                    + " headerurl : "
                                    + headerUrl);
                            // The validator returns false in every case, whether or not the
                            // platform was found and the request was sent.
                            loginType = 2;
                            loginWithThirdParty(openId, loginType);
                        }

                        return false;
                    }
                });
    }

    /**
     * A null returnValue means the QQ account has no linked user yet. The id, type, nickname and
     * avatar URL are then handed to BindMobileActivity, and this screen stays open.
     */
    private void loginWithThirdParty(final String openId, final int loginType) {
        ApiRequests.thirdPartyLogin(this, openId, loginType, new DialogCallback<BaseResponse<UserLoginInfo>>(this, "") {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<UserLoginInfo>> httpResponse) {
                UserLoginInfo userLoginInfo = httpResponse.body().returnValue;
                if (userLoginInfo == null) {
                    ToastUtils.showShort(R.string.msg_third_party_login_bind_user);
                    Bundle bundle = new Bundle();
                    bundle.putString("open_id", openId);
                    bundle.putInt("login_type", loginType);
                    bundle.putString("three_login_nick_name", nickName);
                    bundle.putString("three_login_header_url", headerUrl);
                    CysaLorHelper.startActivityWithBundle(QuickLoginActivity.this, BindMobileActivity.class, bundle);
                } else {
                    onLoginSuccess(userLoginInfo);
                }
            }

        });

    }


    /**
     * loginPhone is set only by loginWithVerifyCode, so on the QQ path it holds whatever the last
     * code login stored. The logic code is dispatched on the UI thread 500 ms after finish() has
     * been requested.
     */
    private void onLoginSuccess(UserLoginInfo userLoginInfo) {
        CysaLorHelper.saveUserLoginInfo(userLoginInfo);
        CysaLorHelper.saveUserLoginName(loginPhone);
        ToastUtils.showShort(R.string.login_suc);
        // 342: login succeeded
        EventBus.getDefault().post(new EventMessage<Object>(342));
        ThreadUtils.postToUiDelayed(() -> LogicCodeBlock.getInstance().dispatchState(logicCode), 500);
        finish();
    }


    /**
     * The checks run in order and the first failure shows its toast. For example, "1380013800" has
     * 10 characters and stops at the length check. "1380013800a" has 11 characters and stops at
     * the numeric check.
     */
    private boolean checkPhoneInput() {
        String phone = mEdtLoginPhone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showShort(getString(R.string.msg_login_input_mobile));
            return false;
        }
        if (phone.length() != 11) {
            ToastUtils.showShort(R.string.wrong_phone_length);
            return false;
        }
        if (!CysaLorHelper.isNumeric(phone)) {
            ToastUtils.showShort(R.string.wrong_phone_format);
            return false;
        }
        if (!StringUtils.isMobile(phone)) {
            ToastUtils.showShort(R.string.invalid_phone_number);
            return false;
        }
        return true;
    }

    /**
     * loginPhone is recorded before the request so that onLoginSuccess can save it as the login
     * name. A null returnValue is treated as a wrong code.
     */
    private void loginWithVerifyCode(String phone, String verifyCode) {
        loginPhone = phone;
        ApiRequests.login(this, 1, phone, verifyCode,
                new DialogCallback<BaseResponse<UserLoginInfo>>(this, getResources().getString(R.string.hint_logining)) {

                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<UserLoginInfo>> httpResponse) {
                        UserLoginInfo userLoginInfo = httpResponse.body().returnValue;
                        if (userLoginInfo == null) {
                            ToastUtils.showShort(R.string.wrong_verify_code);
                        } else {
                            onLoginSuccess(userLoginInfo);
                        }
                    }
                });
    }


    /**
     * On success, focus moves to the code field and the button's countdown starts.
     */
    private void sendVerifyCode(String phone) {
        ApiRequests.sendMobileCode(this, phone, new DialogCallback<BaseResponse<Object>>(this) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<Object>> httpResponse) {
                ToastUtils.showShort(getString(R.string.send_verify_code_suc));
                mEdtLoginVerifyCode.requestFocus();
                mBtnDelay.startDelay();
            }
        });
    }

    /**
     * The watcher is a field initializer, so it already exists when initContent attaches it.
     * onDestroy sets it to null after detaching it.
     */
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
     * Lengths are taken untrimmed, so a field holding only spaces still enables the buttons.
     * checkPhoneInput later rejects that input.
     */
    private void updateButtonState() {
        mBtnDelay.setEnabledGo(mEdtLoginPhone.getText().length() != 0);
        mTvLogin.setEnabled(mEdtLoginPhone.getText().length() != 0 && mEdtLoginVerifyCode.getText().length() != 0);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Both inputs drop focus whenever the screen is no longer visible.
        mEdtLoginPhone.clearFocus();
        mEdtLoginVerifyCode.clearFocus();
    }

    @Override
    protected void handleResultCode(EventMessage eventMessage) {
        super.handleResultCode(eventMessage);
        // 1221: registered number should log in; 342: login succeeded
        if (eventMessage.getCode() == 1221) {
            // RegisterActivity posts 1221 after saving the number it found already registered.
            // Reading the saved name back fills the phone field with that number.
            mEdtLoginPhone.setText(CysaLorHelper.getUserLoginName());
        } else if (eventMessage.getCode() == 342) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets the detach run only once. The watcher is then dropped so it no
        // longer refers to the views.
        if (inputWatcher != null) {
            mEdtLoginVerifyCode.removeTextChangedListener(inputWatcher);
            mEdtLoginPhone.removeTextChangedListener(inputWatcher);
            inputWatcher = null;
        }

    }

    @Override
    protected BaseActivity.TransitionMode getTransitionMode() {
        // This screen opens and closes with a fade transition.
        return BaseActivity.TransitionMode.FADE;
    }
}
