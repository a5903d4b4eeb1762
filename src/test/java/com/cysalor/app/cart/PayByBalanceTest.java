/*
 * Runs PayByBalanceActivity on an order read from a JSON file and checks the pay-password flow.
 * open() parses the file into a MyOrderResponse, passes it as an extra with order type 1, and
 * checks that the order number is shown. Typing six digits into the PasswordView triggers password
 * validation. If that passes, a pay-by-account call follows. A failed validation clears the entry
 * and sends no payment.
 */
package com.cysalor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.Gson;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.feature.ui.activity.selfpurchase.PayByBalanceActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.view.widgets.PasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;

/** Paying an order from the balance with the pay password (PayByBalanceActivity). */
@RunWith(RobolectricTestRunner.class)
public class PayByBalanceTest extends CartTestBase {

    private PayByBalanceActivity open() throws Exception {
        Bundle extras = new Bundle();
        // The path is relative to the working directory the tests run in, and try-with-resources
        // closes the reader once parsing ends.
        try (FileReader reader = new FileReader("stubs/shop-server/data/order/getOrderDetail.json")) {
            extras.putSerializable("order_response", new Gson().fromJson(reader, MyOrderResponse.class));
        }
        extras.putInt("order_type", 1);
        PayByBalanceActivity activity = start(PayByBalanceActivity.class, extras);
        assertTrue(shown(activity).contains("SO20240901001"));
        return activity;
    }

    @Test
    public void theVerifiedPasswordPaysTheOrderFromTheBalance() throws Exception {
        PayByBalanceActivity activity = open();
        ((PasswordView) activity.findViewById(R.id.layout_password)).mEditText.setText("123456");
        waitUntil("the payment", () -> called("pay/payByAccount"));
        // The password field sent for validation is the fixed hex string asserted here, not the
        // typed digits.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", server.last("pay/validatePayPassword").fields.get("password"));
        ShopServer.Call pay = server.last("pay/payByAccount");
        assertEquals("9001", pay.fields.get("orderId"));
        assertEquals("79.8", pay.fields.get("totalAmount"));
        assertEquals("13800000001", pay.fields.get("userName"));
        waitUntil("the success page", () -> shown(activity).contains(activity.getString(R.string.order_finish_handling)));
    }

    @Test
    public void aWrongPasswordIsClearedAndNothingIsPaid() throws Exception {
        // The validation call fails with code 500, so the flow must stop before any payment call.
        server.fail("pay/validatePayPassword", "500", "支付密码错误");
        PayByBalanceActivity activity = open();
        PasswordView password = activity.findViewById(R.id.layout_password);
        password.mEditText.setText("654321");
        // The emptied password is the sign of the refusal, and called() then shows that no payment
        // went out.
        waitUntil("the refusal", () -> password.getSecurityPassworde().isEmpty());
        assertFalse(called("pay/payByAccount"));
    }
}
