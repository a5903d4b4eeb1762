/*
 * Shows the user's profile rows: avatar, nickname, phone and real-name verification. initViews
 * reads login and detail info from CysaLorHelper, fills the rows, wires avatar picking and
 * nickname editing, then requests auth info. loadAuthInfo writes the audit status and real name
 * into the detail info, saves it and redraws the verification rows through updateRealNameView.
 * handleResultCode reruns that request on event 1446 and reloads the nickname on event 106. A
 * picked avatar is uploaded, its returned picMD5 is sent through modifyUserRx, and on success both
 * records are saved, the avatar reloads and event 111 is posted.
 */
package com.cysalor.app.feature.ui.fragment.me.userinfo

import android.Manifest
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.ContextCompat
import android.view.View
import com.allen.library.SuperTextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StringUtils
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.UploadFileResponse
import com.cysalor.app.data.entity.response.UserLoginInfo
import com.cysalor.app.data.entity.response.me.AuthInfo
import com.cysalor.app.data.entity.response.me.UserDetailsInfo
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.feature.ui.activity.me.moneyaccount.RealNameCertificationActivity
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.dialog.AvatarSelectDialog
import com.luck.picture.lib.model.FunctionConfig
import com.luck.picture.lib.model.PictureConfig
import com.yalantis.ucrop.entity.LocalMedia
import io.reactivex.ObservableSource
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlinx.android.synthetic.main.fragment_user_info_manage.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.io.File

class UserInfoNewFragment : CysaLorFragment() {


    /**
     * Assigned in initViews; the upload flatMap changes its userPic before the success consumer
     * saves it.
     */
    private lateinit var userLoginInfo: UserLoginInfo
    /**
     * Replaced on event 106 and mutated by loadAuthInfo, which saves it after each response.
     */
    private lateinit var userDetailsInfo: UserDetailsInfo

    /**
     * Null until the first auth response; while null, status 3 leaves the ID row text unset and
     * shows the real name from userDetailsInfo unmasked.
     */
    private var authInfo: AuthInfo? = null

    companion object {
        /**
         * Takes no arguments because all shown data is read from CysaLorHelper in initViews.
         */
        fun newInstance(): UserInfoNewFragment {
            val fragment = UserInfoNewFragment()
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_user_info_manage

    override fun initViews() {
        // Both lateinit fields must be set here before any listener or loadAuthInfo reads them, or
        // access throws.
        userLoginInfo = CysaLorHelper.getUserLoginInfo()
        userDetailsInfo = CysaLorHelper.getUserDetailsInfo()
        GlideImageLoader.loadAvatar(userDetailsInfo.userPic, mIvAvatar)
        mStvNickName.setRightString(userDetailsInfo.nickName)
        mStvPhone.setRightString(userDetailsInfo.userMobile)
        mStvPhone.rightIconIV.visibility = View.INVISIBLE
        mLlAvatar.setOnClickListener {
            this.showAvatarPicker(object : PictureConfig.OnSelectResultCallback {
                override fun onSelectSuccess(resultList: MutableList<LocalMedia>?) {
                    // Only the first selected image's compressed path is used; an empty path shows
                    // a failure toast and skips the upload.
                    if (StringUtils.isEmpty(resultList!![0].getCompressPath())) {
                        ToastUtils.showShort("图片获取失败")
                    } else {
                        // User id and token are read when the image comes back, not when the
                        // fragment was built.
                        apiModifyUser(CysaLorHelper.getCurrentUserId(), CysaLorHelper
                                .getCurrentTokenId(),
                                File(resultList[0].getCompressPath()))

                    }
                }

            })
        }
        mStvNickName.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            override fun onClickListener(v: SuperTextView) {
                // The nickname row is redrawn only when event 106 reaches handleResultCode.
                start(EditNickNameFragment.newInstance())
            }

        })
        // initViews never calls updateRealNameView itself, so the verification rows keep their
        // layout state until this response arrives.
        loadAuthInfo()


    }

