/*
 * Runs a three-step balance transfer screen: the user enters or picks a phone number, the account
 * is looked up and the current balance fetched, then an amount is entered and sent. The panels
 * mLlStep1, mLlStep2 and mLlStep3 are toggled so that one is visible at a time. searchAccount
 * moves the screen from step 1 to step 2, and confirming the dialog opened by doTransfer moves it
 * to step 3. searchAccount stores registerInfo and balance, which isAmountValid and doTransfer
 * later read. Errors from both network chains go to empty consumers, and each subscription is
 * handed to addDisposable.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.taldavio.utils.MathUtils
import com.taldavio.utils.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.RegisterInfo
import com.cysalor.app.data.entity.response.shoppingcart.MyBalance
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.api.PayApi
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.util.GlideImageLoader
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.dialog.BalanceTransferDialog
import com.cysalor.app.view.dialog.CommonDialog
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_balance_transfer.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivityForResult

class BalanceTransferActivity : CysaLorActivity() {

    /**
     * Available balance from the last successful lookup. It stays 0.0 until then, so isAmountValid
     * rejects every positive amount before step 2.
     */
    private var balance = 0.0
    /**
     * Account found by searchAccount, or null if the lookup returned nothing. doTransfer reads its
     * mobile and writes the entered amount into it.
     */
    private var registerInfo: RegisterInfo? = null
    private var contactsPhone: String = ""

    override fun initContent(savedInstanceState: Bundle?) {
        // Caps the phone field at 11 characters.
        mEditPhoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))

        //选择联系人
        RxView.clicks(mIvContacts).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // The contacts picker opens only on grant. A plain rejection does nothing, and a
                // permanent denial shows a toast.
                CysaLorHelper.requestPermission(object : CysaLorHelper.PermissionCallback {
                    override fun onRejected() {
                    }

                    override fun onPermanentlyDenied() {
                        ToastUtils.showShort(R.string.contacts_permission_never_ask)
                    }

                    override fun onGranted2() {
                        // Request code 100 is matched in onActivityResult.
                        this@BalanceTransferActivity.startActivityForResult<PhoneContactsActivity>(100)
                    }
                }, Manifest.permission_group.CONTACTS)

            }

        //根据输入的手机号更新下一步的点击状态
        RxTextView.textChanges(mEditPhoneNumber)
            .subscribe {
                // Only non-emptiness is checked here; the phone format is checked after the click,
                // in searchAccount.
                mTvNextStep.isEnabled = !StringUtils.isEmpty(it)
            }

        //点击下一步按钮,校验账户
        RxView.clicks(mTvNextStep)
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                // throttleFirst drops further clicks within one second, so a double tap starts one
                // lookup.
                searchAccount(mEditPhoneNumber.text.toString())
            }

        //转账
        RxView.clicks(mTvConfirmTransfer).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                doTransfer()
            }

        //完成
        RxView.clicks(mTvFinish).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe {
                finish()
            }

        //输入转账金额
        RxTextView.textChanges(mEditTransferMoney)
            .flatMap {
                val input = it.toString()
                // A leading dot clears the field. The setText fires textChanges again with "", and
                // this emission also passes "", which disables the confirm button.
                if (input.contains(".") && input.indexOf(".") == 0) {
                    mEditTransferMoney.setText("")
                    return@flatMap Observable.just("")
                }

                //去掉0开头的数字,但是应该保留0.
                if (input.startsWith("0") && input.length > 1 && input[1] != '.') {
                    mEditTransferMoney.setText("0")
                    mEditTransferMoney.setSelection(1)
                    return@flatMap Observable.just("0")
                }

                // The filter only limits further typing. For example, "12.3" has its dot at index
                // 2, so the maximum length is 5 and allows "12.34"; without a dot the limit is 20
                // characters.
                if (input.contains(".")) {
                    val index = input.indexOf(".")
                    val filter = InputFilter.LengthFilter(index + 2 + 1)
                    mEditTransferMoney.filters = arrayOf(filter)
                } else {
                    val filter = InputFilter.LengthFilter(20)
                    mEditTransferMoney.filters = arrayOf(filter)
                }

                return@flatMap Observable.just(mEditTransferMoney.text.toString())
            }
            .flatMap {
                // The result directly enables or disables the confirm button.
                val valid = isAmountValid(it)
                return@flatMap Observable.just(valid)
            }
            .subscribe {
                mTvConfirmTransfer.isEnabled = it
            }

        // The screen always starts on the phone-entry step.
        mLlStep1.visibility = View.VISIBLE
        mLlStep2.visibility = View.GONE
        mLlStep3.visibility = View.GONE
    }

    private fun doTransfer() {
        val toUser = registerInfo?.userMobile
        // Text that cannot be parsed becomes 0.0.
        val amount = MathUtils.parseDoubleOrDefault(mEditTransferMoney.text.toString(), 0.0)
        // The dialog is shown only after this request emits. Progress is dismissed on both success
        // and error through doOnTerminate.
        ApiRequests
            .sendTransferCode(toUser, amount)
            .doOnSubscribe { showProgress("") }
            .doOnTerminate { dismissProgress() }
            .subscribe({
                // Stores the amount on registerInfo so BalanceTransferDialog.newInstance receives
                // it.
                registerInfo?.amount = MathUtils.parseDoubleOrDefault(mEditTransferMoney.text.toString(), 0.0)
                val transferDialog = BalanceTransferDialog.newInstance(registerInfo)
                transferDialog.setOnConfirmClickListener(object : BalanceTransferDialog.OnConfirmClickListener {
                    override fun onConfirm() {
                        mLlStep1.visibility = View.GONE
                        mLlStep2.visibility = View.GONE
                        mLlStep3.visibility = View.VISIBLE

                        // Falls back to 0.0 if registerInfo is null.
                        mTvTransferMoney.text = "¥" + CysaLorHelper.formatPriceNoTrailingZero(registerInfo?.amount
                            ?: 0.0)
                        // Uses the nickname, or the mobile when the nickname is empty, the same
                        // choice made in step 2.
                        mTvTransferDes.text = "向" + (if (StringUtils.isEmpty(registerInfo?.nickName))
                            registerInfo?.userMobile else registerInfo?.nickName) + "转账成功"

                        // Posts event code 1467 on the default EventBus for any subscribers.
                        EventBus.getDefault().post(EventMessage<Any>(1467))
                    }
                })
                transferDialog.show(supportFragmentManager, "transfer_dialog")
            }, SilentErrorConsumer, SilentAction, { addDisposable(it) })
    }

    /**
     * Does nothing with the error, so a failed request leaves the screen on its current step.
     */
    private object SilentErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object ErrorIgnoringConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

    private object SilentAction : Action {
        override fun run() {
        }
    }

    private object EmptyAction : Action {
        override fun run() {
        }
    }

    /**
     * Checks run in this order: empty, unparsable, zero, above balance. With a balance of 50, "60"
     * shows the over-balance tip, while "0.00" parses to 0.0 and returns false with the tip
     * hidden.
     */
    private fun isAmountValid(amount: String): Boolean {
        if (amount.isEmpty()) {
            mTvAmountTip.visibility = View.GONE
            return false
        }
        // A null result means the text is not a number, and the format tip is shown.
        val inputMoney = MathUtils.parseDouble(amount)
        if (inputMoney == null) {
            mTvAmountTip.visibility = View.VISIBLE
            mTvAmountTip.text = "请输入正确的金额格式"
            return false
        }

        if (inputMoney == 0.0) {
            mTvAmountTip.visibility = View.GONE
            return false
        }

        // An amount equal to the balance passes.
        if (inputMoney > balance) {
            mTvAmountTip.visibility = View.VISIBLE
            mTvAmountTip.text = "输入金额超过当前余额"
            return false
        }

        mTvAmountTip.visibility = View.GONE
        return true
    }

    private fun showConfirmDialog(tip: String) {
        // A single middle-button dialog. It cannot be dismissed by tapping outside, so the user
        // must press the button.
        val dialog = CommonDialog.createWithMiddle(getString(R.string.sure), tip)
        dialog.setDialogCancelable(false)
        dialog.setOnButtonClickListener(DialogButtonListener(dialog))
        dialog.show(supportFragmentManager, "message")
    }

    /**
     * Only the middle button acts, by dismissing the dialog.
     */
    private class DialogButtonListener(private val dialog: CommonDialog) : CommonDialog.ButtonClickListener {
        override fun onLeftClick() {}

        override fun onMiddleClick() {
            dialog.dismiss()
        }

        override fun onRightClick() {}
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_balance_transfer
    }

    /**
     * All listeners are set up in initContent instead.
     */
    override fun initListeners() {
    }

    private fun searchAccount(phone: String) {
        Observable
            .just(phone)
            .flatMap {
                return@flatMap when {
                    // An empty observable completes without onNext, so the subscriber never
                    // switches steps, but doOnTerminate still dismisses the progress.
                    !RegexUtils.isMobileExact(phone) -> {
                        ToastUtils.showShort(R.string.input_correct_phone_number)
                        Observable.empty<BaseResponse<List<RegisterInfo>>>()
                    }

                    // Blocks transfers to the logged-in user's own number.
                    CysaLorHelper.getUserDetailsInfo()?.userMobile == phone -> {
                        showConfirmDialog(getString(R.string.transfer_not_self))
                        Observable.empty<BaseResponse<List<RegisterInfo>>>()
                    }

                    else -> ApiRequests.getRegisterInfo(phone)
                }
            }
            .flatMap {
                // Only the first entry is used; a null or empty list leaves registerInfo null.
                registerInfo = it.returnValue?.firstOrNull()

                return@flatMap if (registerInfo != null) {
                    // The balance is fetched only when isJimiUser is 1. Otherwise the same
                    // not-exist dialog is shown as for a missing account.
                    if (registerInfo?.isJimiUser == 1) {
                        PayApi.fetchMyBalance()
                    } else {
                        showConfirmDialog(getString(R.string.account_not_exist))
                        Observable.empty<BaseResponse<MyBalance>>()
                    }
                } else {
                    showConfirmDialog(getString(R.string.account_not_exist))
                    Observable.empty<BaseResponse<MyBalance>>()
                }
            }
            .doOnSubscribe { showProgress("") }
            .doOnTerminate { dismissProgress() }
            .subscribe({
                // A missing balance becomes 0.0.
                balance = it.returnValue?.availableBalance ?: 0.0
                // The raw double is concatenated, so 12.5 shows as "12.5".
                mTvCanUseMoney.text = "当前余额：" + balance + "元"
                mLlStep1.visibility = View.GONE
                mLlStep2.visibility = View.VISIBLE
                mLlStep3.visibility = View.GONE

                GlideImageLoader.loadAvatar(registerInfo?.userPic, mIvAvatar)
                mTvNickName.text = if (StringUtils.isEmpty(registerInfo?.nickName))
                    registerInfo?.userMobile else registerInfo?.nickName
            }, ErrorIgnoringConsumer, EmptyAction, { addDisposable(it) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Matches request code 100 from the contacts button. A cancelled pick or missing data is
        // ignored.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            contactsPhone = data.getStringExtra("contacts_phone")
            // Setting the text triggers textChanges, which enables the next-step button when the
            // number is non-empty.
            mEditPhoneNumber.setText(contactsPhone)
        }
    }
}
