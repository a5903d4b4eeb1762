/*
 * Runs a single screen with two tabs: phone-and-code login, and phone-and-code registration with a
 * recommend code. A third path is WeChat authorization. Every path ends the same way: a login call
 * yields UserLoginInfo, a second call fetches UserDetailsInfo with that user id and token, and
 * then finishWithSuccess saves both and closes the screen. During login and WeChat login the two
 * results are held in fields until the subscriber decides whether to save them or pass them on to
 * WriteRecommendCodeActivity. Requests are RxJava chains whose disposables go to the base class
 * through addDisposable, and a progress dialog is shown for as long as each chain is subscribed.
 */
package com.cysalor.app.feature.ui.activity.user

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.InputFilter
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.StatusBarHelper
import com.taldavio.utils.StringUtils
import com.taldavio.utils.ThreadUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.UserLoginInfo
import com.cysalor.app.data.entity.response.me.UserDetailsInfo
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.feature.ui.activity.BindMobileKtActivity
import com.cysalor.app.feature.ui.activity.WriteRecommendCodeActivity
import com.cysalor.app.feature.ui.activity.base.BaseActivity
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.util.LogicCodeBlock
import com.cysalor.app.util.ShareUtils
import com.cysalor.app.view.widgets.AwesomeEditTextView
import com.cysalor.app.view.widgets.DelayButton
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit

/**
 * 登录、注册
 */
class LoginRegisterActivity : CysaLorActivity() {

    /**
     * Holds 0 for the login tab and 1 for the register tab. Because it starts at 0, an early
     * switchTab(0) returns at once and changes no views.
     */
    private var currentTab = 0

    /**
     * Written by the first response of login or WeChat login and read in that chain's subscriber.
     * register never sets it and saves its response directly instead.
     */
    private var userLoginInfo: UserLoginInfo? = null
    private var userDetailsInfo: UserDetailsInfo? = null

    /**
     * Comes from the "from_invite" extra; when true, initContent opens the register tab.
     */
    private var fromInvite: Boolean = false
    /**
     * Comes from the "logic_code" extra, where -1 means no extra was given. finishWithSuccess
     * dispatches it through LogicCodeBlock only when it is not -1.
     */
    private var logicCode: Int = -1

