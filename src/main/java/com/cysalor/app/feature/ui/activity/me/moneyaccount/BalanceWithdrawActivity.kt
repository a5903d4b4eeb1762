/*
 * Screen where the user enters a withdrawal amount, sees the bound bank card and available
 * balance, and submits a withdrawal. On setup the card list and balance are fetched together, and
 * the results fill bankInfo and canUseMoney, which the amount check and the card label then read.
 * The submit button is enabled only while the amount passes validateAmount and the card row's
 * right text reads "更换", which refreshCardText sets once a card is known. Submitting opens a
 * confirm dialog; on confirm the withdrawal request runs, an event is posted, and the screen opens
 * the progress page and closes itself. Event code 1449 reloads the card list to refresh the label.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import com.allen.library.SuperTextView
import com.taldavio.utils.EventMessage
import com.taldavio.utils.MathUtils
import com.taldavio.utils.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.BankInfo
import com.cysalor.app.data.entity.response.shoppingcart.MyBalance
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.data.http.api.PayApi
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.view.dialog.WithdrawNewDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_balance_withdraw.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class BalanceWithdrawActivity : CysaLorActivity() {
    /**
     * Holds the first card of the fetched list and stays null until a list arrives; the withdrawal
     * request sends card id 0 while it is null.
     */
    private var bankInfo: BankInfo? = null
    /**
     * Available balance, 0.0 until the fetch returns or when the response has none; while it is
     * 0.0, every amount of 100 or more fails the balance check.
     */
    private var canUseMoney: Double = 0.0

    override fun getLayoutId(): Int = R.layout.activity_balance_withdraw

    override fun initContent(savedInstanceState: Bundle?) {
    }


    override fun initViews() {
        // combineLatest re-runs the check whenever either text changes, and RxTextView.textChanges
        // emits the current text on subscribe, so the check also runs once at setup. canUseMoney
        // is read inside validateAmount rather than observed, so a balance update alone does not
        // re-run the check.
        var withdrawMoneyValidObserver =
            Observable.combineLatest(
                RxTextView.textChanges(mEditWithdrawMoney),
                RxTextView.textChanges(mStvWithdrawCard.rightTextView),
                object : BiFunction<CharSequence, CharSequence, Boolean> {
                    override fun apply(
                        t1: CharSequence,
                        t2: CharSequence
                    ): Boolean {
                        //金额有效且右侧文字为“更换”（已有银行卡）时才可提现
                        return validateAmount(t1.toString())
                                && t2.toString() == "更换"
                    }

                })
        //组合
        withdrawMoneyValidObserver
            .subscribe(object : Consumer<Boolean> {
                override fun accept(b: Boolean?) {
                    // The button's enabled state simply mirrors the latest combined result.
                    mTvWithdraw.isEnabled = b!!
                }
            })
        // zip waits for both requests and pairs their single results, so the label and balance
        // text update only when both succeed; if either fails, BalanceErrorIgnorer swallows the
        // error. The true result serves only as a completion signal.
        Observable.zip(
            ApiRequests.getMyBankCardList(),
            PayApi.fetchMyBalance(),
            object :
                BiFunction<BaseResponse<List<BankInfo>>, BaseResponse<MyBalance>, Boolean> {
                override fun apply(
                    t1: BaseResponse<List<BankInfo>>,
                    t2: BaseResponse<MyBalance>
                ): Boolean {
                    if (!StringUtils.isEmpty(t1.returnValue)) {
                        // Only the first card in the list is used.
                        bankInfo = t1.returnValue?.get(0)
                    }
                    //设置当前账户的可用余额
                    canUseMoney = t2.returnValue?.availableBalance ?: 0.0
                    return true
                }
            })
            .doOnSubscribe(object : Consumer<Disposable> {
                @Throws(Exception::class)
                override fun accept(disposable: Disposable) {
                    //展示进度条
                    showProgress("")
                }
            })
            .doFinally(object : Action {
                @Throws(Exception::class)
                override fun run() {
                    // doFinally hides the progress indicator on success, error or disposal alike.
                    dismissProgress()
                }
            })
            .subscribe(
                object : Consumer<Boolean> {
                    @Throws(Exception::class)
                    override fun accept(finished: Boolean?) {
                        // With a card loaded, the right text becomes "更换", which emits on the card
                        // stream and re-evaluates whether the button is enabled.
                        refreshCardText()

                        // For example, a balance of 1234.5 is shown as "可提现余额：1234.5元".
                        mTvCanUseMoney.text = "可提现余额：$canUseMoney" + "元"
                    }
                },

                BalanceErrorIgnorer,
                BalanceEmptyAction,
                object : Consumer<Disposable> {
                    @Throws(Exception::class)
                    override fun accept(disposable: Disposable) {
                        addDisposable(disposable)
                    }
                })

        //金额编辑框
        RxTextView.textChanges(mEditWithdrawMoney)
            .subscribe(object : Consumer<CharSequence> {
                @Throws(Exception::class)
                override fun accept(charSequence: CharSequence) {
                    // Empty input skips every rule and leaves the current length filter in place.
                    if (charSequence.isNotEmpty()) {
                        var temp = charSequence.toString()
                        //首位不能为"."
                        if (temp.contains(".") && temp.indexOf(".") == 0) {
                            mEditWithdrawMoney.setText("")
                            return
                        }
                        //首位是0，第二位是数字
                        if (temp.indexOf("0") == 0 && temp.getOrNull(1) != null && temp.get(1).toString() != ".") {
                            mEditWithdrawMoney.setText("0")
                            mEditWithdrawMoney.setSelection(1)
                            return
                        }
                        //小数点后只保留两位
                        when {
                            // With a dot, the length cap is the dot index plus three. For "12.3"
                            // the dot is at index 2, so the cap is 5 and "12.34" is the longest
                            // input allowed. The filter is replaced on every change, so deleting
                            // the dot restores the 20-character cap.
                            temp.contains(".") -> {
                                //文本长度=小数点位置 + 小数位数
                                var textLength =
                                    temp.indexOf(".") + 1 + 2//加1是因为'.'也算一位
                                //设置过滤器
                                mEditWithdrawMoney.filters = arrayOf<InputFilter>(
                                    InputFilter.LengthFilter(
                                        textLength
                                    )
                                )
                            }
                            else -> //整数部分限制
                                mEditWithdrawMoney.filters =
                                    arrayOf<InputFilter>(InputFilter.LengthFilter(20))
                        }
                    }
                    return
                }
            })

        //银行卡编辑框
        mStvWithdrawCard.setOnSuperTextViewClickListener(object : SuperTextView.OnSuperTextViewClickListener {
            // Tapping the card row opens the card-binding screen whether or not a card is already
            // bound.
            override fun onClickListener(superTextView: SuperTextView) {
                //跳转到银行卡添加页面
                startActivity<BindBankCardActivity>()
            }

        })

        //提现按钮点击事件
        RxView.clicks(mTvWithdraw).throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(object : Consumer<Any> {
                // throttleFirst drops clicks within one second of an accepted one, so a quick
                // double tap opens only one dialog. The amount is parsed from the field's current
                // text.
                @Throws(Exception::class)
                override fun accept(o: Any) {
                    //构造确认弹窗
                    var confirmWithdrawDialog =
                        WithdrawNewDialog.newInstance(
                            mEditWithdrawMoney.text.toString().toDouble()
                        )
                    confirmWithdrawDialog.setOnConfirmClickListener(object :
                        WithdrawNewDialog.OnConfirmClickListener {
                        // Sends the amount the dialog returns, with the loaded card's id, or 0
                        // when no card is loaded.
                        override fun onConfirm(withdrawCash: Double) {
                            //提现
                            ApiRequests.withdrawCash(
                                withdrawCash,
                                bankInfo?.bankCardId ?: 0L
                            )
                                .doOnSubscribe(object : Consumer<Disposable> {
                                    @Throws(Exception::class)
                                    override fun accept(disposable: Disposable) {
                                        showProgress("")
                                    }
                                })
                                .doFinally(object : Action {
                                    @Throws(Exception::class)
                                    override fun run() {
                                        dismissProgress()
                                    }

                                })
                                .subscribe(object : Consumer<BaseResponse<Any>> {
                                    override fun accept(anyBaseResponse: BaseResponse<Any>) {
                                        // Event code 1458 is posted on the default bus before the
                                        // screen leaves.
                                        EventBus.getDefault().post(EventMessage<Any>(1458))
                                        //提现申请提交成功，然后跳转至提现进度页面
                                        startActivity<WithdrawProgressActivity>(
                                            "withdrawCash" to withdrawCash,
                                            "withdrawCard" to mStvWithdrawCard.leftString
                                        )
                                        // Finishing removes this screen, so going back from the
                                        // progress page skips the withdrawal form.
                                        finish()
                                    }

                                }, WithdrawErrorIgnorer, WithdrawEmptyAction,
                                    object : Consumer<Disposable> {
                                        override fun accept(disposable: Disposable) {
                                            addDisposable(disposable)
                                        }

                                    })

                        }

                    })
                    confirmWithdrawDialog.show(supportFragmentManager, "withdraw")
                }

            })
    }

    /**
     * Rules run in order, and the first failure sets the tip text and returns false, so the order
     * decides which message shows. Example with a balance of 1000: 60000 shows the balance
     * message, not the single-transaction limit. With a balance of 80000, 60000 passes the balance
     * check and fails the 50000 limit. Each call also updates mTvAmountTip's visibility.
     */
    private fun validateAmount(amount: String): Boolean {
        if (amount.isEmpty()) {
            mTvAmountTip.visibility = View.GONE
            return false
        }//编辑框为空时
        // A null parse result means the text is not a number and shows the format message.
        var dAmount =
            MathUtils.parseDouble(amount) ?: //输入金额格式不对
            run {
                mTvAmountTip.visibility = View.VISIBLE
                mTvAmountTip.text = "请输入正确的金额格式"
                return false
            }
        //大于等于0 小于100


        if (dAmount == 0.0) {
            // Zero, such as "0" or "0.00", hides the tip but still keeps the button disabled.
            mTvAmountTip.visibility = View.GONE
            return false
        }

        // Covers amounts from 0 up to 99.99; 100 itself passes this check.
        if (dAmount >= 0 && dAmount < 100) {
            mTvAmountTip.visibility = View.VISIBLE
            mTvAmountTip.text = "提现金额至少要100"
            return false
        }

        //大于可用余额
        if (dAmount > canUseMoney) {
            // Compared against canUseMoney as last fetched, before the single-transaction cap.
            mTvAmountTip.visibility = View.VISIBLE
            mTvAmountTip.text = "输入金额超过可提现余额"
            return false
        }

        //大于单笔限额
        if (dAmount > 50000) {
            // The cap is 50000 for a single transaction.
            mTvAmountTip.visibility = View.VISIBLE
            mTvAmountTip.text = "输入金额超过单笔限额"
            return false
        }

        mTvAmountTip.visibility = View.GONE
        return true

    }

    private fun refreshCardText() {
        // With no card the label keeps whatever text it already had.
        if (bankInfo != null) {
            mStvWithdrawCard.setRightString("更换")
            //构建展示文本，如招商银行（1234）
            var cardNo =
                bankInfo?.bankCardNo?.substring(
                    ((bankInfo?.bankCardNo?.length ?: 0) - 4).coerceAtLeast(0),
                    bankInfo?.bankCardNo?.length ?: 0
                )
            // cardNo is the last four characters of the card number. "6222001234" gives
            // substring(6, 10) = "1234", and a number shorter than four characters is used whole
            // because the start index is clamped at 0. The label then reads like "name  (1234)".
            var showText = "${bankInfo?.bankname}  (${cardNo}"
            showText += ")"
            mStvWithdrawCard.setLeftString(showText)
        }
    }

    /**
     * super runs first. On code 1449 only the card list is refetched, not the balance. An empty
     * returned list keeps the previous bankInfo, but the label is still redrawn from it.
     */
    override fun handleResultCode(message: EventMessage<*>?) {
        super.handleResultCode(message)
        //重新获取银行卡，刷新当前页面所展示的卡的信息
        if (message?.code == 1449) {
            ApiRequests.getMyBankCardList()
                .subscribe(object : Consumer<BaseResponse<List<BankInfo>>> {
                    @Throws(Exception::class)
                    override fun accept(listBaseResponse: BaseResponse<List<BankInfo>>) {
                        if (!StringUtils.isEmpty(listBaseResponse.returnValue)) {
                            bankInfo = listBaseResponse.returnValue?.get(0)
                        }
                        refreshCardText()
                    }
                }, GET_BALANCE_LOAD_ERROR_IGNORER, GET_BALANCE_LOAD_EMPTY_ACTION,
                    object : Consumer<Disposable> {
                        override fun accept(disposable: Disposable) {
                            addDisposable(disposable)
                        }

                    })
        }
    }
}
