/*
 * Exercises BalanceWithdrawActivity against the stubbed account server. The bound card and the
 * available balance load first; the amount field then drives a tip text and the enabled state of
 * the withdraw button. A confirmed withdrawal sends the amount with the card id and opens
 * WithdrawProgressActivity. Every test waits for the card row first, because the card and balance
 * arrive in asynchronous replies.
 */
package com.cysalor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.BalanceWithdrawActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.WithdrawProgressActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.Test;

/** Withdraw part of the balance to the bound bank card, and the amount rules the form checks. */
public class WithdrawTest extends AccountTestBase {

    @Test
    public void withdrawsToTheBoundCardAndShowsTheProgress() throws Exception {
        BalanceWithdrawActivity activity = start(BalanceWithdrawActivity.class, null);
        SuperTextView card = activity.findViewById(R.id.mStvWithdrawCard);
        // The card label is the bank name, two spaces, then the last four digits of the card
        // number in brackets.
        waitUntil("card shown", () -> "工商银行  (4455)".equals(card.getLeftString().toString()));
        assertEquals("可提现余额：128.5元", ((TextView) activity.findViewById(R.id.mTvCanUseMoney)).getText().toString());

        ((TextView) activity.findViewById(R.id.mEditWithdrawMoney)).setText("120");
        // idle() lets the amount watcher run before the button state is read.
        idle();
        View withdraw = activity.findViewById(R.id.mTvWithdraw);
        assertTrue(withdraw.isEnabled());
        withdraw.performClick();
        idle();
        // Clicking withdraw only opens a confirm dialog tagged "withdraw"; the request is sent
        // from that dialog's confirm button.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("withdraw");
        dialog.getDialog().findViewById(R.id.mTvConfirmWithdraw).performClick();

        ShopServer.Call call = waitForCall("myInfo/withdrawCash");
        // The typed "120" is sent parsed as a double, which is why the field reads "120.0".
        assertEquals("120.0", call.fields.get("amount"));
        assertEquals("501", call.fields.get("bankCardId"));
        Intent progress = waitForStart(WithdrawProgressActivity.class);
        // The progress screen receives the same amount and card label as extras, so it can show
        // them without another request.
        assertEquals(120.0, progress.getDoubleExtra("withdrawCash", 0), 0.001);
        assertEquals("工商银行  (4455)", progress.getStringExtra("withdrawCard"));
    }

    @Test
    public void amountsUnderTheMinimumOrOverTheBalanceAreRefused() throws Exception {
        BalanceWithdrawActivity activity = start(BalanceWithdrawActivity.class, null);
        SuperTextView card = activity.findViewById(R.id.mStvWithdrawCard);
        // Waiting on the card row's right-hand text proves the card reply has arrived before any
        // amount is typed.
        waitUntil("card shown", () -> "更换".equals(card.getRightString().toString()));
        TextView amount = activity.findViewById(R.id.mEditWithdrawMoney);
        TextView tip = activity.findViewById(R.id.mTvAmountTip);
        View withdraw = activity.findViewById(R.id.mTvWithdraw);

        // 99.5 is under the minimum of 100 named in the tip, so the button stays disabled.
        amount.setText("99.5");
        idle();
        assertEquals("提现金额至少要100", tip.getText().toString());
        assertFalse(withdraw.isEnabled());

        // 200 is above the 128.5 available and is refused with a different tip, again leaving the
        // button disabled.
        amount.setText("200");
        idle();
        assertEquals("输入金额超过可提现余额", tip.getText().toString());
        assertFalse(withdraw.isEnabled());
    }

    @Test
    public void aShortCardNumberIsShownWhole() throws Exception {
        // This card number has only three digits, so there are no last four to take; the label
        // then carries the whole number.
        server.answer("myInfo/getMyBankCardList", "[{\"bankCardId\": 502, \"userId\": 10001, \"bankCardNo\": \"123\", \"bankname\": \"测试银行\", \"createdDtm\": 0}]");
        BalanceWithdrawActivity activity = start(BalanceWithdrawActivity.class, null);
        SuperTextView card = activity.findViewById(R.id.mStvWithdrawCard);
        waitUntil("card shown", () -> "测试银行  (123)".equals(card.getLeftString().toString()));
    }
}
