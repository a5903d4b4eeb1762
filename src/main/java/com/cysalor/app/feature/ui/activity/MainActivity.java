/*
 * Hosts the app's five main tabs as fragments in one container, showing the selected fragment and
 * hiding the previous one. A tab selection goes through the tab listener to switchFragment, which
 * records the tab being left in currentIndex. Event codes 345 and 1452 use that record to return
 * there. The activity also saves deep-link invite codes, opens messages after a push launch, and
 * checks for a newer app version, downloading and installing it once storage permission is
 * granted. The back key first returns to the home tab, then needs two presses to exit.
 */
package com.cysalor.app.feature.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.tablayout.CommonTabLayout;
import com.taldavio.tablayout.listener.CustomTabEntity;
import com.taldavio.tablayout.listener.OnTabSelectListener;
import com.taldavio.utils.AppVersion;
import com.taldavio.utils.EventMessage;
import com.taldavio.utils.ThreadUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.entity.TabEntity;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.NewAppVersionResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.RequestFactory;
import com.cysalor.app.data.http.base.callback.FileCallback;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.base.model.Progress;
import com.cysalor.app.data.http.base.request.GetRequest;
import com.cysalor.app.data.receiver.NetWorkChangeReceiver;
import com.cysalor.app.feature.discovery.DiscoverFragment;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.activity.me.mes.MessageActivity;
import com.cysalor.app.feature.ui.fragment.goodscategory.GoodsCategoryFragment;
import com.cysalor.app.feature.ui.fragment.home.HomeTabFragment;
import com.cysalor.app.feature.ui.fragment.me.IndividualFragment;
import com.cysalor.app.feature.ui.fragment.shoppingcart.ShoppingCartFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.TabResources;
import com.cysalor.app.view.dialog.AppUpdateDialog;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.widgets.MyRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 首页装载活动
 */
public class MainActivity extends CysaLorActivity {

    @BindView(R.id.main_tab_layout)
    public CommonTabLayout mMainTabLayout;
    @BindView(R.id.rl_content)
    public MyRelativeLayout mRlContent;

    /**
     * True for two seconds after a first back press on the home tab; a second press in that window
     * exits.
     */
    private boolean exitPending;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Indexed by tab position 0 to 4, in the same order as the tab data; filled once by
     * initFragments.
     */
    private SupportFragment[] fragments;
    /**
     * Written only in switchFragment, from its oldTabPosition argument, and read by
     * handleResultCode to restore that tab.
     */
    private int currentIndex;//记录上一个选中的tab

    private NetWorkChangeReceiver networkReceiver;

    /**
     * The update dialog most recently shown; downloadApp hooks the download to its dismissal.
     */
    private CommonDialog updateDialog;

    private Animation tabAnimation = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isLoginCheckEnabled() {
        return true;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // A launch with data is treated as an invite link: its invitationCode query parameter is
        // saved before login is requested.
        if (getIntent().getData() != null) {
            CysaLorHelper.saveInviteCode(getIntent().getData().getQueryParameter("invitationCode"));
            CysaLorHelper.requestLoginForResult(this);
        }
        // A launch from a push notification opens the message screen after 500 ms, queued on the
        // UI thread.
        if (getIntent().getExtras() != null && getIntent().getBooleanExtra("from_ali_cloud_push", false)) {
            ThreadUtils.postToUiDelayed(() -> CysaLorHelper.startActivity2(MainActivity.this, MessageActivity.class), 500);
        }
        // Tabs are set up before fragments, which is fine because the listener reads the fragments
        // array only when a tab is selected.
        initTabs();
        initFragments();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An instance that is already running receives later invite links here and handles them
        // the same way as initContent.
        if (intent.getData() != null) {
            CysaLorHelper.saveInviteCode(intent.getData().getQueryParameter("invitationCode"));
            CysaLorHelper.requestLoginForResult(this);
        }
    }

    @Override
    protected void initViews() {
        registerNetworkReceiver();
    }

    @Override
    protected void initData() {
        requestAppVersion();
    }

    /**
     * 注册广播
     */
    private void registerNetworkReceiver() {
        // The receiver registered here is unregistered in onDestroy.
        IntentFilter netWorkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetWorkChangeReceiver();
        registerReceiver(networkReceiver, netWorkFilter);
    }


    /**
     * 退出应用
     */
    @SuppressLint("CheckResult")
    private void handleDoubleBackExit() {
        // The first press shows a hint and sets the flag, and an RxJava timer clears it after 2
        // seconds. A second press before then cancels the toast, shuts down ThreadUtils and
        // finishes.
        if (!exitPending) {
            exitPending = true;
            ToastUtils.showShort(getString(R.string.press_again_to_exit));
            Observable.timer(2L, TimeUnit.SECONDS).subscribe(tick -> exitPending = false);
        } else {
            ToastUtils.cancel();
            ThreadUtils.shutdown();
            finish();
        }
    }


