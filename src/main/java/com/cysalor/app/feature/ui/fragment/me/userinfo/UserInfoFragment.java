/*
 * Shows the signed-in user's profile rows and opens an editor for each: an avatar picker with
 * upload, EditInfoFragment for nickname and signature, a date picker for birthday, a bottom gender
 * dialog and the address screen. initContent takes the cached login and detail objects from
 * CysaLorHelper, fills the rows and builds the date picker. Each editor writes its change into the
 * shared userInfo object and passes it to CysaLorHelper.updateUserDetails with the user id and
 * token from loginInfo. An event with code 111 carrying a UserDetailsInfo redraws the avatar,
 * gender, nickname and birthday rows.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.commonrow.CommonCircleRightListRow;
import com.taldavio.commonrow.CommonListRow;
import com.taldavio.pickerview.TimePickerView;
import com.taldavio.utils.DateUtils;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MiscUtils;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.UploadFileResponse;
import com.cysalor.app.data.entity.response.UserLoginInfo;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.UploadDialogCallback;
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.dialog.AvatarSelectDialog;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.Date;

/**
 * 用户信息编辑
 */

public class UserInfoFragment extends CysaLorFragment implements View.OnClickListener {

    @BindView(R.id.row_avatar)
    CommonCircleRightListRow mRowAvatar;
    @BindView(R.id.row_receiveName)
    CommonListRow mRowReceiveName;
    @BindView(R.id.row_sign)
    CommonListRow mRowSign;
    @BindView(R.id.row_birth)
    CommonListRow mRowBirth;
    @BindView(R.id.row_sex)
    CommonListRow mRowSex;
    @BindView(R.id.row_my_address)
    CommonListRow mRowMyAddress;
    @BindView(R.id.row_real_name_authentication)
    CommonListRow mRealNameAuthentication;


    /**
     * Built once in setupTimePicker; onClick and onBackPressedSupport check it for null before
     * use.
     */
    private TimePickerView birthPicker;
    /**
     * Shared profile object that every editor changes before sending it to updateUserDetails.
     */
    private UserDetailsInfo userInfo;
    /**
     * Supplies the user id and token for each update; only the avatar path also saves it back.
     */
    private UserLoginInfo loginInfo;
    private String nickname;//昵称
    private String signature;//签名
    private String birthday;
    private String address;
    private String sexText;

    /**
     * Passed to AvatarSelectDialog as "avatar_select"; this class never assigns it, so it stays 0
     * unless set from outside.
     */
    public int avatarSelect;
    public String realNameStatus;//实名认证状态

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Both must be loaded before fillRowStatus, which reads userInfo directly; the later
        // handlers dereference them too.
        loginInfo = CysaLorHelper.getUserLoginInfo();
        userInfo = CysaLorHelper.getUserDetailsInfo();

        fillRowStatus();

