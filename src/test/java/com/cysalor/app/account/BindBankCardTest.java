package com.cysalor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.BindBankCardActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.taldavio.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The card number is recognised, then the card is bound in the user's real name. */
public class BindBankCardTest extends AccountTestBase {
    /**
     * Codes of the EventMessages received while registered.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getCode());
    }

    @Test
    public void recognisesTheBankThenBindsTheCard() throws Exception {
        BindBankCardActivity activity = start(BindBankCardActivity.class, null);
        assertEquals("李小梅", ((TextView) activity.findViewById(R.id.mTvRealName)).getText().toString());
        TextView confirm = activity.findViewById(R.id.mTvConfirm);
        ((TextView) activity.findViewById(R.id.mEditCardNumber)).setText("62220210011223");
        idle();
        assertFalse("14 digits are too few", confirm.isEnabled());

        ((TextView) activity.findViewById(R.id.mEditCardNumber)).setText("6222021001122334455");
        assertEquals("6222021001122334455", waitForCall("myInfo/identifyBankCard").fields.get("bankCardNo"));
        TextView bank = activity.findViewById(R.id.mTvBankName);
        waitUntil("bank recognised", () -> "工商银行".equals(bank.getText().toString()));
        assertTrue(confirm.isEnabled());

        EventBus.getDefault().register(this);
        try {
            confirm.performClick();
            ShopServer.Call bind = waitForCall("myInfo/addBankCard");
            assertEquals("6222021001122334455", bind.fields.get("bankCardNo"));
            // The bank name taken from the identify answer is sent back as bankname.
            assertEquals("工商银行", bind.fields.get("bankname"));
            waitUntil("screen closed", activity::isFinishing);
            assertTrue("the wallet and the withdraw form hear of the card", events.contains(1449));
        } finally {
            // Unregistering in finally keeps a failed test from leaving this object subscribed.
            EventBus.getDefault().unregister(this);
        }
    }
}
