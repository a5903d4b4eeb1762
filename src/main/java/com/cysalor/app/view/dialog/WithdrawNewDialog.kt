/*
 * Shows a confirmation dialog for withdrawing an amount. It lists the amount, the fee taken from
 * it and the sum that reaches the account, each with a ¥ sign and two decimals. The amount travels
 * through the fragment arguments from newInstance to onCreate, and bindViews computes the fee and
 * net values once, when the dialog is built. Confirming dismisses the dialog and passes the
 * original amount, not the net sum, to the listener.
 */
package com.cysalor.app.view.dialog

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.taldavio.utils.MathUtils
import com.cysalor.app.R
import com.cysalor.app.util.CysaLorHelper

class WithdrawNewDialog : DialogFragment() {

    companion object {
        fun newInstance(amount: Double): WithdrawNewDialog {
            val args = Bundle()
            args.putDouble("withdraw_amount", amount)
            val fragment = WithdrawNewDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private var amount: Double = 0.0
    /**
     * Not kept in the arguments, so a recreated fragment has no listener until one is set again.
     */
    private var listener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Read on every creation; the arguments are kept when the fragment is restored.
            amount = arguments.getDouble("withdraw_amount")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = Dialog(activity, R.style.Dialog)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_withdraw, null)
        builder.setContentView(view)
        builder.setCancelable(false)
        // Neither the back key nor an outside touch closes the dialog; in this code only the close
        // icon and the confirm button dismiss it.
        builder.setCanceledOnTouchOutside(false)

        val dialogWindow = builder.window
        val lp = dialogWindow.attributes
        lp.width = (CysaLorHelper.getScreenWidth() * 0.8).toInt()
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.attributes = lp

        bindViews(view)

        return builder
    }

    private fun bindViews(v: View) {
        v.findViewById<ImageView>(R.id.mIvClose).setOnClickListener {
            dismiss()
        }
        // With a zero proportion the fee comes out as zero, so for an amount of 100.0 the three
        // fields read ¥100.00, ¥0.00 and ¥100.00.
        val poundageProportion = 0.0
        val calculatedPoundage: Double
        val calculatedEarnings: Double
        calculatedPoundage = MathUtils.multiply2(amount, poundageProportion)
        calculatedEarnings = MathUtils.subtract2(amount, calculatedPoundage)
        // %.2f rounds to two decimals using the default locale, so some locales print a comma as
        // the decimal mark.
        v.findViewById<TextView>(R.id.mTvWithdrawMoney).text = "¥" + String.format("%.2f", amount)
        v.findViewById<TextView>(R.id.mTvWithdrawPoundage).text = "¥" + String.format("%.2f", calculatedPoundage)
        v.findViewById<TextView>(R.id.mTvWithdrawToAccount).text = "¥" + String.format("%.2f", calculatedEarnings)

        v.findViewById<TextView>(R.id.mTvConfirmWithdraw).setOnClickListener {
            dismiss()
            listener?.onConfirm(amount)
        }
    }

    fun setOnConfirmClickListener(onConfirmClickListener: OnConfirmClickListener): WithdrawNewDialog {
        this.listener = onConfirmClickListener
        return this
    }

    interface OnConfirmClickListener {
        fun onConfirm(amount: Double)
    }
}