    override fun initContent(savedInstanceState: Bundle?) {

        logicCode = intent.getIntExtra("logic_code", -1)
        fromInvite = intent.getBooleanExtra("from_invite", false)

        // Fills the recommend code field with the stored invite code, so a code saved earlier (for
        // example by onNewIntent) is already in place.
        findViewById<AwesomeEditTextView>(R.id.mEditRecommendCode)
                .setText(CysaLorHelper.getInviteCode())

        // On API 19 and above the status bar is made transparent, padding is applied to the close
        // button so it sits below the bar, and the bar colour is set to black.
        if (Build.VERSION.SDK_INT  >= 19) {
            StatusBarHelper.setStatusBarAlpha(this, 0f)
            StatusBarHelper.setStatusBarPadding(this, findViewById<ImageView>(R.id.mIvClose))
            StatusBarHelper.setStatusBarColor(this, Color.parseColor("#000000"))
        }

        findViewById<ImageView>(R.id.mIvClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.mTvLogin).setOnClickListener { switchTab(0) }
        findViewById<TextView>(R.id.mTvRegister).setOnClickListener { switchTab(1) }

        // onComplete posts loginWithPlatform to the UI thread, because that method shows a
        // progress dialog and can start activities; posting makes this work on whatever thread the
        // callback arrives. Errors and cancellation are silently ignored.
        findViewById<ImageView>(R.id.mIvWechat).setOnClickListener {
            ShareUtils.authorizeWechat(object : PlatformActionListener {
                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                }

                override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    ThreadUtils.postToUi { loginWithPlatform(platform) }
                }

                override fun onCancel(platform: Platform, i: Int) {
                }
            })
        }

        if (fromInvite) {
            switchTab(1)
        }

        // Posts an EventBus event with code 1455 after 100 ms instead of at once, so it is
        // delivered only after initContent has returned.
        ThreadUtils.postToUiDelayed({
            EventBus.getDefault().post(EventMessage<Any>(1455))
        }, 100)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // This is null when the new intent has no data URI or no "invitationCode" parameter; the
        // stored code then stays. The field is reloaded from CysaLorHelper either way.
        val inviteCode = intent?.data?.getQueryParameter("invitationCode")
        inviteCode?.let { CysaLorHelper.saveInviteCode(it) }

        findViewById<AwesomeEditTextView>(R.id.mEditRecommendCode)
                .setText(CysaLorHelper.getInviteCode())
    }

    /**
     * Logs in with the WeChat openid from the platform's local db, passing 1 as the second
     * argument. If the error code contains "412", it opens BindMobileKtActivity with the openid,
     * nickname and avatar. If the response has no returnValue, it shows errorMsg as a toast. Both
     * of those branches return an empty Observable, which ends the chain without running the
     * subscriber. Otherwise it stores the login info and requests the user's details.
     */
    private fun loginWithPlatform(platform: Platform) {

        val openId = platform.db.get("openid")

        ApiRequests.thirdPartyLoginRx(openId, 1)
                .flatMap { t ->
                    if (t.errorCode?.contains("412") == true) {
                        startActivity<BindMobileKtActivity>("open_id" to platform.db.get("openid"),
                                "three_login_nick_name" to platform.db.userName,
                                "three_login_header_url" to platform.db.userIcon)
                        return@flatMap Observable.empty<BaseResponse<UserDetailsInfo>>()
                    } else if (t.returnValue == null) {
                        ToastUtils.showShort(t.errorMsg)
                        return@flatMap Observable.empty<BaseResponse<UserDetailsInfo>>()
                    } else {
                        this.userLoginInfo = t.returnValue
                        // The user id is passed both as the caller's id and as the id to look up.
                        // A missing id falls back to 0.
                        return@flatMap ApiRequests.getBaseUserByIdRx(this.userLoginInfo?.userId ?: 0,
                                this.userLoginInfo?.tokenId,
                                this.userLoginInfo?.userId ?: 0)
                    }
                }
                .doOnSubscribe { showProgress("") }
                .doFinally { dismissProgress() }
                .subscribe({
                    this.userDetailsInfo = it.returnValue
                    val userDetailsInfo = it.returnValue
                    // A user with no invitation code is sent to WriteRecommendCodeActivity with
                    // both objects and nothing is saved yet; this screen stays open and can still
                    // close through handleResultCode. A user who already has a code is saved and
                    // the screen finishes.
                    if (StringUtils.isEmpty(userDetailsInfo?.invitationCode)) {
                        startActivity<WriteRecommendCodeActivity>("userLoginInfo" to this.userLoginInfo,
                                "userDetailsInfo" to this.userDetailsInfo,
                                "user_id" to this.userLoginInfo?.userId)
                    } else {
                        CysaLorHelper.saveUserLoginInfo(this.userLoginInfo)
                        CysaLorHelper.saveUserDetailsInfo(this.userDetailsInfo)
                        finishWithSuccess()
                    }
                }, {

                }, {

                }, { addDisposable(it) })

    }

    /**
     * Besides the base handling, an event with code 112 closes this screen through the same
     * success path as a direct login.
     */
    override fun handleResultCode(message: EventMessage<*>?) {
        super.handleResultCode(message)
        if (message?.code == 112) {
            finishWithSuccess()
        }
    }

    /**
     * Marks the result RESULT_OK and broadcasts event 342 before finishing. The LogicCodeBlock
     * dispatch is posted 500 ms later, so it runs after finish() has been called on this activity.
     */
    private fun finishWithSuccess() {

        setResult(Activity.RESULT_OK)
        EventBus.getDefault().post(EventMessage<Any>(342))

        if (logicCode != -1) {
            ThreadUtils.postToUiDelayed({
                LogicCodeBlock.getInstance().dispatchState(logicCode)
            }, 500)
        }

        this.finish()
    }

    /**
     * Ignores a repeat selection of the current tab. Index 0 shows the login form, while any other
     * index shows the register form; the logo, both tab colours and both underline indicators are
     * updated to match.
     */
    private fun switchTab(index: Int) {
        if (currentTab == index) return

        currentTab = index

        findViewById<LinearLayout>(R.id.mLlLogin).visibility = if (index == 0) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.mLlRegister).visibility = if (index == 0) View.GONE else View.VISIBLE

        findViewById<ImageView>(R.id.mIvLogoTop).setImageResource(if (index == 0)
            R.drawable.icon_welcome_back else R.drawable.icon_welcome_join)

        findViewById<TextView>(R.id.mTvLogin).setTextColor(
                if (index == 0) ContextCompat.getColor(this, R.color.color_title_view_bg)
                else ContextCompat.getColor(this, R.color.color_333333))
        findViewById<ImageView>(R.id.mIvLoginLine).visibility = if (index == 0) View.VISIBLE else View.GONE

        findViewById<TextView>(R.id.mTvRegister).setTextColor(
                if (index == 0) ContextCompat.getColor(this, R.color.color_333333)
                else ContextCompat.getColor(this, R.color.color_title_view_bg))
        findViewById<ImageView>(R.id.mIvRegisterLine).visibility = if (index != 0) View.VISIBLE else View.GONE


    }

    override fun initListeners() {

        // Phone fields are capped at 11 characters and the verification and recommend codes at 6.
        // These limits only restrict typing; validity is checked later with StringUtils.isMobile.
        findViewById<AwesomeEditTextView>(R.id.mEditLoginPhone).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        findViewById<AwesomeEditTextView>(R.id.mEditRegPhone).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        findViewById<AwesomeEditTextView>(R.id.mEditRecommendCode).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        findViewById<AwesomeEditTextView>(R.id.mEditLoginVerifyCode).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        findViewById<AwesomeEditTextView>(R.id.mEditRegVerifyCode).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))

        // LinkMovementMethod is required for the ClickableSpan below to receive taps, and the
        // transparent highlight stops the text being tinted while it is pressed.
        findViewById<TextView>(R.id.mTvUsageProtocol).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.mTvUsageProtocol).highlightColor = ContextCompat.getColor(this, android.R.color.transparent)
        findViewById<TextView>(R.id.mTvUsageProtocol).text = SpanUtils()
                .append(getString(R.string.user_usage_protocol_1))
                .append(getString(R.string.user_usage_protocol_2))
                .setForegroundColor(ContextCompat.getColor(this, R.color.color_title_view_bg))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View?) {
                        CysaLorHelper.openWebUrl(this@LoginRegisterActivity, "https://web.example/app/privacy")
                    }

                    // Draws the clickable agreement text in the title colour with an underline, in
                    // place of the default link style.
                    override fun updateDrawState(ds: TextPaint?) {
                        ds?.color = ContextCompat.getColor(this@LoginRegisterActivity, R.color.color_title_view_bg)
                        ds?.isUnderlineText = true
                    }

                })
                .create()

        /**
         * 通过RxBinding监听文本输入变化
         */
        Observable.combineLatest(
                RxTextView.textChanges(findViewById<AwesomeEditTextView>(R.id.mEditLoginPhone)),
                RxTextView.textChanges(findViewById<AwesomeEditTextView>(R.id.mEditLoginVerifyCode)),
                BiFunction<CharSequence, CharSequence, Boolean> { phone, code -> phone.isNotEmpty() && code.isNotEmpty() })
                .subscribe { findViewById<TextView>(R.id.mTvLoginBottom).isEnabled = it }

        // Each combineLatest recomputes a bottom button's enabled state whenever a field changes;
        // textChanges emits the current text on subscribe, so the state is correct from the start.
        // Login needs phone and code to be non-empty. Register also needs the recommend code, so
        // phone "13800000000", code "123456" and an empty recommend code give false.
        Observable.combineLatest(
                RxTextView.textChanges(findViewById<AwesomeEditTextView>(R.id.mEditRegPhone)),
                RxTextView.textChanges(findViewById<AwesomeEditTextView>(R.id.mEditRegVerifyCode)),
                RxTextView.textChanges(findViewById<AwesomeEditTextView>(R.id.mEditRecommendCode)),
                Function3<CharSequence, CharSequence, CharSequence, Boolean> { phone, code, recommendCode -> phone.isNotEmpty() && code.isNotEmpty() && recommendCode.isNotEmpty() })
                .subscribe { findViewById<TextView>(R.id.mTvRegisterBottom).isEnabled = it }

        /**
         * 通过RxBinding监听点击事件
         */
        RxView.clicks(findViewById<DelayButton>(R.id.mBtnLoginDelay))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    val phone = findViewById<AwesomeEditTextView>(R.id.mEditLoginPhone)
                    val verifyCode = findViewById<AwesomeEditTextView>(R.id.mEditLoginVerifyCode)
                    val delayButton = findViewById<DelayButton>(R.id.mBtnLoginDelay)
                    sendVerifyCode(phone, verifyCode, delayButton)
                }

        // throttleFirst lets only the first click in each one-second window through, so a fast
        // double tap sends one code request.
        RxView.clicks(findViewById<DelayButton>(R.id.mBtnRegDelay))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    val phone = findViewById<AwesomeEditTextView>(R.id.mEditRegPhone)
                    val verifyCode = findViewById<AwesomeEditTextView>(R.id.mEditRegVerifyCode)
                    val delayButton = findViewById<DelayButton>(R.id.mBtnRegDelay)
                    sendVerifyCode(phone, verifyCode, delayButton)
                }

        // Same one-second throttle, so a double tap cannot start two login or registration chains
        // at once.
        RxView.clicks(findViewById<TextView>(R.id.mTvLoginBottom))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { login() }

        RxView.clicks(findViewById<TextView>(R.id.mTvRegisterBottom))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { register() }

    }

    /**
     * Shared by both tabs, with the views passed in. An invalid phone shows a toast and returns an
     * empty Observable, so onNext never runs and no countdown starts. Otherwise the code is
     * requested, and on success the button's countdown starts and focus moves to the code field.
     * The button is not clickable while the request is in flight, and errors are ignored.
     */
    private fun sendVerifyCode(editPhone: AwesomeEditTextView,
                               editVerifyCode: AwesomeEditTextView,
                               delayButton: DelayButton) {
        Observable.just(StringUtils.isMobile(editPhone.text.toString()))
                .flatMap { t ->
                    if (!t) {
                        ToastUtils.showShort(R.string.input_correct_phone_number)
                        return@flatMap Observable.empty<Any>()
                    } else {
                        return@flatMap ApiRequests.sendMobileCodeRx(editPhone.text.toString())
                    }
                }.doOnSubscribe { delayButton.isClickable = false }
                .doFinally { delayButton.isClickable = true }
                .subscribe({
                    ToastUtils.showShort(R.string.send_verify_code_suc)
                    delayButton.startDelay()
                    editVerifyCode.requestFocus()
                }, {

                }, {

                }, {
                    addDisposable(it)
                })
    }

    /**
     * Validates the login phone, calls loginRx with 1 and the phone and code, then fetches details
     * with the returned id and token. The subscriber uses the same invitation-code branch as
     * loginWithPlatform.
     */
    private fun login() {
        Observable.just(StringUtils.isMobile(findViewById<AwesomeEditTextView>(R.id.mEditLoginPhone).text.toString()))
                .flatMap { t ->
                    if (!t) {
                        ToastUtils.showShort(R.string.input_correct_phone_number)
                        return@flatMap Observable.empty<BaseResponse<UserLoginInfo>>()
                    } else {
                        return@flatMap ApiRequests.loginRx(1,
                                findViewById<AwesomeEditTextView>(R.id.mEditLoginPhone).text.toString(),
                                findViewById<AwesomeEditTextView>(R.id.mEditLoginVerifyCode).text.toString())
                    }
                }.flatMap { t: BaseResponse<UserLoginInfo> ->
                    if (t.returnValue == null) {
                        ToastUtils.showShort(t.errorMsg)
                        return@flatMap Observable.empty<BaseResponse<UserDetailsInfo>>()
                    }
                    // The field is set before the details request so that the subscriber can save
                    // it, or pass it on, together with the details.
                    this.userLoginInfo = t.returnValue
                    return@flatMap ApiRequests.getBaseUserByIdRx(this.userLoginInfo?.userId ?: 0,
                            this.userLoginInfo?.tokenId,
                            this.userLoginInfo?.userId ?: 0)
                }
                .doOnSubscribe { showProgress("") }
                .doFinally { dismissProgress() }
                .subscribe({
                    this.userDetailsInfo = it.returnValue
                    val userDetailsInfo = it.returnValue
                    if (StringUtils.isEmpty(userDetailsInfo?.invitationCode)) {
                        startActivity<WriteRecommendCodeActivity>("userLoginInfo" to this.userLoginInfo,
                                "userDetailsInfo" to this.userDetailsInfo,
                                "user_id" to this.userLoginInfo?.userId)
                    } else {
                        CysaLorHelper.saveUserLoginInfo(this.userLoginInfo)
                        CysaLorHelper.saveUserDetailsInfo(this.userDetailsInfo)
                        finishWithSuccess()
                    }
                }, {

                }, {

                }, { addDisposable(it) })
    }

    /**
     * Registers with phone, code and recommend code, then logs in with the same phone and code. An
     * error code containing "413" shows the already-registered message and stops. Any other
     * response, error or not, goes on to the login call. Unlike login, there is no invitation-code
     * check, since the recommend code was already sent with the registration request.
     */
    private fun register() {
        Observable.just(StringUtils.isMobile(findViewById<AwesomeEditTextView>(R.id.mEditRegPhone).text.toString()))
                .flatMap { t ->
                    if (!t) {
                        ToastUtils.showShort(R.string.input_correct_phone_number)
                        return@flatMap Observable.empty<BaseResponse<UserLoginInfo>>()
                    } else {
                        return@flatMap ApiRequests.registerWithInvitationCode(findViewById<AwesomeEditTextView>(R.id.mEditRegPhone).text.toString(),
                                findViewById<AwesomeEditTextView>(R.id.mEditRegVerifyCode).text.toString(),
                                findViewById<AwesomeEditTextView>(R.id.mEditRecommendCode).text.toString())
                    }
                }.flatMap {
                    if (it.errorCode?.contains("413") == true) {
                        ToastUtils.showShort(getString(R.string.msg_registered_to_login))
                        Observable.empty<BaseResponse<UserLoginInfo>>()
                    } else {
                        ApiRequests.loginRx(1,
                                            findViewById<AwesomeEditTextView>(R.id.mEditRegPhone).text.toString(),
                                            findViewById<AwesomeEditTextView>(R.id.mEditRegVerifyCode).text.toString())
                    }
                }.flatMap {
                    // Login info is saved before the details request, which is why onError clears
                    // it. A null returnValue makes the !! throw, and that exception reaches
                    // onError too.
                    CysaLorHelper.saveUserLoginInfo(it.returnValue)
                    ApiRequests.getBaseUserByIdRx(it.returnValue!!.userId, it.returnValue!!.tokenId, it.returnValue!!.userId)
                }
                .doOnSubscribe { showProgress("") }
                .doFinally { dismissProgress() }
                .subscribe({
                    // Details are saved only after the details request succeeds, and then the
                    // screen finishes.
                    CysaLorHelper.saveUserDetailsInfo(it.returnValue)
                    finishWithSuccess()
                }, {
                    // Removes the login info saved in the previous step when any step fails, so no
                    // partial login is kept.
                    CysaLorHelper.clearUserLoginInfo()
                }, {

                }, { addDisposable(it) })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_register
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    override fun getTransitionMode(): BaseActivity.TransitionMode {
        return BaseActivity.TransitionMode.BOTTOM
    }

}
