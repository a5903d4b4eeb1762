/*
 * Drives a settings screen: on setup it sums and shows the size of three cache folders, and wires
 * each row to open another screen, clear those folders, check for a newer app version or log out.
 * The version path runs fetchLatestVersion, then checkVersion, then showUpdateDialog, whose
 * buttons ask for storage permission before startDownloadDialog downloads the package. The
 * updateDialog field links the last two steps, because the download starts only from a dismiss
 * listener set on that dialog. A downloaded package is installed only if isSignedLikeThisApp finds
 * it has this app's package name and signing certificates; otherwise the file is deleted.
 */
package com.cysalor.app.feature.ui.fragment.me.setting

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.AppVersion
import com.taldavio.utils.PathUtils
import com.cysalor.app.CysaLorApplication
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.me.NewAppVersionResponse
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.base.RequestFactory
import com.cysalor.app.data.http.base.callback.FileCallback
import com.cysalor.app.data.http.base.model.HttpResponse
import com.cysalor.app.data.http.base.model.Progress
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.activity.me.setting.AboutUsActivity
import com.cysalor.app.feature.ui.activity.me.setting.AccountSafeActivity
import com.cysalor.app.feature.ui.activity.me.setting.IdeaBackActivity
import com.cysalor.app.feature.ui.activity.me.userinfo.UserInfoManageActivity
import com.cysalor.app.feature.ui.fragment.address.ReceiveAddressFragment
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.dialog.AppUpdateDialog
import com.cysalor.app.view.dialog.CommonDialog
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import kotlinx.android.synthetic.main.fragment_settings_new.*
import org.greenrobot.eventbus.EventBus
import java.io.File

class SettingNewFragment : CysaLorFragment() {

    /**
     * Dialog offering the update. It is replaced on each showUpdateDialog call and read by
     * startDownloadDialog, which starts the download when it is dismissed; it stays null until an
     * update has been offered.
     */
    private var updateDialog: CommonDialog? = null

    override fun initListeners() {

    }

    override fun initContent(savedInstanceState: Bundle?) {

    }

    override fun initViews() {
        // Observable.just takes values that are already computed, so all three folder sizes are
        // measured on the calling thread while the chain is built. The zip only adds them and
        // formats the byte total: for example 1024 + 2048 + 0 bytes gives the formatted size of
        // 3072 bytes, which becomes the row's right-hand label.
        Observable.zip(
            Observable.just(FileUtils.getLength(CysaLorApplication.getContext().cacheDir)),
            Observable.just(FileUtils.getLength(CysaLorApplication.getContext().externalCacheDir)),
            Observable.just(FileUtils.getLength(Environment.getExternalStorageDirectory().toString() + File.separator + AppUtils.getAppPackageName())),
            Function3<Long, Long, Long, String> { t1: Long, t2: Long, t3: Long
                ->
                PathUtils.formatFileSize((t1 + t2 + t3))
            }
        ).subscribe(Consumer {
            mStvClearCache.setRightString(it)
        }, Consumer {

        }, Action { }, Consumer {

        })
        mStvClearCache.setOnSuperTextViewClickListener(SuperTextView.OnSuperTextViewClickListener {
            // The label is the only record of the cache size here. It reads "0B" after a
            // successful clean below, so a later tap only shows a toast.
            if (mStvClearCache.rightTextView.text.toString() == "0B") {
                ToastUtils.showShort("没有可清除的缓存")
                return@OnSuperTextViewClickListener
            }
            // As with the size check, the three clean calls are arguments to Observable.just and
            // run as the chain is built. The zip reduces their results to one flag that is true
            // only if every folder was cleaned.
            Observable.zip(
                Observable.just(CleanUtils.cleanCustomDir(CysaLorApplication.getContext().cacheDir.path)),
                Observable.just(CleanUtils.cleanCustomDir(CysaLorApplication.getContext().externalCacheDir?.path)),
                Observable.just(CleanUtils.cleanCustomDir(Environment.getExternalStorageDirectory().toString() + File.separator + AppUtils.getAppPackageName())),
                Function3<Boolean, Boolean, Boolean, Boolean> { t1: Boolean, t2: Boolean, t3: Boolean
                    ->
                    t1 && t2 && t3
                }
            ).doOnSubscribe(Consumer {
                (_mActivity as CysaLorActivity).showProgress("")
            })
                .doOnTerminate(Action {
                    (_mActivity as CysaLorActivity).dismissProgress()
                })
                .subscribe(Consumer {
                    // The toast reads the label before it is reset, so it still names the size
                    // shown before cleaning.
                    ToastUtils.showShort("已清除" + mStvClearCache.rightTextView.text + "缓存")
                    mStvClearCache.setRightString("0B")
                }, Consumer {

                }, Action {

                }, Consumer {

                })
        })
        mStvReceiveAddress.setOnSuperTextViewClickListener(SuperTextView.OnSuperTextViewClickListener {
            start(ReceiveAddressFragment.newInstance(false))
        })

        mStvAboutUs.setOnSuperTextViewClickListener(SuperTextView.OnSuperTextViewClickListener {
            CysaLorHelper.startActivity2(_mActivity, AboutUsActivity::class.java)
        })

        mStvFeedBack.setOnSuperTextViewClickListener(SuperTextView.OnSuperTextViewClickListener {
            CysaLorHelper.startActivity2(_mActivity, IdeaBackActivity::class.java)
        })
        mStvVersionUpdate.setOnSuperTextViewClickListener(SuperTextView.OnSuperTextViewClickListener {

        })

        mTvLoginOut.setOnClickListener {
            confirmLogout()
        }
        mStvPersonInfo.setOnSuperTextViewClickListener(SuperTextView.OnSuperTextViewClickListener {
            CysaLorHelper.startActivity2(_mActivity, UserInfoManageActivity::class.java)
        })
        mStvAccountSafe.setOnSuperTextViewClickListener(SuperTextView.OnSuperTextViewClickListener {
            CysaLorHelper.startActivity2(_mActivity, AccountSafeActivity::class.java)
        })
        // Shows the installed version name next to the update row.
        mStvVersionUpdate.setRightString(AppUtils.getAppVersionName())

        // This listener is registered after the empty one on the same row, so a tap on the row
        // runs the version check.
        mStvVersionUpdate.setOnSuperTextViewClickListener(SuperTextView.OnSuperTextViewClickListener {
            fetchLatestVersion()
        })
    }