    /**
     * Maps auditStatus to the rows: 0 and 4 show the verify row with an arrow that opens
     * RealNameCertificationActivity; 1 and 2 show status text with the arrow hidden; 3 hides that
     * row and shows masked name and ID; any other value changes nothing.
     */
    private fun updateRealNameView() {
        when (userDetailsInfo.auditStatus) {
            // 未认证
            0 -> {
                mStvRealNameVerify.visibility = View.VISIBLE
                mStvRealNameVerify.setRightString(getString(R.string.go_to_authentication))
                mStvRealNameVerify.rightTextView
                        .setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                mStvRealNameVerify.rightIconIV.visibility = View.VISIBLE
                mStvRealName.visibility = View.GONE
                mStvIDNumber.visibility = View.GONE
                mStvRealNameVerify.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
                    override fun onClickListener(v: SuperTextView) {
                        _mActivity.startActivity<RealNameCertificationActivity>()
                    }
                })
            }
            // 已提交
            1 -> {
                mStvRealNameVerify.visibility = View.VISIBLE
                mStvRealNameVerify.setRightString(getString(R.string.submit_no_authentication))
                mStvRealNameVerify.rightTextView
                        .setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                mStvRealNameVerify.rightIconIV.visibility = View.INVISIBLE
                mStvRealName.visibility = View.GONE
                mStvIDNumber.visibility = View.GONE

            }
            // 认证中
            2 -> {
                mStvRealNameVerify.visibility = View.VISIBLE
                mStvRealNameVerify.setRightString(getString(R.string.authenticating))
                mStvRealNameVerify.rightTextView
                        .setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333))
                mStvRealNameVerify.rightIconIV.visibility = View.INVISIBLE
                mStvRealName.visibility = View.GONE
                mStvIDNumber.visibility = View.GONE


            }
            // 已认证
            3 -> {
                mStvRealNameVerify.visibility = View.GONE
                mStvRealName.visibility = View.VISIBLE
                mStvIDNumber.visibility = View.VISIBLE
                // Plain real name shown first; overwritten with the masked authInfo name below
                // when authInfo is not null.
                mStvRealName.setRightString(userDetailsInfo.getRealName())
                mStvRealName.rightIconIV.visibility = View.INVISIBLE
                mStvIDNumber.rightIconIV.visibility = View.INVISIBLE
                authInfo?.let {
                    var mIdCard: String? = null//限制显示
                    val userIdCard = it.userIdCard
                    if (userIdCard != null) {
                        // Keeps the first and last characters with sixteen asterisks between,
                        // whatever the length, so "AB12" gives "A****************2".
                        mIdCard =
                                userIdCard[0].toString() + "****************" + userIdCard[userIdCard
                                        .length - 1]
                    }
                    mStvIDNumber.setRightString(mIdCard)
                    val realName = it.realName
                    var name:String? = null
                    if (realName != null) {
                        // Drops the last character and appends an asterisk, so "Lee" becomes
                        // "Le*".
                        name = realName.substring(0, realName.length - 1)
                    }
                    val mName = name+"*"
                    mStvRealName.setRightString(mName)//真实名字末位用*遮挡
                }

            }
            // 认证失败
            4 -> {
                mStvRealNameVerify.visibility = View.VISIBLE
                mStvRealNameVerify.setRightString(getString(R.string.authentication_fail))
                mStvRealNameVerify.rightTextView
                        .setTextColor(ContextCompat.getColor(_mActivity, R.color.color_title_view_bg))
                mStvRealNameVerify.rightIconIV.visibility = View.VISIBLE
                mStvRealName.visibility = View.GONE
                mStvIDNumber.visibility = View.GONE
                mStvRealNameVerify.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
                    override fun onClickListener(v: SuperTextView) {
                        _mActivity.startActivity<RealNameCertificationActivity>()
                    }
                })
            }
            else -> {

            }
        }
    }

    override fun initContent(bundle: Bundle?) {
    }

    override fun initListeners() {

    }

    /**
     * 选择头像：拍照或相册
     */
    private fun showAvatarPicker(imageListener:PictureConfig.OnSelectResultCallback) {
        // PictureConfig.init applies this config to both camera and album, saving images under the
        // external storage root, then the package name, then cache/image, with the given prefix.
        val config = FunctionConfig()
        config.setImageFolder(Environment.getExternalStorageDirectory().toString() + File.separator + AppUtils.getAppPackageName() + "/cache/image")
        config.setImagePrefix("Lumora_")
        PictureConfig.init(config)

        val dialog = AvatarSelectDialog()
        dialog.onAvatarItemClickListener =
                object : AvatarSelectDialog.OnAvatarItemClickListener {
                    override fun onTakePhoto() {
                        // The camera opens only after the CAMERA and STORAGE permission groups are
                        // granted; permanent denial shows a toast and a rejection does nothing,
                        // and in both cases the dialog stays open.
                        CysaLorHelper.requestPermission(object : CysaLorHelper.PermissionCallback {
                            override fun onGranted2() {
                                PictureConfig.getInstance().startOpenCamera(_mActivity, imageListener)
                                dialog.dismissAllowingStateLoss()
                            }

                            override fun onPermanentlyDenied() {
                                ToastUtils.showShort(R.string.camera_permission_never_ask)
                            }

                            override fun onRejected() {
                            }

                        }, Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE)
                    }

                    // The album opens without a permission request and the dialog is dismissed
                    // right after.
                    override fun onSelectFromAlbum() {
                        PictureConfig.getInstance().openPhoto(_mActivity, imageListener)
                        dialog.dismissAllowingStateLoss()

                    }
                }
        // Shown on the child fragment manager so the dialog is tied to this fragment.
        dialog.show(this.childFragmentManager, "AvatarSelectDialog")
    }

    /**
     * super runs first, then only codes 106 and 1446 are handled here; a null event matches
     * neither.
     */
    override fun handleResultCode(event: EventMessage<*>?) {
        super.handleResultCode(event)
        when (event?.code) {
            // 昵称已修改
            106 -> {
                userDetailsInfo = CysaLorHelper.getUserDetailsInfo()
                mStvNickName.setRightString(userDetailsInfo.nickName)
            }
            // 刷新认证信息
            1446 -> {
                loadAuthInfo()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    //刷新用户真实信息
    private fun loadAuthInfo() {
        // Errors are ignored, so on failure the rows keep whatever state they had.
        ApiRequests.getAuthInfo()
                .subscribe(Consumer {
                    // A missing returnValue sets status 0 and a null real name, so the rows show
                    // the unverified state.
                    userDetailsInfo.auditStatus = it.returnValue?.auditStatus ?: 0
                    userDetailsInfo.realName = it.returnValue?.realName
                    CysaLorHelper.saveUserDetailsInfo(userDetailsInfo)
                    // Assigned before updateRealNameView because status 3 reads authInfo for the
                    // masked name and ID.
                    authInfo = it.returnValue
                    updateRealNameView()

                }, ThrowableNoOpConsumer, NoOpAction, Consumer { addDisposable(it) })
    }


    /**
     * 上传头像图片并修改用户头像
     */
    private fun apiModifyUser(userId: Long,
                              tokenId: String,
                              userPic: File) {

        // Chains two requests: the upload result's picMD5 is written into both in-memory records,
        // then modifyUserRx is sent with it.
        ApiRequests.uploadFileRx(userId, tokenId, userPic)
                .flatMap(Function<BaseResponse<UploadFileResponse>, ObservableSource<*>> { t ->

                    userLoginInfo.userPic = t?.returnValue?.picMD5
                    userDetailsInfo.userPic = t?.returnValue?.picMD5
                    // Only the avatar value comes from the upload; the other arguments are fixed
                    // null or -1 values.
                    ApiRequests.modifyUserRx(CysaLorHelper.getCurrentUserId(),
                            CysaLorHelper.getCurrentTokenId(),
                            CysaLorHelper.getCurrentUserId(),
                            null,
                            -1,
                            t.returnValue?.picMD5,
                            null,
                            null)
                })
                .doOnSubscribe(Consumer { show -> (_mActivity as CysaLorActivity).showProgress("") })
                .doOnTerminate(Action { (_mActivity as CysaLorActivity).dismissProgress() })
                .subscribe(Consumer {
                    // The success consumer saves both records, reloads the avatar from the new
                    // value and posts event 111 on the default EventBus; errors are ignored beyond
                    // dismissing progress.
                    CysaLorHelper.saveUserLoginInfo(userLoginInfo)
                    CysaLorHelper.saveUserDetailsInfo(userDetailsInfo)
                    GlideImageLoader.loadAvatar(userDetailsInfo.userPic, mIvAvatar)
                    // 通知用户信息已修改
                    EventBus.getDefault().post(EventMessage<Any>(111))

                }, UploadErrorNoOpConsumer, UploadNoOpAction, Consumer { addDisposable(it) })

    }

}
