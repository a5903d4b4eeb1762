/*
 * Opens CancelOrderActivity for the second order of the stubbed order list and checks the cancel
 * request it sends. setUp starts the server, signs in, parses the fixture orders with Gson and
 * waits until the reasons request has been made and settled, so both tests begin with the reason
 * list loaded. tearDown closes every screen before it closes the server.
 */
package com.cysalor.app.aftersale;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.google.gson.reflect.TypeToken;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.feature.ui.activity.backorder.CancelOrderActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.cysalor.app.aftersale.Screens.click;
import static com.cysalor.app.aftersale.Screens.text;
import static com.cysalor.app.aftersale.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cancelling a paid order with a reason refunds what was paid; no reason, no request. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest {
    private ShopServer server;
    private CancelOrderActivity cancel;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        Screens.signIn();
        // The orders are read from the same fixture the server serves, so the order handed to the
        // screen matches what the server knows.
        List<MyOrderResponse> orders = JsonUtil.GsonUtils.fromJson(Screens.data("order/getOrderList"), new TypeToken<List<MyOrderResponse>>() {
        }.getType());
        // the paid order, as OrderDetailsFragment hands it to CysaLorHelper.openCancelOrder
        cancel = Screens.start(CancelOrderActivity.class, new Intent().putExtra("order_response", orders.get(1)));
        // Screens.settle afterwards lets the reason reply reach the screen before any click
        // happens.
        waitUntil(() -> server.last("backOrder/getBackReason") != null);
        Screens.settle();
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        server.close();
    }

    @Test
    public void cancelsThePaidOrderWithTheChosenReason() throws Exception {
        // The refund shown is the order's paid amount with two decimals; the request below carries
        // the same value as "69.0".
        assertEquals("退款金额：¥69.00", text(cancel.findViewById(R.id.tv_refund_amount)));
        click(cancel.findViewById(R.id.tv_cancel_reason));
        DialogFragment reasons = (DialogFragment) cancel.getSupportFragmentManager().findFragmentByTag("cancel_reason_dialog");
        // Confirming the dialog without picking anything keeps its first reason.
        click(reasons.getDialog().findViewById(R.id.dialog_ok));
        assertEquals("不想要了", text(cancel.findViewById(R.id.tv_cancel_reason)));
        click(cancel.findViewById(R.id.tv_commit));
        // A successful cancel finishes the screen, so once it is finishing the request has been
        // sent and answered.
        waitUntil(cancel::isFinishing);

        Map<String, String> fields = server.last("backOrder/cannelOrder").fields;
        assertEquals("9002", fields.get("orderId"));
        assertEquals("不想要了", fields.get("reason"));
        // backPrice is sent as a double string, so 69 becomes "69.0".
        assertEquals("69.0", fields.get("backPrice"));
        assertEquals("10001", fields.get("userId"));
    }

    @Test
    public void withoutAReasonNothingIsSent() throws Exception {
        // With no reason chosen the commit is stopped on the client: a toast is shown, no request
        // goes out, and the screen stays open with the button enabled for another try.
        click(cancel.findViewById(R.id.tv_commit));
        Screens.settle();
        assertEquals("请选择退款原因", Screens.lastToast());
        assertNull(server.last("backOrder/cannelOrder"));
        assertFalse(cancel.isFinishing());
        assertTrue(cancel.findViewById(R.id.tv_commit).isEnabled());
    }
}