        setupTimePicker();
    }

    @Override
    protected void initListeners() {

    }

    private void fillRowStatus() {
        // The stored picture path is expanded by toFullJossUrl before it is loaded into the row's
        // right-side image.
        GlideImageLoader.loadAvatar(CysaLorHelper.toFullJossUrl(userInfo.getUserPic()),mRowAvatar.getImageRightIcon());
        nickname = MiscUtils.defaultIfEmpty(userInfo.getNickName(), "");
        // Signature, address and real-name text come from fixed strings here, not from userInfo.
        signature = MiscUtils.defaultIfEmpty("每天进步一点点...", "");
        sexText = MiscUtils.defaultIfEmpty(CysaLorHelper.getGenderText(userInfo.getSex()), "");
        birthday = MiscUtils.defaultIfEmpty(userInfo.getBirthday(), "");
        address = MiscUtils.defaultIfEmpty("", "");
        realNameStatus = MiscUtils.defaultIfEmpty("去认证", "");

        mRowSex.setStatusText(sexText);
        mRowSex.setStatusTextColor(getResources().getColor(R.color.color_666666));

        mRowReceiveName.setStatusText(nickname);
        mRowReceiveName.setStatusTextColor(getResources().getColor(R.color.color_666666));

        mRowSign.setStatusText(signature);
        mRowSign.setStatusTextColor(getResources().getColor(R.color.color_666666));

        mRowBirth.setStatusText(birthday);
        mRowBirth.setStatusTextColor(getResources().getColor(R.color.color_666666));

        mRowMyAddress.setStatusText(address);


        mRealNameAuthentication.setStatusText(realNameStatus);
        mRealNameAuthentication.setStatusTextColor(getResources().getColor(R.color.color_666666));
    }


    @OnClick({R.id.row_avatar, R.id.row_receiveName, R.id.row_sign, R.id.row_birth, R.id.row_sex, R.id.row_my_address,
            R.id.row_real_name_authentication})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.row_avatar:
                // Only the first selected item is used; an empty compress path shows a toast and
                // skips the upload.
                showAvatarPicker(result -> {
                    if (StringUtils.isEmpty(((LocalMedia) result.get(0)).getCompressPath())) {
                        ToastUtils.showShort("图片获取失败");
                    } else {
                        // The upload starts on the UI thread 300 ms later. On success the returned
                        // picMD5 value becomes the picture path in both user objects and loginInfo
                        // is saved. updateUserDetails then gets only imgUrl, with null for the
                        // other values and -1 in the gender slot; the other edits follow the same
                        // pattern for the slots they leave unchanged.
                        ThreadUtils.postToUiDelayed(() -> ApiRequests.uploadFile(_mActivity, new File(((LocalMedia) result.get(0)).getCompressPath()), new UploadDialogCallback<BaseResponse<UploadFileResponse>>(_mActivity) {
                            @Override
                            public void onSuccess(HttpResponse<BaseResponse<UploadFileResponse>> response) {
                                String imgUrl = response.body().returnValue.getPicMD5();
                                userInfo.setUserPic(imgUrl);
                                loginInfo.setUserPic(imgUrl);
                                CysaLorHelper.saveUserLoginInfo(loginInfo);
                                CysaLorHelper.updateUserDetails(_mActivity, userInfo, loginInfo.getUserId(), loginInfo.getTokenId(), loginInfo.getUserId(), null, -1, imgUrl, null, null);
                            }
                        }), 300);
                    }
                });
                break;
            //昵称
            case R.id.row_receiveName:
                // Request codes 1000 and 2000 are not read on return. onFragmentResult switches on
                // the result code instead, which EditInfoFragment sets to its edit type (0 here, 1
                // for the signature).
                startForResult(EditInfoFragment.newInstance(0, nickname), 1000);
                break;
            //个性签名
            case R.id.row_sign:
                startForResult(EditInfoFragment.newInstance(1, signature), 2000);
                break;
            case R.id.row_birth:
                if (null != birthPicker) birthPicker.show();
                break;
            case R.id.row_sex:
                showSexDialog();
                break;
            case R.id.row_my_address:
                start(ReceiveAddressFragment.newInstance(false));
                break;
        }
    }


    /**
     * Sets the picture library's global config (folder and file prefix) before each dialog, then
     * shows the dialog. Its camera choice first requests the camera and storage permission groups;
     * its album choice opens the gallery directly. Both hand on the same callback, and the dialog
     * is dismissed only after a picker has been launched, so a plain rejection leaves it open.
     */
    public void showAvatarPicker(PictureConfig.OnSelectResultCallback callback) {

        FunctionConfig config = new FunctionConfig();
        config.setImageFolder(AppUtils.getAppPackageName() + File.separator + "/cache/image");
        config.setImagePrefix("CysaLor_");
        PictureConfig.init(config);
        AvatarSelectDialog avatarDialog = new AvatarSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("avatar_select", avatarSelect);
        avatarDialog.setArguments(bundle);
        avatarDialog.setOnAvatarItemClickListener(new AvatarSelectDialog.OnAvatarItemClickListener() {

            @Override
            public void onTakePhoto() {
                CysaLorHelper.requestPermission(new CysaLorHelper.PermissionCallback() {
                    @Override
                    public void onGranted2() {
                        PictureConfig.getInstance().startOpenCamera(_mActivity, callback);
                        avatarDialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onRejected() {
                    }

                    @Override
                    public void onPermanentlyDenied() {
                        ToastUtils.showShort(R.string.camera_permission_never_ask);
                    }

                }, new String[]{"android.permission-group.CAMERA", "android.permission-group.STORAGE"});
            }

            @Override
            public void onSelectFromAlbum() {
                PictureConfig.getInstance().openPhoto(_mActivity, callback);
                avatarDialog.dismissAllowingStateLoss();
            }
        });
        avatarDialog.show(getChildFragmentManager(), "AvatarSelectDialog");

    }

    public void showSexDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        builder.setView(R.layout.dialog_select_sex);
        final AlertDialog dialog = builder.create();
        setupDialogWindow(dialog);
        // AlertDialog builds its content during show(), so the findViewById calls below must come
        // after it.
        dialog.show();
        // 取消
        TextView tvCancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.dialog_ok);
        final RadioGroup rgSex = (RadioGroup) dialog.findViewById(R.id.rg_sex_select);
        final RadioButton rbMan = (RadioButton) dialog.findViewById(R.id.rb_man);
        final RadioButton rbWoman = (RadioButton) dialog.findViewById(R.id.rb_woman);
        final RadioButton rbSecret = (RadioButton) dialog.findViewById(R.id.rb_secret);

        // Only text styling is set here: updateSexButtons emphasises its third argument, so gender
        // 0 marks man, 1 woman and 2 secret. Any other value keeps the layout's default styling.
        switch (userInfo.getSex()) {
            case 0:
                updateSexButtons(rbWoman, rbSecret, rbMan);
                break;
            case 1:
                updateSexButtons(rbMan, rbSecret, rbWoman);
                break;
            case 2:
                updateSexButtons(rbMan, rbWoman, rbSecret);
                break;
        }

        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rbMan.getId()) {
                    updateSexButtons(rbWoman, rbSecret, rbMan);
                } else if (checkedId == rbWoman.getId()) {
                    updateSexButtons(rbMan, rbSecret, rbWoman);
                } else {
                    updateSexButtons(rbMan, rbWoman, rbSecret);
                }
            }

        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Maps the checked button to 0, 1 or 2. With nothing checked, the gender is left
                // as it was, but the update is still sent.
                if (rgSex.getCheckedRadioButtonId() == rbMan.getId()) {
                    userInfo.setSex(0);
                } else if (rgSex.getCheckedRadioButtonId() == rbWoman.getId()) {
                    userInfo.setSex(1);
                } else if (rgSex.getCheckedRadioButtonId() == rbSecret.getId()) {
                    userInfo.setSex(2);
                }
                CysaLorHelper.updateUserDetails(_mActivity, userInfo, loginInfo.getUserId(), loginInfo.getTokenId(), loginInfo.getUserId(), null, userInfo.getSex(), null, null, null);
                dialog.dismiss();
            }

        });

    }

    /**
     * Whatever the parameter names say, the first two buttons are dimmed (999999, 13sp) and the
     * third is emphasised (333333, 15sp).
     */
    private void updateSexButtons(RadioButton rbMan, RadioButton rbWoman, RadioButton rbSecret) {
        rbMan.setTextColor(getResources().getColor(R.color.color_999999));
        rbMan.setTextSize(13);
        rbWoman.setTextColor(getResources().getColor(R.color.color_999999));
        rbWoman.setTextSize(13);
        rbSecret.setTextColor(getResources().getColor(R.color.color_333333));
        rbSecret.setTextSize(15);

    }

    private void setupDialogWindow(AlertDialog dialog) {
        // Called between create() and show(); places the dialog at the bottom with a transparent
        // background and the DialogAnimation style.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (data != null) {
            // resultCode is the edit type from EditInfoFragment. This local userInfo string
            // shadows the field, hence the this.userInfo calls below.
            String userInfo = data.getString("key_edit_user_info", "");
            switch (resultCode) {
                //用户名
                case 0:
                    // The nickname is sent to updateUserDetails, but its row text is not set here;
                    // only the 111 event redraws it.
                    nickname = userInfo;
                    this.userInfo.setNickName(userInfo);
                    CysaLorHelper.updateUserDetails(_mActivity, this.userInfo, loginInfo.getUserId(), loginInfo.getTokenId(), loginInfo.getUserId(), null, -1, null, null, userInfo);
                    break;
                //个性签名
                case 1:
                    // The signature only updates local state and its row; no server update is
                    // made.
                    signature = userInfo;
                    mRowSign.setStatusText(userInfo);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The picker spans the years 1930 to the current year, opens at today and does not wrap
     * around. A chosen date is stored as a "yyyy-MM-dd" string and sent in the birthday slot; the
     * row itself is refreshed only by the 111 event.
     */
    private void setupTimePicker() {

        birthPicker = new TimePickerView(_mActivity, TimePickerView.Type.YEAR_MONTH_DAY);
        birthPicker.setRange(1930, MiscUtils.currentYear());// 设置时间范围

        birthPicker.setTime(new Date());


        birthPicker.setCyclic(false);
        birthPicker.setOutSideCancelable(true);
        birthPicker.setTitle("选择日期");// 显示标题

        birthPicker.setTitleStyle(15f, this.getResources().getColor(R.color.color_333333));
        birthPicker.setSubmitStyle(15f, this.getResources().getColor(R.color.color_333333));
        birthPicker.setCancelStyle(15f, this.getResources().getColor(R.color.color_333333));

        birthPicker.setOffsets(1.1f, this.getResources().getColor(R.color.transparent), this.getResources().getColor(R.color.color_333333),
                this.getResources().getColor(R.color.color_999999), 9, 13);

        birthPicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                birthday = DateUtils.format(date, "yyyy-MM-dd");
                userInfo.setBirthday(birthday);
                CysaLorHelper.updateUserDetails(_mActivity, userInfo, loginInfo.getUserId(), loginInfo.getTokenId(), loginInfo.getUserId(), birthday, -1, null, null, null);
            }
        });

    }

    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);
        switch (message.getCode()) {
            case 111:
                // Code 111 data is cast to UserDetailsInfo. The signature row is not refreshed
                // here, and a gender outside 0 to 2 leaves the gender text unchanged.
                UserDetailsInfo userDetailsInfo = (UserDetailsInfo) message.getData();
                GlideImageLoader.loadAvatar(CysaLorHelper.toFullJossUrl(userDetailsInfo.getUserPic()),mRowAvatar.getImageRightIcon());
                int sex = userDetailsInfo.getSex();
                if (sex == 0) {
                    mRowSex.setStatusText("男");
                } else if (sex == 1) {
                    mRowSex.setStatusText("女");
                } else if (sex == 2) {
                    mRowSex.setStatusText("保密");
                }
                mRowReceiveName.setStatusText(userDetailsInfo.getNickName());
                mRowBirth.setStatusText(userDetailsInfo.getBirthday());
                break;
        }
    }


    @Override
    public boolean onBackPressedSupport() {
        // While birthPicker.isShowing() is true, back calls dismiss() and is consumed. Otherwise default back
        // handling applies.
        if (null != birthPicker && birthPicker.isShowing()) {
            birthPicker.dismiss();
            return true;
        }
        return false;
    }
}
