/*
 * Signs a user in either with a phone number and password or through a WeChat or QQ account. Any
 * edit in either field runs updateLoginButton, which copies both texts into phoneNumber and
 * password and enables the login button only when both are non-empty. doLogin checks the number
 * and then calls the login API. The social paths first read the platform's stored user data into
 * unionId, nickname, headerUrl and loginType, then loginThirdParty sends it on, and an account
 * with no linked user is sent to the mobile-binding screen. Every successful login ends in
 * onLoginSuccess, which saves the user, posts event code 342 and finishes.
 */
package com.cysalor.app.feature.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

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
import com.cysalor.app.view.widgets.AwesomeEditTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
public class LoginActivity extends CysaLorActivity {
    @BindView(R.id.edt_login_userName)
    AwesomeEditTextView mEdtUserName;
    @BindView(R.id.edt_login_password)
    AwesomeEditTextView mEdtPassword;

    @BindView(R.id.tv_login)
    TextView mTvLogin;

    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.iv_login_QQ)
    ImageView mIvLoginQQ;
    @BindView(R.id.iv_login_WeChat)
    ImageView mIvLoginWeChat;
    @BindView(R.id.ll_third_login)
    LinearLayout mLlThirdLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;

    /**
     * These two fields mirror the text of the two input fields. Only updateLoginButton writes
     * them, so doLogin uses the values as they were after the last text change.
     */
    private String phoneNumber;
    private String password;
    private TextWatcher textWatcher;
    /**
     * Comes from the launching intent's "logic_code" extra, or 0 when the extra is absent. It is
     * handed to LogicCodeBlock after a login, and to openLoginWithLogicCode when the user goes to
     * register.
     */
    private int logicCode;

    /**
     * The WeChat or QQ callback fills these just before loginThirdParty runs. The binding screen
     * later reads nickname and headerUrl from these fields, so they must be set first. loginType
     * is 1 for WeChat and 2 for QQ.
     */
    private String unionId;
    private String nickname;
    private String headerUrl;
    private int loginType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null) {
            // getInt returns 0 when the key is missing. With no extras at all, the field keeps its
            // default of 0.
            logicCode = getIntent().getExtras().getInt("logic_code", 0);
        }
        // One watcher serves both fields, so an edit in either one re-reads both texts.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        };
        mEdtUserName.addTextChangedListener(textWatcher);
        mEdtPassword.addTextChangedListener(textWatcher);
        // The button is disabled before the saved name is filled in. With a saved name but no
        // password it stays disabled, because the watcher also requires a non-empty password.
        mTvLogin.setEnabled(false);
        // The listener is attached first, so this setText fires the watcher and sets phoneNumber
        // even if the user never types in the name field.
        mEdtUserName.setText(CysaLorHelper.getUserLoginName());
    }

    @Override
    protected BaseActivity.TransitionMode getTransitionMode() {
        return TransitionMode.FADE;
    }

    @OnClick({R.id.tv_login, R.id.tv_forget_password, R.id.iv_login_QQ, R.id.iv_login_WeChat, R.id.tv_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                doLogin();
                break;
            case R.id.tv_forget_password:
                CysaLorHelper.startActivity2(LoginActivity.this, ForgetPwdActivity.class);
                break;
            case R.id.iv_login_QQ:
                loginWithQQ();
                break;
            case R.id.iv_login_WeChat:
                loginWithWeChat();
                break;
            case R.id.tv_register:
                // The logic code is passed to the next screen before this one closes, so it is
                // carried forward rather than lost.
                CysaLorHelper.openLoginWithLogicCode(logicCode);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void doLogin() {
        // The checks run in order and stop at the first failure, each with its own message: the
        // length must be exactly 11, then CysaLorHelper.isNumeric must pass, then
        // StringUtils.isMobile. For example, a 10-digit entry fails the first check and never
        // reaches the other two.
        if (phoneNumber.length() != 11) {
            ToastUtils.showShort(R.string.wrong_phone_length);
            return;
        }

        if (!CysaLorHelper.isNumeric(phoneNumber)) {
            ToastUtils.showShort(R.string.wrong_phone_format);
            return;
        }

        if (!StringUtils.isMobile(phoneNumber)) {
            ToastUtils.showShort(R.string.invalid_phone_number);
            return;
        }
        // The second argument is passed as 0, and the DialogCallback is given the logging-in hint
        // text.
        ApiRequests.login(this, 0, phoneNumber, password,
                new DialogCallback<BaseResponse<UserLoginInfo>>(LoginActivity.this,
                        getResources().getString(R.string.hint_logining)) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<UserLoginInfo>> response) {
                        BaseResponse<UserLoginInfo> baseResponse = response.body();
                        UserLoginInfo info = baseResponse.returnValue;
                        // A successful response with no returnValue is reported as an unregistered
                        // number. The screen stays open so the user can correct it.
                        if (info == null) {
                            ToastUtils.showShort(R.string.unregistered_phone);
                        } else {
                            onLoginSuccess(info);
                        }
                    }
                });
    }

    private void onLoginSuccess(UserLoginInfo userLoginInfo) {
        // The login info is stored, and the typed number is saved with saveUserLoginName. Its
        // counterpart getUserLoginName fills the name field in initContent and on event 1221.
        CysaLorHelper.saveUserLoginInfo(userLoginInfo);
        CysaLorHelper.saveUserLoginName(phoneNumber);
        ToastUtils.showShort(R.string.login_suc);
        // 342 is the same code that handleResultCode answers with finish().
        EventBus.getDefault().post(new EventMessage<>(342));
        // The dispatch is queued on the UI thread 500 ms ahead, so it runs after the finish()
        // below. It uses the logicCode this screen was opened with.
        ThreadUtils.postToUiDelayed(() -> LogicCodeBlock.getInstance().dispatchState(logicCode), 500);
        finish();
    }

    /**
     * wechat
     */
    private void loginWithWeChat() {
        // The validator receives the platform name and returns false on every path. The login
        // itself runs as a side effect of reading the platform's stored data.
        CysaLorHelper.openLogInDetails(this, Wechat.NAME, new ParamValidator() {
            @Override
            public boolean validate(String platformName, HashMap<String, Object> otherParams) {
                Platform platform = ShareSDK.getPlatform(platformName);
                if (platform != null) {
                    // For WeChat, unionId takes the database's "openid" entry, and the icon
                    // address is rebuilt for size 132.
                    unionId = platform.getDb().get("openid");
                    nickname = platform.getDb().getUserName();
                    headerUrl = buildHeaderUrl(platform.getDb().getUserIcon(), 132);
                    LogUtils.i("wechat login success unionId = " + unionId + " nickname : " + nickname + " headerurl : " + headerUrl);
                    loginType = 1;
                    loginThirdParty(unionId, loginType);
                }
                return false;
            }
        });
    }

    /**
     * Replaces everything after the last slash with the size. For example, "a/b/0" with size 132
     * becomes "a/b/132". Empty or null input returns null, so headerUrl can be null when the
     * platform has no icon.
     */
    private String buildHeaderUrl(String url, int size) {
        if (!TextUtils.isEmpty(url)) {
            return url.substring(0, url.lastIndexOf("/") + 1) + String.valueOf(size);
        } else {
            return null;
        }
    }

    /**
     * qq
     */
    public void loginWithQQ() {
        CysaLorHelper.openLogInDetails(this, QQ.NAME, new ParamValidator() {
            @Override
            public boolean validate(String platformName, HashMap<String, Object> otherParams) {
                Platform platform = ShareSDK.getPlatform(platformName);
                if (platform != null) {
                    // For QQ, unionId is the platform's user id, and the icon address is rebuilt
                    // for size 100.
                    unionId = platform.getDb().getUserId();
                    nickname = platform.getDb().getUserName();
                    headerUrl = buildHeaderUrl(platform.getDb().getUserIcon(), 100);
                    LogUtils.i("qq login success openid == " + unionId + " nickname : " + nickname + " headerurl : " + headerUrl);
                    loginType = 2;
                    loginThirdParty(unionId, loginType);
                }
                return false;
            }
        });
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);
        // Code 1221 refreshes the prefilled name from storage. Code 342, the one onLoginSuccess
        // posts, closes this screen.
        if (message.getCode() == 1221) {
            mEdtUserName.setText(CysaLorHelper.getUserLoginName());
        } else if (message.getCode() == 342) {
            finish();
        }
    }

    /**
     * 第三方登录
     */
    private void loginThirdParty(String unionId, int loginType) {
        // The parameters hide the fields of the same name. Inside the callback, however, nickname
        // and headerUrl still come from the fields set by the caller.
        ApiRequests.thirdPartyLogin(this, unionId, loginType,
                new DialogCallback<BaseResponse<UserLoginInfo>>(LoginActivity.this, "") {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<UserLoginInfo>> response) {
                        BaseResponse<UserLoginInfo> baseResponse = response.body();
                        UserLoginInfo info = baseResponse.returnValue;
                        // No user info means the social account has no linked user. Its id, type,
                        // nickname and avatar address go to BindMobileActivity, and this screen is
                        // not finished here.
                        if (info == null) {
                            ToastUtils.showShort(R.string.msg_third_party_login_bind_user);
                            Bundle bundle = new Bundle();
                            bundle.putString("open_id", unionId);
                            bundle.putInt("login_type", loginType);
                            bundle.putString("three_login_nick_name", nickname);
                            bundle.putString("three_login_header_url", headerUrl);
                            CysaLorHelper.startActivityWithBundle(LoginActivity.this, BindMobileActivity.class, bundle);
                        } else {
                            onLoginSuccess(info);
                        }
                    }
                });
    }

    private void updateLoginButton() {
        // Both texts are re-read on each change, so the fields stay in step with what the user
        // typed.
        phoneNumber = mEdtUserName.getText().toString();
        password = mEdtPassword.getText().toString();
        mTvLogin.setEnabled(!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password));
    }

    @Override
    protected void onStop() {
        super.onStop();
        mEdtUserName.clearFocus();
        mEdtPassword.clearFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips the removal if initContent never created the watcher.
        if (textWatcher != null) {
            mEdtPassword.removeTextChangedListener(textWatcher);
            mEdtUserName.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }
}