    /**
     * 初始化tab
     */
    private void initTabs() {
        tabAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_main_tab);
        int[] mMainIconNormalIds = TabResources.getMainIconNormalIds(this);
        int[] mMainIconSelectedIds = TabResources.getMainIconSelectedIds(this);
        String[] mMainItems = TabResources.getMainItems();
        // The item names set the tab count. Both icon arrays must be at least as long, or the loop
        // throws.
        for (int i = 0; i < mMainItems.length; i++) {
            tabEntities.add(new TabEntity(mMainItems[i],
                    mMainIconNormalIds[i],
                    mMainIconSelectedIds[i]));
        }
        mMainTabLayout.setTabData(tabEntities);
        mMainTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int newTabPosition, int oldTabPosition) {
                // The fifth tab needs a login. When checkLoginForResult returns false, the bar
                // goes back to the old tab and no fragment changes. A login that returns RESULT_OK
                // under request code 100 then opens this tab from onActivityResult.
                if (newTabPosition == 4 && !CysaLorHelper.checkLoginForResult(MainActivity.this, 100)) {
                    mMainTabLayout.setCurrentTab(oldTabPosition);
                    return;
                }
                switchFragment(newTabPosition, oldTabPosition);

                switch (newTabPosition) {
                    case 4:
                        // Entering the fifth tab refreshes its fragment each time the tab is
                        // selected.
                        if (fragments[4] != null && fragments[4] instanceof IndividualFragment) {
                            IndividualFragment individualFragment = (IndividualFragment) fragments[4];
                            individualFragment.refreshAll();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int tabPosition) {
            }
        });
    }

    /**
     * 更新购物车角标
     */
    public void updateCartBadge(int cartTotalCount) {
        // Sets the badge on tab index 3, the shopping-cart fragment; event 1206 supplies the
        // count.
        mMainTabLayout.showMsg(3, cartTotalCount);
    }

    /**
     * 切换主界面Fragment
     */
    public void switchFragment(int newTabPosition, int oldTabPosition) {
        // The tab being left is recorded before the fragments swap. Both positions must lie
        // between 0 and 4.
        currentIndex = oldTabPosition;
        showHideFragment(fragments[newTabPosition],
                fragments[oldTabPosition]);
    }

    /**
     * 初始化Fragments
     */
    private void initFragments() {
        fragments = new SupportFragment[5];
        // If a HomeTabFragment is already in the fragment manager, as after the activity is
        // recreated, the five existing instances are looked up instead of being added again.
        // Otherwise all five are created and loaded with position 0 shown.
        if (findFragment(HomeTabFragment.class) == null) {
            fragments[0] = HomeTabFragment.newInstance();
            fragments[1] = GoodsCategoryFragment.newInstance();
            fragments[2] = DiscoverFragment.newInstance();
            fragments[3] = ShoppingCartFragment.newInstance(false);
            fragments[4] = IndividualFragment.Companion.newInstance();
            loadMultipleRootFragment(R.id.fl_content,
                    0,
                    fragments);
        } else {
            fragments[0] = findFragment(HomeTabFragment.class);
            fragments[1] = findFragment(GoodsCategoryFragment.class);
            fragments[2] = findFragment(DiscoverFragment.class);
            fragments[3] = findFragment(ShoppingCartFragment.class);
            fragments[4] = findFragment(IndividualFragment.class);
        }
    }

    /**
     * 获取当前选中tab的index
     */
    public int getCurrentTab() {
        return mMainTabLayout.getCurrentTab();
    }


    /**
     * 返回到首页
     */
    public void switchToHome() {
        // getCurrentTab still returns the old tab here, so switchFragment must run before
        // setCurrentTab moves the bar. The same order holds in switchToDiscover and switchToMe.
        switchFragment(0, getCurrentTab());
        mMainTabLayout.setCurrentTab(0);
    }

    /**
     * 返回到发现页
     */
    public void switchToDiscover() {
        switchFragment(2, getCurrentTab());
        mMainTabLayout.setCurrentTab(2);
    }

    /**
     * 返回到"我的"界面
     */
    public void switchToMe() {
        switchFragment(4, getCurrentTab());
        mMainTabLayout.setCurrentTab(4);
    }

    @Override
    public void handleBackPress() {
        // Back from any other tab returns home first; only on the home tab does a press count
        // toward exit.
        if (getCurrentTab() != 0) {
            switchToHome();
        } else {
            handleDoubleBackExit();
        }
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);
        switch (message.getCode()) {
            // If the tab left last was the fifth, this goes home. Otherwise it shows that earlier
            // tab again, hides the current one and moves the bar, without updating currentIndex.
            case 345:
                if (currentIndex == 4) {
                    switchToHome();
                } else {
                    showHideFragment(fragments[currentIndex], fragments[getCurrentTab()]);
                    mMainTabLayout.setCurrentTab(currentIndex);
                }
                break;
            case 1452:
                // Calls ensureLoggedIn(true). When the fifth tab is showing, it also moves back to
                // the tab that was left to reach it.
                CysaLorHelper.ensureLoggedIn(true);
                if (getCurrentTab() == 4) {
                    showHideFragment(fragments[currentIndex], fragments[getCurrentTab()]);
                    mMainTabLayout.setCurrentTab(currentIndex);
                }
                break;
            // These three codes all return to the home tab.
            case 771:
            case 1440:
            case 1500:
                switchToHome();
                break;
            case 1206:
                // The payload must be an Integer; any other type throws on the cast.
                updateCartBadge(((Integer) message.getData()).intValue());
                break;
            case 1422:
                switchToDiscover();
                break;
            case 315:
                // Repeats the version check.
                requestAppVersion();
                break;
            default:
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void requestAppVersion() {
        // Only the response value is used. Errors and completion are ignored, and the subscription
        // is handed to addDisposable.
        ApiRequests.getLastAppVersionRx()
                .subscribe((Consumer<BaseResponse<NewAppVersionResponse>>) newAppVersionResponseBaseResponse -> showUpdateIfNeeded(newAppVersionResponseBaseResponse.returnValue),
                        (Consumer<Throwable>) throwable -> {
                        },
                        () -> {
                        },
                        disposable -> addDisposable(disposable));
    }

    public void showUpdateIfNeeded(NewAppVersionResponse response) {
        // A null returnValue shows nothing.
        if (response == null) {
            return;
        }
        String compareVerName = response.getAppVersion();
        try {
            // The dialog appears only when compareVersionNames gives a positive result for the
            // server's version name against the installed one. Any exception from the comparison
            // is printed, and no dialog is shown.
            if (AppVersion.compareVersionNames(compareVerName, AppVersion.getVersionName(this)) > 0) {
                showUpdateDialog(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showUpdateDialog(NewAppVersionResponse response) {
        // A forced upgrade uses the middle-button dialog and cannot be cancelled. Otherwise a
        // full-width dialog with left and right buttons is used.
        if (response.isForceUpgrade()) {
            updateDialog = CommonDialog.createWithMiddleWarning(
                    "",
                    response.getNote(),
                    "",
                    true);
            updateDialog.setDialogCancelable(false);
        } else {
            updateDialog = CommonDialog.createWithWarningMatchParent(
                    "",
                    "",
                    response.getNote(),
                    "",
                    true);
        }
        // Left only dismisses. Right and middle both lead to the permission check, so forced and
        // optional updates download through the same path.
        updateDialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                updateDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                checkStoragePermissionAndDownload(response);
            }

            @Override
            public void onMiddleClick() {
                checkStoragePermissionAndDownload(response);
            }
        });
        updateDialog.show(getSupportFragmentManager(), "update");
    }

    private void checkStoragePermissionAndDownload(final NewAppVersionResponse response) {
        // Asks for the storage permission group. Only onGranted2 goes on to the download; a plain
        // rejection does nothing, and a permanent denial shows a toast.
        CysaLorHelper.requestPermission(new CysaLorHelper.PermissionCallback() {
            @Override
            public void onGranted2() {
                downloadApp(response);
            }

            @Override
            public void onRejected() {

            }

            @Override
            public void onPermanentlyDenied() {
                ToastUtils.showShort(R.string.storage_permission_never_ask);
            }
        }, new String[]{"android.permission-group.STORAGE"});
    }

    private void downloadApp(NewAppVersionResponse response) {
        // The download is attached to the dialog's dismissal, so it starts only after the update
        // dialog closes, and only if that dialog has a live Dialog. The dismiss call below then
        // sets it off.
        if (updateDialog != null && updateDialog.getDialog() != null) {
            updateDialog.getDialog().setOnDismissListener(dialog -> {
                AppUpdateDialog process = AppUpdateDialog.Companion.newInstance();
                process.show(getSupportFragmentManager(), "progress");
                // The file address is a fixed base followed by the server's download path, and the
                // request is tagged with this activity.
                GetRequest request = (GetRequest) RequestFactory.get("https://update.example/pot/down/" + response.getDownloadUrl())
                        .tag(this);
                request.execute(new FileCallback() {
                    @Override
                    public void onSuccess(HttpResponse<File> fileResponse) {
                        // The installer is opened with request code 200, so onActivityResult can
                        // react when it returns.
                        startActivityForResult(IntentUtils.getInstallAppIntent(fileResponse.body()), 200);
                        process.dismiss();
                    }

                    @Override
                    public void onDownloadProgress(Progress progress) {
                        super.onDownloadProgress(progress);
                        process.updateProgress(progress);
                    }

                    @Override
                    public void onError(HttpResponse<File> fileResponse) {
                        // On failure the progress dialog closes and a toast reports that the
                        // download failed.
                        super.onError(fileResponse);
                        process.dismiss();
                        ToastUtils.showShort("下载失败");
                    }
                });
            });
        }
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // Request 100 is the login started from the fifth tab. The cast assumes
                    // fragments[4] is an IndividualFragment, which then reloads the user before
                    // the fifth tab is shown.
                    IndividualFragment individualFragment = (IndividualFragment) fragments[4];
                    individualFragment.updateUserInfo();
                    switchToMe();
                }
                break;
            case 200:
                // If the installer returns RESULT_CANCELED or RESULT_FIRST_USER, the version check
                // runs again so the update prompt can reappear.
                if (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_FIRST_USER) {
                    requestAppVersion();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration done in initViews.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }
}
