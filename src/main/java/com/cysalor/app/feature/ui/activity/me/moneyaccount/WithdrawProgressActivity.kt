/*
 * Shows a withdrawal summary built from two intent extras: the amount, a fee, the net amount and
 * the card text. Each amount is shown as "¥" plus two decimals, and the finish button closes the
 * screen.
 */
package com.cysalor.app.feature.ui.activity.me.moneyaccount

import android.os.Bundle

import com.taldavio.utils.MathUtils
import com.cysalor.app.R
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity
import kotlinx.android.synthetic.main.activity_withdraw_progress.*

class WithdrawProgressActivity : CysaLorActivity() {

    // The defaults of 0.0 and an empty string stay in place until initContent reads the extras;
    // initListeners uses whatever these fields hold when it runs.
    private var withdrawCash = 0.0
    private var withdrawCard = ""

    override fun initContent(savedInstanceState: Bundle?) {
        withdrawCash = intent.extras.getDouble("withdrawCash", 0.0)
        withdrawCard = intent.extras.getString("withdrawCard","")
    }

    override fun initListeners() {
        //提现金额
        mTvWithdrawMoney.text = "¥" + String.format("%.2f", withdrawCash)
        //手续费
        mTvWithdrawPoundage.text = "¥" + String.format("%.2f",MathUtils.multiply2(withdrawCash,0.00))
        //到账金额
        mTvWithdrawToAccount.text = "¥" + String.format("%.2f",MathUtils.subtract2(withdrawCash,MathUtils.multiply2(withdrawCash,0.00)))
        //银行卡
        mTvWithdrawBank.text = withdrawCard

        mTvFinish.setOnClickListener {
            finish()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_withdraw_progress
    }

}
