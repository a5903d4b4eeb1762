/*
 * Binds a phone number to a third-party login whose open id, login type, nickname and avatar URL
 * arrive as intent extras. The user requests an SMS code, then submits the phone and code, and the
 * returned account is saved. If that account's nickname or picture is empty, it is filled in from
 * the third-party data before the screen finishes. The fill-in is a chain of callbacks:
 * handleLoginInfo, saveHeaderImage, uploadHeader, updateUserProfile, finishBinding; shorter paths
 * skip the download and upload. Steps pass the nickname, picture URL and saved file through
 * fields, so each step reads what the previous one wrote.
 */
package com.cysalor.app.feature.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.UploadFileResponse;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.TypeResolvingCallback;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.AwesomeEditTextView;
import com.cysalor.app.view.widgets.DelayButton;

import java.io.File;
import java.io.FileOutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方登录绑定手机页面
 */
public class BindMobileActivity extends CysaLorActivity {

    @BindView(R.id.mEditPhone)
    AwesomeEditTextView mEdtLoginPhone;
    @BindView(R.id.mEditVerifyCode)
    AwesomeEditTextView mEdtLoginVerifyCode;
    @BindView(R.id.mBtnDelay)
    DelayButton mBtnDelay;
    @BindView(R.id.mTvConfirm)
    TextView mTvLogin;

