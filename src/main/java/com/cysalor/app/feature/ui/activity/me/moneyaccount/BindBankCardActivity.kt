/*
 * Collects a bank card number for the signed-in user, looks up which bank it belongs to, and
 * submits the binding. initContent caps the card field, and initListeners shows the real name and
 * then wires four view subscriptions: a combined check that enables confirm, a debounced lookup,
 * an immediate reset on every edit, and a throttled confirm click. loadBankInfo keeps its result
 * in bankInfo and its subscription in disposable; the reset and the next lookup both clear these.
 * submitBinding sends the card text with whatever bankInfo holds. Errors from both requests are
 * ignored.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import android.os.Bundle
import android.text.InputFilter
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.taldavio.utils.EventMessage
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.BaseResponse
import com.cysalor.app.data.entity.response.me.BankInfo
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.widgets.AwesomeEditTextView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class BindBankCardActivity : CysaLorActivity() {

    /**
     * Subscription of the card lookup in flight, kept so a newer edit or lookup can cancel it
     * before a stale answer lands.
     */
    private var disposable: Disposable? = null

    /**
     * Lookup result for the current card text, null until a lookup returns; passed unchanged to
     * addBankCard.
     */
    private var bankInfo: BankInfo? = null

    override fun initContent(bundle: Bundle?) {


        val editCardNumber = findViewById<AwesomeEditTextView>(R.id.mEditCardNumber)
        // 19 is the top of the 15..19 range that the lookup and CardFormValidator accept, so the
        // field cannot go past it.
        editCardNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(19))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_bank_card
    }

    override fun initListeners() {

        val mTvRealName = findViewById<TextView>(R.id.mTvRealName)

        val userDetailsInfo = CysaLorHelper.getUserDetailsInfo()

        // textChanges emits the current text on subscribe, so combineLatest starts with the name
        // already set and runs the check once at startup, with an empty card number giving false.
        mTvRealName.text = userDetailsInfo.realName

        Observable.combineLatest(
            RxTextView.textChanges(findViewById(R.id.mTvRealName)),
            RxTextView.textChanges(findViewById(R.id.mEditCardNumber)),
            RxTextView.textChanges(findViewById(R.id.mTvBankName)),

            CardFormValidator
        ).subscribe({ aBoolean ->
            val tvConfirm = findViewById<TextView>(R.id.mTvConfirm)
            // The bank name is written only by a card lookup and cleared whenever the card number
            // changes, so confirm depends on a lookup having returned a name.
            tvConfirm.isEnabled = aBoolean!!
        })

        // Debounce passes only the text that stays unchanged for a second, so sixteen digits typed
        // quickly start one lookup, not sixteen.
        RxTextView.textChanges(findViewById<AwesomeEditTextView>(R.id.mEditCardNumber))
            .debounce(1, TimeUnit.SECONDS)//等待1秒后再识别卡号
            .subscribe({ sequence ->
                if (sequence!!.length in 15..19) {
                    // Only 15 to 19 characters start a lookup. Shorter input leaves the bank name
                    // and bankInfo blank.
                    loadBankInfo(sequence.toString())
                }
            })

        // This reset fires at once, while the lookup for the same edit waits a second, so a fresh
        // result is never wiped by the keystroke that caused it.
        RxTextView.textChanges(findViewById<AwesomeEditTextView>(R.id.mEditCardNumber))
            .subscribe({ _ ->
                // Any edit drops the previous lookup and its result until a new lookup returns.
                disposable?.dispose()
                bankInfo = null
                val tvBankName = findViewById<TextView>(R.id.mTvBankName)
                tvBankName.text = ""
            })


        // throttleFirst keeps the first tap and drops any others within a second, so a double tap
        // sends one request.
        RxView.clicks(findViewById<TextView>(R.id.mTvConfirm))
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe({
                submitBinding()
            })
    }

    private fun submitBinding() {

        val editCardNumber=findViewById<AwesomeEditTextView>(R.id.mEditCardNumber)

        // The progress dialog opens on subscribe and closes on success or error, and the
        // subscription is handed to addDisposable.
        ApiRequests.addBankCard(editCardNumber.text.toString(), bankInfo)
            .doOnSubscribe(Consumer<Disposable> { showProgress("") })
            .doOnTerminate(Action { dismissProgress() })
            .subscribe(Consumer<BaseResponse<Any>> { _ ->
                ToastUtils.showShort("绑定成功")
                // Posted only after a successful response and before finish, so subscribers learn
                // of the new card.
                EventBus.getDefault().post(EventMessage<Any>(1449))
                finish()
            }, DiscardErrorConsumer, EmptyCompleteAction, Consumer<Disposable> { addDisposable(it) })
    }

    /**
     * Each call cancels the previous lookup, and the new subscription replaces it through
     * onSubscribe.
     */
    private fun loadBankInfo(bankNo: String) {
        if (disposable != null) {
            disposable!!.dispose()
        }
        ApiRequests.identifyBankCard(bankNo)
            .subscribe(Consumer<BaseResponse<BankInfo>> { t ->
                bankInfo = t.returnValue
                val tvBankName = findViewById<TextView>(R.id.mTvBankName)
                // A null result writes empty text, which keeps confirm disabled.
                tvBankName.text = if (bankInfo != null) bankInfo!!.bankname else null

            }, DiscardBankErrorConsumer, EmptyBankCompleteAction, Consumer<Disposable> { disposable = it })

    }


}
