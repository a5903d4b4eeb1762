/*
 * Drives MyWalletActivity with the shared AccountTestBase fixtures. Each test opens one page
 * through the "page" extra, waits for the stubbed server replies to reach the screen, and checks
 * both what is shown and which fields the ledger request carried. The "type" field of the ledger
 * call follows the page: 0 on the balance page and 1 on the points page.
 */
package com.cysalor.app.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.BalanceTransferActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.BalanceWithdrawActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyWalletActivity;
import com.taldavio.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** The wallet (balance, points, ledger, the money screens) and its points page. */
public class WalletTest extends AccountTestBase {

    @Test
    public void showsBalanceAndPointsWithTheBalanceLedgerAndOpensTheMoneyScreens() throws Exception {
        // Page 0 is the balance page. The balance text is polled rather than read at once because
        // it is filled from an asynchronous server reply.
        MyWalletActivity activity = start(MyWalletActivity.class, new Intent().putExtra("page", 0));
        TextView balance = activity.findViewById(R.id.mTvBalance);
        waitUntil("balance shown", () -> "128.5".equals(balance.getText().toString()));
        assertEquals("230", ((TextView) activity.findViewById(R.id.mTvScore)).getText().toString());
        assertEquals("0", waitForCall("myInfo/getMyIncomeOfFine").fields.get("type"));
        // Both an income row and a negative amount must appear, so the ledger shows expense
        // entries with a minus sign.
        waitForText(activity.findViewById(R.id.mRcvRecords), "余额充值");
        waitForText(activity.findViewById(R.id.mRcvRecords), "-21.5");

        // Each money button is tapped by its label on the same wallet window, and each must start
        // its own screen.
        tapText(activity.getWindow().getDecorView(), "提现");
        waitForStart(BalanceWithdrawActivity.class);
        tapText(activity.getWindow().getDecorView(), "转账");
        waitForStart(BalanceTransferActivity.class);
    }

    @Test
    public void aTransferElsewhereReloadsTheWallet() throws Exception {
        MyWalletActivity activity = start(MyWalletActivity.class, new Intent().putExtra("page", 0));
        // Waiting for the first ledger call makes sure the initial load is over before the balance
        // reply is replaced, so a later 108.5 can only come from a reload.
        waitForCall("myInfo/getMyIncomeOfFine");
        server.answer("myInfo/getMyRedDotValue", "{\"availableBalance\": 108.5, \"score\": 230}");
        // Posting this EventBus message stands in for a transfer done on another screen; the
        // wallet must request its figures again and show the new answer.
        EventBus.getDefault().post(new EventMessage<>(1467));
        TextView balance = activity.findViewById(R.id.mTvBalance);
        waitUntil("new balance shown", () -> "108.5".equals(balance.getText().toString()));
    }

    @Test
    public void thePointsPageShowsThePointsLedger() throws Exception {
        // The reply is set before the activity starts so that its very first ledger load returns
        // this single points record.
        server.answer("myInfo/getMyIncomeOfFine", "[{\"recordId\": 901, \"userId\": 10001, \"recordType\": 5, \"recordVal\": \"30\", \"comments\": \"签到积分\", \"createdDtm\": 1725160000000}]");
        MyWalletActivity activity = start(MyWalletActivity.class, new Intent().putExtra("page", 1));
        assertEquals("1", waitForCall("myInfo/getMyIncomeOfFine").fields.get("type"));
        waitForText(activity.findViewById(R.id.mRcvRecords), "签到积分");
        // A recordVal of "30" is displayed with a leading plus sign.
        waitForText(activity.findViewById(R.id.mRcvRecords), "+30");
    }
}
