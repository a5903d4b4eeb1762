/*
 * Drives the account settings screen: it fills list rows with the cache size and login-dependent
 * user info, persists two switch preferences, clears the cache off the UI thread and runs an
 * update check. The update check is a chain of calls: checkAppVersion, then handleVersionResponse,
 * showUpdateDialog, checkStoragePermission and downloadApk, where the progress dialog appears only
 * once the update dialog's dismiss listener fires. Bound views must exist before updateViews or
 * onStart touch them, which onCreateView ensures by binding right after inflation. Bus events
 * handled in handleResultCode re-run the same refresh methods used at creation.
 */
package com.cysalor.app.feature.ui.fragment.me.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.commonrow.CommonListRow;
import com.taldavio.utils.AppVersion;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.MiscUtils;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.AsyncTaskUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.NewAppVersionResponse;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.activity.me.setting.AboutUsActivity;
import com.cysalor.app.feature.ui.activity.me.setting.AccountSafeActivity;
import com.cysalor.app.feature.ui.activity.me.setting.IdeaBackActivity;
import com.cysalor.app.feature.ui.activity.me.userinfo.UserInfoManageActivity;
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CacheUtils;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.dialog.LeProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends CysaLorFragment {
    /**
     * Created lazily on the first logout tap and reused afterwards; its button listener is
     * replaced on every show.
     */
    private CommonDialog logoutDialog;
    private String cacheSizeText;
    private String versionText;
    private String ideaBackText;
    private String aboutUsText;
    private String accountSafeText;
    /**
     * Mirrors of the two switch preferences, loaded in onStart and flipped in onClick, so each one
     * stays equal to its switch's checked state as long as both start from the same stored value.
     */
    private boolean messageNotifyEnabled;
    private boolean wifiAutoPlayEnabled;
    /**
     * Snapshot of the login state taken in updateViews; onClick uses it to gate the feedback and
     * account screens, so it only changes when updateViews runs again (for example on event 342).
     */
    private boolean loggedIn;
    @BindView(R.id.idea_back)
    CommonListRow mIdeaBack;
    @BindView(R.id.about_us)
    CommonListRow mAboutUs;
    @BindView(R.id.account_safe)
    CommonListRow mAccountSafe;
    @BindView(R.id.row_setting_new_mes)
    SwitchCompat mRowSettingNewMes;
    @BindView(R.id.row_setting_wifi_auto_play)
    SwitchCompat mRowSettingWifiAutoPlay;
    @BindView(R.id.row_setting_clear_cache)
    CommonListRow mRowSettingClearCache;
    @BindView(R.id.row_setting_new_version)
    CommonListRow mRowSettingNewVersion;
    @BindView(R.id.out_login)
    TextView mOutLogin;
    @BindView(R.id.clr_user_info)
    CommonListRow mClrUserInfo;
    @BindView(R.id.clr_my_address)
    CommonListRow mClrMyAddress;
    /**
     * The update dialog is rebuilt on each showUpdateDialog call and read by the listeners in
     * downloadApk and onActivityResult.
     */
    private CommonDialog updateDialog;
    private TextView dialogContentView;
    private AlertDialog updateProgressDialog;

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        updateViews();
    }

    /**
     * Recomputes every row's status text and the login-dependent visibility; safe to call again,
     * and handleResultCode does so on event 342.
     */
    private void updateViews() {
        // Falls back to "0M" when the cache utility returns an empty size string.
        cacheSizeText = MiscUtils.defaultIfEmpty(CacheUtils.getCacheSize(_mActivity), "0M");
        versionText = MiscUtils.defaultIfEmpty("", "");
        ideaBackText = MiscUtils.defaultIfEmpty("", "");
        aboutUsText = MiscUtils.defaultIfEmpty("", "");
        accountSafeText = MiscUtils.defaultIfEmpty("", "");
        mRowSettingClearCache.setStatusText(cacheSizeText);
        mRowSettingClearCache.setStatusTextSize(13f);
        mRowSettingNewVersion.setStatusText(versionText);
        mRowSettingNewVersion.setStatusTextSize(13f);
        mIdeaBack.setStatusText(ideaBackText);
        mAboutUs.setStatusText(aboutUsText);
        mAccountSafe.setStatusText(accountSafeText);

        // When logged in, the logout button, address row and user info row are shown and the user
        // row is filled; otherwise all three are hidden.
        loggedIn = CysaLorHelper.isLoggedIn();
        if (loggedIn) {
            updateUserInfo();
            mOutLogin.setVisibility(View.VISIBLE);
            mClrMyAddress.setVisibility(View.VISIBLE);
            mClrUserInfo.setVisibility(View.VISIBLE);
        } else {
            mOutLogin.setVisibility(View.GONE);
            mClrUserInfo.setVisibility(View.GONE);
            mClrMyAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Callers run this only while logged in (updateViews checks, and event 111 triggers it), since
     * it reads the stored user details directly.
     */
    private void updateUserInfo() {
        UserDetailsInfo userDetailsInfo = CysaLorHelper.getUserDetailsInfo();
        ImageView imageIcon = mClrUserInfo.getImageIcon();
        // Forces the row's avatar to a 62dp square before Glide loads into it, so the loaded image
        // is sized to that box.
        ViewGroup.LayoutParams params = imageIcon.getLayoutParams();
        params.width = CysaLorHelper.dpToPx(62f);
        params.height = CysaLorHelper.dpToPx(62f);
        imageIcon.setLayoutParams(params);
        GlideImageLoader.loadAvatar(CysaLorHelper.toFullJossUrl(userDetailsInfo.getUserPic()), imageIcon);
        String nickName = userDetailsInfo.getNickName();
        // The title shows the nickname, or the mobile number when the nickname is empty.
        if (StringUtils.isEmpty(nickName)) {
            mClrUserInfo.setTitleText(userDetailsInfo.getUserMobile());
        } else {
            mClrUserInfo.setTitleText(nickName);
        }
    }

    /**
     * One handler for all ten rows; the binding class routes every bound view's click here, and
     * the view id picks the branch.
     */
    @OnClick({R.id.idea_back, R.id.about_us, R.id.account_safe, R.id.row_setting_clear_cache, R.id.row_setting_new_version, R.id.row_setting_new_mes, R.id.row_setting_wifi_auto_play, R.id.out_login, R.id.clr_user_info, R.id.clr_my_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idea_back:
                if (loggedIn) {
                    CysaLorHelper.startActivity2(_mActivity, IdeaBackActivity.class);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.about_us:
                CysaLorHelper.startActivity2(_mActivity, AboutUsActivity.class);
                break;
            case R.id.account_safe:
                if (loggedIn) {
                    CysaLorHelper.startActivity2(_mActivity, AccountSafeActivity.class);
                } else {
                    CysaLorHelper.openLoginScreen();
                }
                break;
            case R.id.row_setting_clear_cache:
                clearCache();
                break;
            // The switch toggles itself on click, so flipping the field and writing it back keeps
            // the preference, field and switch aligned.
            case R.id.row_setting_new_mes:
                messageNotifyEnabled = !messageNotifyEnabled;
                CysaLorApplication.getPreferences().putBoolean("mes_notify", messageNotifyEnabled);
                break;
            case R.id.row_setting_wifi_auto_play:
                wifiAutoPlayEnabled = !wifiAutoPlayEnabled;
                CysaLorApplication.getPreferences().putBoolean("wifi_auto_play", wifiAutoPlayEnabled);
                break;
            case R.id.row_setting_new_version:
                checkAppVersion();
                break;
            case R.id.out_login:
                showLogoutDialog();
                break;
            case R.id.clr_user_info:
                CysaLorHelper.startActivity2(_mActivity, UserInfoManageActivity.class);
                break;
            case R.id.clr_my_address:
                // Address management opens as a fragment inside the current stack rather than as a
                // new activity.
                start(ReceiveAddressFragment.newInstance(false));
                break;
        }
    }

    private void showLogoutDialog() {
        if (this.logoutDialog == null) {
            logoutDialog = CommonDialog.createWithButtons(getString(R.string.confirm), getString(R.string.cancel),
                    getString(R.string.sure_to_login_out));
        }

        // Setting the listener on every call makes the callbacks always refer to the current
        // fragment's activity.
        logoutDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                // Confirming logout finishes the host activity first, then clears stored user data
                // and posts event 345 for other subscribers.
                logoutDialog.dismiss();
                _mActivity.finish();
                CysaLorHelper.clearUserData();
                EventBus.getDefault().post(new EventMessage<>(345));
            }

            @Override
            public void onRightClick() {
                logoutDialog.dismiss();
            }

            @Override
            public void onMiddleClick() {
            }
        });
        logoutDialog.show(getFragmentManager(), "out_login");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both preferences default to true when never written, so a fresh install shows both
        // switches on.
        messageNotifyEnabled = CysaLorApplication.getPreferences().getBoolean("mes_notify", true);
        setSwitchState(mRowSettingNewMes, messageNotifyEnabled);
        wifiAutoPlayEnabled = CysaLorApplication.getPreferences().getBoolean("wifi_auto_play", true);
        setSwitchState(mRowSettingWifiAutoPlay, wifiAutoPlayEnabled);
    }

    /**
     * Applies the stored value to the switch without touching the preference.
     */
    private void setSwitchState(SwitchCompat row, boolean enabled) {
        if (enabled) {
            row.setChecked(true);
        } else {
            row.setChecked(false);
        }
    }

    private void clearCache() {
        // The progress dialog is shown in onPreExecute and dismissed in onPostExecute, both on the
        // UI thread.
        final LeProgressDialog leProgressDialog = new LeProgressDialog(_mActivity);
        AsyncTaskUtils.execute(new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                leProgressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                CacheUtils.clearCache(_mActivity);
                // The new size is measured on the background thread right after clearing and
                // handed to the UI thread through the cacheSizeText field.
                cacheSizeText = MiscUtils.defaultIfEmpty(CacheUtils.getCacheSize(_mActivity), "0M");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The row text and success toast are applied only if the progress dialog is still
                // on screen when the task finishes.
                if (leProgressDialog != null && leProgressDialog.isShowing()) {
                    leProgressDialog.releaseProgressBar();
                    leProgressDialog.dismiss();
                    mRowSettingClearCache.setStatusText(cacheSizeText);
                    ToastUtils.showShort("清除缓存成功");
                }
            }
        }, new Void[0]);
    }

    public void checkAppVersion() {
        // DialogCallback is built with the activity, and only the success case is handled here;
        // the result body's returnValue goes on to handleVersionResponse.
        ApiRequests.getLastAppVersion(_mActivity, 0, 0, new DialogCallback<BaseResponse<NewAppVersionResponse>>(_mActivity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<NewAppVersionResponse>> response) {
                handleVersionResponse(response.body().returnValue);
            }
        });
    }

    public void handleVersionResponse(final NewAppVersionResponse response) {
        // A null payload is treated as "no newer version" and shows the latest-version toast.
        if (response == null) {
            ToastUtils.showShort("当前为最新版本");
            return;
        }
        String version = response.getAppVersion();
        char[] version_NumericArray = version.toCharArray();
        String version_Temp_Numeric = "";
        String version_Numeric = null;
        // keep only the digits and dots of the server version
        for (int index = 0; index < version_NumericArray.length; index++) {
            if ("0123456789.".indexOf("" + version_NumericArray[index]) != -1) {
                version_Temp_Numeric = version_Numeric = version_Temp_Numeric + version_NumericArray[index];
            }
        }
        try {
            // A positive comparison result against the installed version name opens the update
            // dialog; any exception from the comparison is only printed, with no toast.
            if (AppVersion.compareVersionNames(version_Numeric, AppVersion.getVersionName(_mActivity)) > 0) {
                showUpdateDialog(response);
            } else {
                ToastUtils.showShort("当前为最新版本");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showUpdateDialog(NewAppVersionResponse response) {
        // A forced upgrade gets a middle-button dialog with no "later" option; otherwise the left
        // button dismisses and the right one proceeds.
        if (response.isForceUpgrade()) {
            updateDialog = CommonDialog.createWithMiddleWarning("立即更新", response.getNote(),"版本更新",true);
        } else {
            updateDialog = CommonDialog.createWithWarningMatchParent("以后再说", "立即更新", response.getNote(), "版本更新", true);
        }
        updateDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                updateDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // The right and middle buttons both lead to the same permission check, so forced
                // and optional updates continue identically.
                checkStoragePermission(response);
            }

            @Override
            public void onMiddleClick() {
                checkStoragePermission(response);
            }
        });
        updateDialog.show(getFragmentManager(), "update");
    }

    private void checkStoragePermission(NewAppVersionResponse response) {
        // Asks for the storage permission group; on grant it continues to downloadApk, on
        // permanent denial it shows a toast, and on plain rejection it does nothing.
        CysaLorHelper.requestPermission(new CysaLorHelper.PermissionCallback() {
            @Override
            public void onGranted2() {
                downloadApk(response);
            }

            @Override
            public void onPermanentlyDenied() {
                ToastUtils.showShort(R.string.storage_permission_never_ask);
            }

            @Override
            public void onRejected() {
            }
        }, new String[]{"android.permission-group.STORAGE"});
    }

    private void downloadApk(NewAppVersionResponse response) {
        // The progress dialog is built inside the update dialog's dismiss listener, so it appears
        // only after the update dialog has fully closed; if there is no underlying Dialog, the
        // update dialog is just dismissed.
        if (updateDialog != null && updateDialog.getDialog() != null) {
            updateDialog.getDialog().setOnDismissListener(dialog -> {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(_mActivity);
                View view = View.inflate(_mActivity, R.layout.dialog_title, null);
                dialogBuilder.setView(view);
                updateProgressDialog = dialogBuilder.create();
                updateProgressDialog.show();
                dialogContentView = (TextView) view.findViewById(R.id.tv_dialog_content);
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                // The progress dialog cannot be closed by back or outside taps; onActivityResult
                // is what dismisses it.
                updateProgressDialog.setCancelable(false);
                updateProgressDialog.setCanceledOnTouchOutside(false);

                // The window attributes are changed after show(), when the dialog's window has
                // been set up, giving a 270dp-wide, content-high, centred box.
                Window window = updateProgressDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = CysaLorHelper.dpToPx(270f);
                params.gravity = Gravity.CENTER;

                window.setAttributes(params);
            });
        }

        if (updateDialog != null) {
            // Dismissing here triggers the listener installed above.
            updateDialog.dismiss();
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId; binding right after fills the
        // @BindView fields before any method reads them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result for request 200 closes both update dialogs and drops their
        // references, so a later check builds fresh ones.
        if (requestCode == 200 && resultCode == Activity.RESULT_CANCELED) {
            if (updateDialog.getDialog() != null && updateDialog.getDialog().isShowing()) {
                updateDialog.dismiss();
                updateDialog = null;
            }
            if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                updateProgressDialog.dismiss();
                updateProgressDialog = null;
            }
        }
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);
        switch (message.getCode()) {
            case 3600:
                _mActivity.finish();
                break;
            case 111:
                updateUserInfo();
                break;
            case 342:
                updateViews();
                break;
        }
    }
}
