/*
 * Shows a non-cancelable dialog that confirms a balance transfer to the user described by a
 * RegisterInfo argument, using an SMS verification code. newInstance stores that info, onCreate
 * reads it back, and onCreateDialog builds the window and hands the view to bindViews. bindViews
 * wires throttled buttons to requestVerificationCode and confirmTransfer, which share
 * showProgress/hideProgress around each network call. Request subscriptions go into one
 * CompositeDisposable, while the resend countdown has its own Disposable; the dismiss listener
 * clears both.
 */
package com.cysalor.app.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.taldavio.utils.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.cysalor.app.R
import com.cysalor.app.data.entity.response.me.RegisterInfo
import com.cysalor.app.data.http.api.ApiRequests
import com.cysalor.app.util.CysaLorHelper
import com.cysalor.app.view.widgets.VerificationCodeEditText
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class BalanceTransferDialog : DialogFragment() {

    companion object {
        /**
         * A null info is accepted: bindViews then fills no header text and starts no countdown.
         */
        fun newInstance(info: RegisterInfo?): BalanceTransferDialog {
            val fragment = BalanceTransferDialog()
            val bundle = Bundle()
            // The key must match the one read in onCreate.
            bundle.putSerializable("balance_transfer_info", info)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var progressDialog: LeProgressDialog? = null
    private var transferInfo: RegisterInfo? = null
    private val disposables = CompositeDisposable()
    private var countdownDisposable: Disposable? = null

    interface OnConfirmClickListener {
        fun onConfirm()
    }

    private var confirmListener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read on every creation; they are kept when the fragment is restored.
        transferInfo = arguments?.getSerializable("balance_transfer_info") as RegisterInfo?
    }

    /**
     * Runs from doOnSubscribe of each request. It builds the progress dialog lazily on first use
     * and reuses it afterwards, and does nothing if it is already showing.
     */
    private fun showProgress() {
        if (progressDialog == null) {
            progressDialog = LeProgressDialog(activity)
        }
        if (null != progressDialog && !progressDialog!!.isShowing) {
            if (null != progressDialog) {
                progressDialog!!.show()
            }
            if (null != progressDialog) {
                progressDialog!!.hideLoading()
            }
            if (null != progressDialog) {
                progressDialog!!.setLargePadding()
            }
        }
    }

    /**
     * Runs from doFinally, so the progress dialog closes on success, on error and on disposal
     * alike.
     */
    private fun hideProgress() {
        if (progressDialog != null && progressDialog!!.isShowing) {
            if (null != progressDialog) {
                progressDialog!!.releaseProgressBar()
            }
            if (null != progressDialog) {
                progressDialog!!.dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(activity, R.style.Dialog)
        val inflater = LayoutInflater.from(activity)
        val mView = inflater.inflate(R.layout.dialog_balance_transfer, null)
        dialog.setContentView(mView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Disposing the CompositeDisposable here also cancels in-flight requests. Anything added
        // to it after disposal is disposed at once.
        dialog.setOnDismissListener {
            disposables.dispose()
            if (countdownDisposable != null && countdownDisposable?.isDisposed == false) {
                countdownDisposable?.dispose()
                countdownDisposable = null
            }
        }

        val window = dialog.window
        val lp = window!!.attributes
        // For example, a 1080-pixel screen gives an 864-pixel-wide dialog.
        lp.width = (CysaLorHelper.getScreenWidth() * 0.8).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        bindViews(mView)
        return dialog
    }

    private fun bindViews(view: View) {
        view.findViewById<ImageView>(R.id.mIvClose).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // throttleFirst drops taps within one second of the last accepted one, so a double tap
        // sends one request.
        RxView.clicks(view.findViewById(R.id.mTvGetCode)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    requestVerificationCode(view)
                }
        RxView.clicks(view.findViewById(R.id.mTvConfirm)).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    confirmTransfer(view)
                }
        // RxBinding emits the current text on subscribe, so confirm starts disabled while the
        // field is empty and is enabled only at exactly six characters.
        RxTextView.textChanges(view.findViewById(R.id.mEditCode)).subscribe { charSequence ->
            view.findViewById<TextView>(R.id.mTvConfirm).isEnabled = (charSequence.length == 6)
        }
        if (transferInfo != null) {
            // Falls back to the recipient's mobile number when the nickname is empty.
            view.findViewById<TextView>(R.id.mTvTransferName).text =
                if (StringUtils.isEmpty(transferInfo?.nickName)) "向${transferInfo?.userMobile}转账" else "向${transferInfo?.nickName}转账"
            view.findViewById<TextView>(R.id.mTvTransferMoney).text =
                "¥${CysaLorHelper.formatPriceNoTrailingZero(transferInfo?.amount ?: 0.0)}"
            // Middle digits of the phone number are masked
            view.findViewById<TextView>(R.id.mTvCodeTip).text =
                "已发送到手机号:${CysaLorHelper.getUserDetailsInfo()?.userMobile?.replaceRange(3..6, "****")}"
            view.findViewById<TextView>(R.id.mTvCodeTip).visibility = View.VISIBLE
            // With info present the countdown starts as soon as the dialog opens, without a
            // request from this class.
            view.findViewById<TextView>(R.id.mTvGetCode).isEnabled = false
            startCountdown(view)
        }
    }

    private fun requestVerificationCode(view: View) {
        // Errors and completion are ignored. Only success restarts the countdown, and the
        // onSubscribe consumer registers the request for disposal on dismiss.
        ApiRequests.sendTransferCode(transferInfo?.userMobile, transferInfo?.amount ?: 0.0)
                .doOnSubscribe {
                    showProgress()
                }
                .doFinally {
                    hideProgress()
                }
                .subscribe(Consumer {
                    startCountdown(view)
                }, Consumer {

                }, Action {

                }, Consumer {
                    disposables.add(it)
                })
    }

    private fun confirmTransfer(view: View) {
        // Sends the recipient's mobile, the typed code and the amount, with the amount defaulting
        // to 0.0 when it is null.
        ApiRequests.transferAccounts(
                transferInfo?.userMobile,
                view.findViewById<VerificationCodeEditText>(R.id.mEditCode).text.toString(),
                transferInfo?.amount ?: 0.0
        )
                .doOnSubscribe {
                    showProgress()
                }
                .doFinally {
                    hideProgress()
                }
                .subscribe(Consumer {
                    // The dialog is dismissed before the listener runs, so the listener sees it
                    // already closing.
                    dismissAllowingStateLoss()
                    confirmListener?.onConfirm()
                }, Consumer {

                }, Action {

                }, Consumer {
                    disposables.add(it)
                })
    }

    // Ticks every second; after 60 ticks the code can be requested again
    private fun startCountdown(view: View) {
        // interval emits 0 after one second, so the label reads "60s" first and reaches "1s" at 60
        // seconds. The value 60 arrives at 61 seconds, which restores the button and ends the
        // subscription. This Disposable is kept outside the composite and is disposed separately.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it >= 60) {
                        view.findViewById<TextView>(R.id.mTvGetCode).text = getString(R.string.fetch_verification_code)
                        view.findViewById<TextView>(R.id.mTvGetCode).setTextColor(ContextCompat.getColor(context!!, R.color.color_title_view_bg))
                        view.findViewById<TextView>(R.id.mTvGetCode).isEnabled = true
                        if (countdownDisposable != null && countdownDisposable?.isDisposed == false) {
                            countdownDisposable?.dispose()
                            countdownDisposable = null
                        }
                    } else {
                        view.findViewById<TextView>(R.id.mTvGetCode).text = (60 - it).toString() + "s可重发"
                        view.findViewById<TextView>(R.id.mTvGetCode).setTextColor(ContextCompat.getColor(context!!, R.color.color_cccccc))
                        view.findViewById<TextView>(R.id.mTvGetCode).isEnabled = false
                    }

                }, Consumer {

                }, Action {

                }, Consumer {

                })
    }

    /**
     * Returns this so a caller can chain show() after setting the listener.
     */
    fun setOnConfirmClickListener(listener: OnConfirmClickListener): DialogFragment {
        this.confirmListener = listener
        return this
    }

    /**
     * Only defers to the superclass; subscription cleanup happens in the dismiss listener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