    /**
     * A progress indicator covers the request from subscription until it completes or fails. The
     * disposable is handed to addDisposable from the onSubscribe callback, and the response's
     * returnValue goes to checkVersion. The error consumer is empty, so a failed request only
     * closes the progress indicator.
     */
    private fun fetchLatestVersion() {
        ApiRequests.getLastAppVersionRx()
            .doOnSubscribe(Consumer {
                (_mActivity as CysaLorActivity).showProgress("")
            })
            .doOnTerminate(Action {
                (_mActivity as CysaLorActivity).dismissProgress()
            })
            .subscribe(Consumer {
                checkVersion(it.returnValue)
            }, Consumer {

            }, Action {

            }, Consumer {
                addDisposable(it)
            })
    }

    /**
     * A null payload is treated as no newer version. Otherwise the server's version name is
     * compared with the installed one: a positive result opens the update dialog, and any other
     * result shows the up-to-date toast. An exception while reading or comparing versions is only
     * printed, so the user sees no message.
     */
    private fun checkVersion(versionEntity: NewAppVersionResponse?) {
        if (versionEntity == null) {
            ToastUtils.showShort("已经是最新版本")
            return
        }
        val versionCode = versionEntity.appVersion
        try {
            val version = AppVersion.getVersionName(_mActivity)

            //判断当前的版本号和最新版本的版本号大小
            if (AppVersion.compareVersionNames(versionCode, version) > 0) {
                //最新版本比当前版本高
                showUpdateDialog(versionEntity)
            } else {
                ToastUtils.showShort("已经是最新版本")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Forced upgrades get a single middle button and are marked not cancelable. Optional ones get
     * a left button that only closes the dialog and a right button that updates. Both update
     * buttons lead to the same permission request, so forced and optional updates share one
     * download path.
     */
    private fun showUpdateDialog(versionEntity: NewAppVersionResponse) {
        //强制更新的弹窗
        if (versionEntity.isForceUpgrade) {
            updateDialog = CommonDialog.createWithMiddleWarning("立即更新", versionEntity.note, "版本更新", true)
            updateDialog?.setDialogCancelable(false)
        } else {
            updateDialog = CommonDialog.createWithWarningMatchParent("以后再说", "立即更新", versionEntity.note, "版本更新", true)
        }

        updateDialog?.setOnButtonClickListener(object : CommonDialog.ButtonClickListener {

            override fun onLeftClick() {
                updateDialog!!.dismiss()
            }

            override fun onRightClick() {
                requestDownloadPermission(versionEntity)
            }

            override fun onMiddleClick() {
                requestDownloadPermission(versionEntity)
            }
        })
        updateDialog?.show(childFragmentManager, "update")
    }

    /**
     * Only a grant continues to the download. A plain rejection does nothing, and a permanent
     * denial shows a toast about the storage permission.
     */
    private fun requestDownloadPermission(versionEntity: NewAppVersionResponse) {
        CysaLorHelper.requestPermission(
            object : CysaLorHelper.PermissionCallback {
                override fun onRejected() {

                }

                override fun onPermanentlyDenied() {
                    ToastUtils.showShort(R.string.storage_permission_never_ask)
                }

                override fun onGranted2() {
                    startDownloadDialog(versionEntity)
                }
            },
            Manifest.permission_group.STORAGE
        )
    }

    private fun startDownloadDialog(versionEntity: NewAppVersionResponse) {
        // The listener must be set before the dismiss at the end of this method, because the
        // download starts from that callback. If the wrapped Dialog is null, no listener is set
        // and the update dialog just closes without downloading.
        if (updateDialog != null && updateDialog!!.dialog != null) {
            updateDialog!!.dialog.setOnDismissListener {
                //执行下载任务
                val dialog = AppUpdateDialog.newInstance()
                dialog.show(childFragmentManager, "progress")

                // The server-supplied downloadUrl is appended to a fixed base address, and the
                // request is tagged with this fragment.
                val getRequest = RequestFactory.get<File>("https://files.example/pot/down/" + versionEntity.downloadUrl).tag(this)
                getRequest.execute(object : FileCallback() {

                    override fun onDownloadProgress(progress: Progress) {
                        super.onDownloadProgress(progress)
                        // Each progress report from the download is forwarded to the progress
                        // dialog.
                        dialog.updateProgress(progress)
                    }

                    override fun onSuccess(response: HttpResponse<File>) {
                        //下载完成
                        val apk = response.body()
                        // The file is installed only when the body exists and passes the signature
                        // check. A file that fails the check is deleted, and the progress dialog
                        // closes in both cases.
                        if (apk != null && isSignedLikeThisApp(apk)) {
                            AppUtils.installApp(apk)
                        } else {
                            apk?.delete()
                        }
                        dialog.dismiss()
                    }

                    // On failure the progress dialog closes and a failure toast is shown.
                    override fun onError(response: HttpResponse<File>) {
                        super.onError(response)
                        dialog.dismiss()
                        ToastUtils.showShort("下载失败")
                    }
                })
            }
        }
        if (updateDialog != null) {
            updateDialog?.dismiss()
        }
    }

    /**
     * Returns true only when the downloaded archive parses, declares this app's package name, and
     * has a non-empty set of signing certificates equal to the installed app's set. The
     * certificates are compared as strings, with order and duplicates ignored. For example, one
     * certificate on each side with equal strings gives true, while an extra certificate on either
     * side gives false. Any exception during the lookups gives false.
     */
    private fun isSignedLikeThisApp(apk: File): Boolean {
        return try {
            val pm = _mActivity.packageManager
            val archive = pm.getPackageArchiveInfo(apk.absolutePath, PackageManager.GET_SIGNATURES) ?: return false
            if (archive.packageName != _mActivity.packageName) return false
            val installed = pm.getPackageInfo(_mActivity.packageName, PackageManager.GET_SIGNATURES)
            val archiveSigs = archive.signatures ?: return false
            val installedSigs = installed.signatures ?: return false
            archiveSigs.isNotEmpty() &&
                archiveSigs.map { it.toCharsString() }.toSet() == installedSigs.map { it.toCharsString() }.toSet()
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 退出登录前的提示
     */
    private fun confirmLogout() {
        // The left button cancels, the right button confirms, and the middle button is not used.
        val dialog = CommonDialog.createWithButtons(
            getString(R.string.cancel), getString(R.string.sure), getString(R.string.sure_to_login_out)
        )
        dialog.setOnButtonClickListener(object : CommonDialog.ButtonClickListener {
            override fun onLeftClick() {
                dialog.dismiss()
            }

            override fun onMiddleClick() {

            }

            override fun onRightClick() {
                //退出登录
                dialog.dismiss()
                // Logout runs in this order: close the dialog, clear stored user data, post an
                // EventMessage with code 345 on the default EventBus, clear push notifications,
                // then finish the host activity.
                CysaLorHelper.clearUserData()
                EventBus.getDefault().post(EventMessage<Any>(345))
                //清除推送通知
                val pushService = PushServiceFactory.getCloudPushService()
                pushService?.clearNotifications()
                _mActivity.finish()
            }

        })
        // The !! throws if fragmentManager is null, so this needs the fragment to be attached.
        dialog.show(fragmentManager!!, "out_login")
    }

    override fun getLayoutId(): Int {
        // This layout supplies the synthetic view references used in initViews.
        return R.layout.fragment_settings_new
    }

    companion object Factory {

        fun newInstance(): SettingNewFragment {
            return SettingNewFragment()
        }
    }
}
