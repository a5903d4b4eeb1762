/*
 * Asks for an invitation code after a binding that came back without one. Login info, details and
 * user id arrive as intent extras, and the field is prefilled from CysaLorHelper.getInviteCode. A
 * non-empty code enables confirm, which sends it with addInvitationCode. On success the code is
 * copied into the details, both objects are saved, event 112 is posted and the screen finishes;
 * receiving 112 also finishes it.
 */
package com.cysalor.app.feature.ui.activity

import android.os.Bundle
import android.text.InputFilter
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.UserLoginInfo
import com.cysalor.app.data.entity.response.me.UserDetailsInfo
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.util.CysaLorHelper
import kotlinx.android.synthetic.main.activity_write_recommend_code.*
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

/**
 * 填写推荐码页面
 */
class WriteRecommendCodeActivity : CysaLorActivity() {
    /**
     * Null when the extra is absent; the request then uses user id 0.
     */
    private var loginInfo: UserLoginInfo? = null
    private var userDetails: UserDetailsInfo? = null
    /**
     * Read from "user_id" with default 0, though submitInvitationCode takes the id from loginInfo
     * instead.
     */
    private var userId: Long = 0

    override fun getLayoutId() = R.layout.activity_write_recommend_code

    override fun initContent(bundle: Bundle?) {
        // The filter also applies to setText, so a stored code longer than six characters is cut
        // to six.
        mEditRecommendCode.filters = arrayOf(InputFilter.LengthFilter(6))
        loginInfo = intent.getSerializableExtra("userLoginInfo") as UserLoginInfo?
        userDetails = intent.getSerializableExtra("userDetailsInfo") as UserDetailsInfo?
        userId = intent.getLongExtra("user_id", 0)
        mEditRecommendCode.setText(CysaLorHelper.getInviteCode())
    }

    override fun initListeners() {
        // Emits the current text on subscribe, so a prefilled code enables confirm at once.
        RxTextView.textChanges(mEditRecommendCode).subscribe { text ->
            mTvConfirm.isEnabled = !StringUtils.isEmpty(text)
        }

        RxView.clicks(mTvConfirm).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    submitInvitationCode(mEditRecommendCode.text.toString())
                }
    }

    private fun submitInvitationCode(code: String) {
        // doOnTerminate hides the progress on completion or error but not on disposal.
        ApiRequests.addInvitationCode(loginInfo?.userId ?: 0, code)
                .doOnSubscribe { showProgress("") }
                .doOnTerminate { dismissProgress() }
                .subscribe({ _ ->
                    userDetails?.invitationCode = code
                    // The code is written into the details first, so the saved details already
                    // carry it.
                    CysaLorHelper.saveUserLoginInfo(loginInfo)
                    CysaLorHelper.saveUserDetailsInfo(userDetails)
                    EventBus.getDefault().post(EventMessage<Any>(112))
                    finish()
                }, { }, { }, { disposable ->
                    addDisposable(disposable) })
    }

    override fun handleResultCode(eventMessage: EventMessage<*>?) {
        super.handleResultCode(eventMessage)
        if (eventMessage?.code == 112) {
            // This screen posts 112 itself just before calling finish, so it may already be
            // finishing when the event arrives.
            if (isFinishing) {
                return
            }
            finish()
        }
    }

    fun showEmptyCodeToast() {
        ToastUtils.showShort("请填写推荐码")
    }
}
