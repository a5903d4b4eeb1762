/*
 * Binds a phone number to a third-party login, then syncs the third-party avatar and nickname
 * before loading the user. Confirm is enabled only while both fields have text, and the delay
 * button requests a verification code once the number passes validation. Confirm runs one Rx
 * chain: binding, avatar download, then upload and profile update only if the image was saved,
 * then a fetch of the base user. loginInfo is assigned in the first step and every later request
 * reads its id and token, so the steps must stay in order. The result either forwards everything
 * to WriteRecommendCodeActivity or saves it and posts event 112.
 */
package com.cysalor.app.feature.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputFilter
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cysalor.app.CysaLorApplication
import com.cysalor.app.R
import com.cysalor.app.data.entity.entity.FileInfo
import com.cysalor.app.data.entity.response.UserLoginInfo
import com.cysalor.app.data.entity.response.me.UserDetailsInfo
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.util.CysaLorHelper
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.activity_bind_mobile.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 绑定手机
 */
class BindMobileKtActivity : CysaLorActivity() {

    /**
     * Assigned from the binding response in submitBinding; the later requests read it and fall
     * back to user id 0 when it is null.
     */
    private var loginInfo: UserLoginInfo? = null

    /**
     * Holds the fetched details so they can be saved here or forwarded to
     * WriteRecommendCodeActivity.
     */
    private var userDetails: UserDetailsInfo? = null

    override fun getLayoutId(): Int = R.layout.activity_bind_mobile

    override fun initContent(bundle: Bundle?) {
    }

    override fun initListeners() {
        // These caps limit typing only; whether the number is a valid mobile is checked in
        // requestVerifyCode.
        mEditPhone.filters = arrayOf(InputFilter.LengthFilter(11))
        mEditVerifyCode.filters = arrayOf(InputFilter.LengthFilter(6))

        // textChanges emits the current text on subscribe, so the button state is set at once. For
        // example, "138" and "" give false.
        Observable.combineLatest(
                RxTextView.textChanges(mEditPhone),
                RxTextView.textChanges(mEditVerifyCode),
                BiFunction { input1: CharSequence, input2: CharSequence -> input1.isNotEmpty() && input2.isNotEmpty() }
        ).subscribe { isEnabled -> mTvConfirm.isEnabled = isEnabled }

        // throttleFirst ignores further clicks for one second after the first, so a double tap
        // sends one request.
        RxView.clicks(mBtnDelay).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { requestVerifyCode() }

        RxView.clicks(mTvConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { submitBinding() }
    }

    /**
     * 请求验证码
     */
    private fun requestVerifyCode() {
        // An invalid number turns into Observable.empty, which completes without an item, so
        // neither the toast nor the countdown runs. The button is unclickable from subscription
        // until doFinally, on completion, error or disposal.
        Observable.just(StringUtils.isMobile(mEditPhone.text.toString()))
                .flatMap { isPhoneNumber ->
                    if (!isPhoneNumber) {
                        ToastUtils.showShort(R.string.input_correct_phone_number)
                        Observable.empty()
                    } else {
                        ApiRequests.sendMobileCodeRx(mEditPhone.text.toString())
                    }
                }.doOnSubscribe { mBtnDelay.isClickable = false }
                .doFinally { mBtnDelay.isClickable = true }
                .subscribe({ _ ->
                    ToastUtils.showShort(R.string.send_verify_code_suc)
                    // Reached only when sendMobileCodeRx emits a response.
                    mBtnDelay.startDelay()
                    mEditVerifyCode.requestFocus()
                }, { _ -> }, { }, { disposable -> addDisposable(disposable) })
    }

    /**
     * 绑定手机号，同步第三方头像和昵称后获取用户信息
     */
    private fun submitBinding() {
        // open_id names the third-party account and is reused as the avatar file name in
        // downloadHeaderImage.
        val openId = intent.extras.getString("open_id")
        val mobile = mEditPhone.text.toString()
        val code = mEditVerifyCode.text.toString()

        // loginInfo is set before downloadHeaderImage is subscribed, so every later lambda sees
        // the bound user.
        ApiRequests.thirdPartyBindingRx(openId, 1, mobile, code).flatMap { response ->
            loginInfo = response.returnValue
            downloadHeaderImage()
        }.flatMap { fileInfo ->
            if (fileInfo.saveSuccess) {
                // The upload response's picMD5 and the third-party nickname are passed to
                // modifyUserRx for the same user id.
                ApiRequests.uploadFileRx(loginInfo?.userId ?: 0,
                        loginInfo?.tokenId, fileInfo.file).flatMap { response ->
                    ApiRequests.modifyUserRx(loginInfo?.userId ?: 0,
                            loginInfo?.tokenId,
                            loginInfo?.userId ?: 0,
                            null,
                            -1,
                            response.returnValue?.picMD5,
                            null,
                            intent.extras.getString("three_login_nick_name"))
                }.flatMap {
                    ApiRequests.getBaseUserByIdRx(loginInfo?.userId ?: 0,
                            loginInfo?.tokenId, loginInfo?.userId ?: 0)
                }
            } else {
                ApiRequests.getBaseUserByIdRx(loginInfo?.userId ?: 0,
                        loginInfo?.tokenId, loginInfo?.userId ?: 0)
            }
        }.doOnSubscribe { showProgress("") }
                .doFinally { dismissProgress() }
                .subscribe({ response ->
                    userDetails = response.returnValue
                    // With no invitation code the info is not saved here;
                    // WriteRecommendCodeActivity saves it after a code is accepted.
                    if (StringUtils.isEmpty(response.returnValue?.invitationCode)) {
                        startActivity<WriteRecommendCodeActivity>("userLoginInfo" to loginInfo,
                                "userDetailsInfo" to userDetails, "user_id" to loginInfo?.userId)
                        finish()
                    } else {
                        // Saving and posting 112 happen only when a code already exists;
                        // WriteRecommendCodeActivity also finishes on code 112.
                        CysaLorHelper.saveUserLoginInfo(loginInfo)
                        CysaLorHelper.saveUserDetailsInfo(userDetails)
                        EventBus.getDefault().post(EventMessage<Any>(112))
                        finish()
                    }
                }, { }, { }, { disposable ->
                    addDisposable(disposable) })
    }

    /**
     * 下载第三方头像并保存到缓存目录
     */
    private fun downloadHeaderImage(): Observable<FileInfo> {
        // Emits exactly one FileInfo and then completes, whether Glide loads or fails, so
        // submitBinding's chain always goes on.
        return Observable.create<FileInfo> { e ->
            Glide.with(this)
                    .load(intent.extras.getString("three_login_header_url"))
                    .asBitmap()
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                            // Open id "abc" gives cacheDir/image/abc.png, so the same account
                            // always overwrites one file; ImageUtils.save's result becomes
                            // saveSuccess.
                            val successDirectory = CysaLorApplication.getContext().cacheDir.toString() + "/image"
                            val headerName = intent.extras.getString("open_id") + ".png"
                            val headerFile = File(successDirectory, headerName)
                            val saveResult = ImageUtils.save(
                                    resource, headerFile, Bitmap.CompressFormat.PNG)
                            e.onNext(FileInfo(headerFile, saveResult))
                            e.onComplete()
                        }

                        // A picture that can't be had goes on the same way, without it.
                        override fun onLoadFailed(ex: Exception?, errorDrawable: Drawable?) {
                            e.onNext(FileInfo(null, false))
                            e.onComplete()
                        }
                    })
        }
    }
}