    /**
     * One watcher serves both input fields, and only afterTextChanged acts: after every edit it
     * re-derives both buttons' enabled state from the current text.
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

    private String openId;
    private int loginType;
    /**
     * Starts as the third-party nickname from the intent. handleLoginInfo replaces it with the
     * server's nickname when that is non-empty, and updateUserProfile sends whatever it then
     * holds.
     */
    private String threeLoginNickName;
    private String threeLoginHeaderUrl;
    private String userPicUrl;
    /**
     * Written by saveHeaderImage and read by uploadHeader; null means there is no picture to
     * upload.
     */
    private File headerFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Without extras, openId and the nickname and URL fields stay null and loginType stays 0,
        // and bindMobile passes them on as they are.
        if (this.getIntent().getExtras() != null) {
            openId = this.getIntent().getExtras().getString("open_id");
            loginType = this.getIntent().getExtras().getInt("login_type");
            threeLoginNickName = this.getIntent().getExtras().getString("three_login_nick_name");
            threeLoginHeaderUrl = this.getIntent().getExtras().getString("three_login_header_url");
        }
        // Confirm starts disabled and is turned on only by the watcher, once both fields hold
        // text.
        mTvLogin.setEnabled(false);
        mEdtLoginPhone.addTextChangedListener(textWatcher);
        mEdtLoginVerifyCode.addTextChangedListener(textWatcher);
    }

    @OnClick({R.id.mBtnDelay, R.id.mTvConfirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBtnDelay:
                // Both actions run the phone checks first, so a malformed number neither requests
                // nor submits a code; the code itself is not checked here beyond the confirm
                // button needing it non-empty.
                if (validatePhoneInput()) sendVerifyCode(mEdtLoginPhone.getText().toString().trim());
                break;
            case R.id.mTvConfirm:
                if (validatePhoneInput())
                    bindMobile(openId, loginType, mEdtLoginPhone.getText().toString().trim(), mEdtLoginVerifyCode.getText().toString().trim());
                break;
        }
    }

    /**
     * Runs the checks in order and toasts only the first failure. For "12345" the length message
     * shows and the later checks never run; "12345678901" passes length and digits and is then
     * left to StringUtils.isMobile.
     */
    private boolean validatePhoneInput() {
        String mobile = mEdtLoginPhone.getText().toString().trim();
        // 检查是否为空
        if (StringUtils.isEmpty(mobile)) {
            ToastUtils.showShort(getString(R.string.msg_login_input_mobile));
            return false;
        }
        // 检查长度
        if (mobile.length() != 11) {
            ToastUtils.showShort(R.string.wrong_phone_length);
            return false;
        }
        // 检查格式
        if (!CysaLorHelper.isNumeric(mobile)) {
            ToastUtils.showShort(R.string.wrong_phone_format);
            return false;
        }
        // 检查是否为手机号
        if (!StringUtils.isMobile(mobile)) {
            ToastUtils.showShort(R.string.invalid_phone_number);
            return false;
        }
        return true;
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
                        // Focus moves to the code field and the countdown starts only inside
                        // onSuccess, that is, after the server accepts the send.
                        ToastUtils.showShort(getString(R.string.send_verify_code_suc));

                        mEdtLoginVerifyCode.requestFocus();
                        mBtnDelay.startDelay();
                    }
                });
    }

    /**
     * 绑定手机号码
     * @param openId 第三方登录OpenId
     * @param loginType 登录类型
     * @param mobile 手机号码
     * @param verifyCode 验证码
     */
    private void bindMobile(String openId, int loginType, final String mobile, String verifyCode) {
        ApiRequests.thirdPartyBinding(this, openId, loginType, mobile, verifyCode,
                new DialogCallback<BaseResponse<UserLoginInfo>>(this, "") {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<UserLoginInfo>> response) {
                // A successful response whose returnValue is null is reported with the wrong-code
                // message, and nothing is saved.
                UserLoginInfo userInfo = response.body().returnValue;
                LogUtils.i("绑定登录成功");
                if (userInfo != null) {
                    handleLoginInfo(userInfo);
                } else {
                    ToastUtils.showShort(R.string.wrong_verify_code);
                }
            }
        });
    }

    /**
     * 绑定成功，完成绑定流程
     * @param userInfo 登录信息实体类
     */
    private void finishBinding(UserLoginInfo userInfo) {
        // Saves again because updateUserProfile may have changed the picture and nickname since
        // the first save in handleLoginInfo; the typed phone becomes the stored login name.
        CysaLorHelper.saveUserLoginInfo(userInfo);
        CysaLorHelper.saveUserLoginName(mEdtLoginPhone.getText().toString().trim());

        ToastUtils.showShort(R.string.login_suc);
        // Posts message 342 on the default EventBus for its subscribers, then closes this screen.
        EventBus.getDefault().post(new EventMessage<>(342));

        finish();
    }

    /**
     * 处理登录信息
     * @param userInfo 用户信息
     */
    private void handleLoginInfo(UserLoginInfo userInfo) {
        // Saved before any asynchronous fill-in starts, so the account is stored even if the chain
        // never reaches finishBinding.
        CysaLorHelper.saveUserLoginInfo(userInfo);

        String nickName = userInfo.getNickName();
        String userPic = userInfo.getUserPic();
        // There are three cases. If both fields are set, the code goes straight to finishBinding.
        // If the picture is missing, it downloads the third-party avatar. If only the nickname is
        // missing, it keeps the server picture: nickname "" with picture "p.jpg" sets userPicUrl
        // to "p.jpg" and sends the third-party nickname.
        if (TextUtils.isEmpty(userInfo.getNickName()) || TextUtils.isEmpty(userInfo.getUserPic())) {
            //用户信息不完整，使用第三方登录的昵称和头像补全
            threeLoginNickName = TextUtils.isEmpty(nickName) ? this.threeLoginNickName : nickName;
            if (TextUtils.isEmpty(userPic)) {
                saveHeaderImage(userInfo);
            } else {
                userPicUrl = userPic;
                updateUserProfile(userInfo);
            }
        } else {
            finishBinding(userInfo);
        }
    }

    /**
     * 更新用户个人信息
     * @param userInfo 用户信息
     */
    private void updateUserProfile(final UserLoginInfo userInfo) {
        // Sends userPicUrl and threeLoginNickName as the new picture and nickname. Only on success
        // are they copied into userInfo, so finishBinding stores what the server accepted.
        ApiRequests.modifyUser(this, userInfo.getUserId(), userInfo.getTokenId(), userInfo.getUserId(), null, -1, userPicUrl, null, threeLoginNickName,
                new TypeResolvingCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                        userInfo.setUserPic(userPicUrl);
                        userInfo.setNickName(threeLoginNickName);
                        finishBinding(userInfo);
                    }
                });
    }

    /**
     * 上传用户头像
     * @param userInfo 用户信息
     */
    private void uploadHeader(final UserLoginInfo userInfo) {
        // With no file, because the download or the write failed, the upload is skipped and the
        // profile update runs with userPicUrl as it stands.
        if (headerFile != null) {
            ApiRequests.uploadFile(this, headerFile,
                    new TypeResolvingCallback<BaseResponse<UploadFileResponse>>() {
                @Override
                public void onSuccess(HttpResponse<BaseResponse<UploadFileResponse>> response) {
                    UploadFileResponse fileResponse = response.body().returnValue;
                    LogUtils.i("header url : " + fileResponse.getPicMD5());
                    userPicUrl = fileResponse.getPicMD5();
                    updateUserProfile(userInfo);
                }
            });
        } else {
            updateUserProfile(userInfo);
        }
    }

    /**
     * 保存用户头像
     */
    private void saveHeaderImage(final UserLoginInfo userInfo) {
        // Glide fetches the avatar as a Bitmap asynchronously. Both the ready and the failure
        // callbacks continue to uploadHeader, so the chain reaches the profile update whether or
        // not an image arrives.
        Glide.with(this)
                .load(threeLoginHeaderUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (bitmap != null) {
                            File file = new File(Environment.getExternalStorageDirectory() + "");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // The name is the current time in milliseconds, e.g.
                            // 1234567890123.jpg.
                            String fileName = System.currentTimeMillis() + ".jpg";
                            headerFile = new File(file, fileName);
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(headerFile);
                                // 100 is the highest JPEG quality. flush pushes the bytes out
                                // before finally closes the stream.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                fos.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A picture that couldn't be written is not uploaded.
                                headerFile = null;
                            } finally {
                                try {
                                    if (fos != null) {
                                        fos.close();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        uploadHeader(userInfo);
                    }

                    // A picture that can't be had goes on the same way, without it.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        uploadHeader(userInfo);
                    }
                });
    }

    /**
     * 更新按钮状态
     */
    private void updateButtonStates() {
        // Example: phone "1" with an empty code enables the code button but not confirm. Only
        // emptiness is tested here; full validation waits for the click.
        mBtnDelay.setEnabledGo(mEdtLoginPhone.getText().length() != 0);
        mTvLogin.setEnabled(mEdtLoginPhone.getText().length() != 0 && mEdtLoginVerifyCode.getText().length() != 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mEdtLoginPhone.clearFocus();
        mEdtLoginVerifyCode.clearFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check limits removal to one run; afterwards edits no longer reach
        // updateButtonStates.
        if (textWatcher != null) {
            mEdtLoginVerifyCode.removeTextChangedListener(textWatcher);
            mEdtLoginPhone.removeTextChangedListener(textWatcher);
            textWatcher = null;
        }
    }
}
