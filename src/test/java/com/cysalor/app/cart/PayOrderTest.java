/*
 * Exercises PayOrderActivity from the cart's ticked lines through to payment. Each test opens the
 * pay page with 148.8 of goods. Placing the order sends order/addOrder, then either a WeChat pay
 * call or, with the balance switch on, a pay-by-account call. IWXAPI.setNextPayResult picks what
 * the WeChat side reports. EventBus messages with code 1437 hand a coupon, or null, to the page,
 * which takes the coupon off the goods first and the balance after.
 */
package com.cysalor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.google.gson.Gson;
import com.taldavio.utils.EventMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.CouponResponse;
import com.cysalor.app.feature.ui.activity.me.myorder.OrderDetailActivity;
import com.cysalor.app.feature.ui.activity.shoppingcart.PayOrderActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Checking out the cart on PayOrderActivity, paid through the billing stand-in or the balance. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest extends CartTestBase {

    @Test
    public void showsTheOrderAndAnUnpaidWeChatPaymentLeadsToTheOrder() throws Exception {
        PayOrderActivity pay = openPayPage();
        assertEquals("¥148.8", right(pay, R.id.mStvGoodsPrice));
        assertEquals("¥148.8", right(pay, R.id.mStvTotalPrice));
        assertTrue(shown(pay).contains("李小梅"));
        // The express query carries address 7001, the same address the order sends below.
        assertEquals("7001", server.last("order/express").fields.get("addressId"));

        pay.findViewById(R.id.mTvPayOrder).performClick();
        waitUntil("the WeChat order", () -> called("pay/weixin"));
        ShopServer.Call order = server.last("order/addOrder");
        assertEquals("2001,2003", order.fields.get("goodsId"));
        assertEquals("2,1", order.fields.get("number"));
        assertEquals("7001", order.fields.get("addressId"));
        // With no coupon chosen, the order sends couponsItemId 0.
        assertEquals("0", order.fields.get("couponsItemId"));
        assertEquals("9003", server.last("pay/weixin").fields.get("orderId"));
        assertEquals("148.8", server.last("pay/weixin").fields.get("totalAmount"));

        // With no pay result set, the payment counts as unpaid: the page posts event 1428,
        // finishes and opens the order detail.
        waitUntil("the unpaid answer", () -> event(1428) != null && pay.isFinishing());
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page gets the same order id that the WeChat call carried.
        assertEquals(9003L, detail.getLongExtra("order_id", 0));
    }

    @Test
    public void aPaidWeChatPaymentShowsTheSuccessPage() throws Exception {
        PayOrderActivity pay = openPayPage();
        // ERR_OK makes the next WeChat payment report success, so the page stays open and shows
        // the finish text.
        IWXAPI.setNextPayResult(IWXAPI.ERR_OK);
        pay.findViewById(R.id.mTvPayOrder).performClick();
        waitUntil("the success page", () -> shown(pay).contains(pay.getString(R.string.order_finish_handling)));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aBalanceThatCoversTheOrderPaysItFromTheAccount() throws Exception {
        // A balance of 200 is more than the 148.8 total, so turning deduction on brings the
        // payable to zero.
        server.answer("pay/getMyBalance", "{\"availableBalance\": 200.0}");
        server.answer("pay/payByAccount", "\"ok\"");
        PayOrderActivity pay = openPayPage();
        Switch deduction = pay.findViewById(R.id.sRightSwitchId);
        // The switch is shown only once the balance has loaded, so the click waits for that.
        waitUntil("the balance", () -> deduction.isShown());
        deduction.performClick();
        assertEquals("¥0", right(pay, R.id.mStvTotalPrice));

        pay.findViewById(R.id.mTvPayOrder).performClick();
        waitUntil("the success page", () -> shown(pay).contains(pay.getString(R.string.order_finish_handling)));
        ShopServer.Call call = server.last("pay/payByAccount");
        assertEquals("9003", call.fields.get("orderId"));
        // The account payment still sends the whole 148.8 goods total, and no WeChat call is made.
        assertEquals("148.8", call.fields.get("totalAmount"));
        assertFalse(called("pay/weixin"));
    }

    @Test
    public void couponsAndTheBalanceComeOffThePayableTotal() throws Exception {
        server.answer("pay/getMyBalance", "{\"availableBalance\": 100.0}");
        PayOrderActivity pay = openPayPage();
        Gson gson = new Gson();
        // A 1437 message replaces the chosen coupon. A type 0 coupon takes its value off: 148.8 −
        // 5 = 143.8.
        EventBus.getDefault().post(new EventMessage<>(1437, gson.fromJson(
                "{\"couponsItemId\": 6011, \"couponsName\": \"满50减5\", \"couponsType\": 0, \"couponsVal\": 5.0, \"couponsLimit\": 0}",
                CouponResponse.class)));
        assertEquals("满50减5", right(pay, R.id.mStvCoupon));
        assertEquals("¥143.8", right(pay, R.id.mStvTotalPrice));

        // A discount coupon of 85 takes 15% off the goods: 148.8 × 0.15 = 22.32.
        EventBus.getDefault().post(new EventMessage<>(1437, gson.fromJson(
                "{\"couponsItemId\": 6012, \"couponsName\": \"8.5折\", \"couponsType\": 1, \"couponsVal\": 85.0, \"couponsLimit\": 0}",
                CouponResponse.class)));
        assertEquals("¥126.48", right(pay, R.id.mStvTotalPrice));

        // The balance takes what it can: 126.48 − 100 = 26.48.
        Switch deduction = pay.findViewById(R.id.sRightSwitchId);
        // The 100 balance is less than 126.48, so all of it comes off and the total does not reach
        // zero.
        waitUntil("the balance", () -> deduction.isShown());
        deduction.performClick();
        assertEquals("¥26.48", right(pay, R.id.mStvTotalPrice));

        // No coupon puts the discount back.
        EventBus.getDefault().post(new EventMessage<>(1437, null));
        assertEquals(pay.getString(R.string.pl_select), right(pay, R.id.mStvCoupon));
        assertEquals("¥48.8", right(pay, R.id.mStvTotalPrice));
    }
}
