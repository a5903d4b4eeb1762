/*
 * Checks the pricing and state rules behind the member order and reserve detail screens against a
 * local ShopServer, with the user signed in before each test. Each test sets the server's answers
 * first, then opens a screen through open(), which runs the full Robolectric lifecycle and records
 * the controller. tearDown destroys every recorded controller before closing the server. The
 * member-order tests build the screen's Intent themselves with memberOrder(). They read the
 * outcome from shown text, from whether a PaySuccessFragment is attached, and from the fields of
 * the last request the server saw for each action.
 */
package com.cysalor.app.home;

import static com.cysalor.app.home.HomeTestSupport.findText;
import static com.cysalor.app.home.HomeTestSupport.signIn;
import static com.cysalor.app.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.feature.ui.activity.home.PayMemberOrderActivity;
import com.cysalor.app.feature.ui.activity.home.ReserveGoodsDetailsActivity;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PaySuccessFragment;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The rules the member/reserve order and the reserve page rest on: postage, balance deduction, a free order, the reserve states. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    private ShopServer server;
    /**
     * Every controller opened in a test, kept so tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            // Screens are torn down before the server closes, so no screen outlives the server it
            // talks to.
            screen.pause().stop().destroy();
        }
        server.close();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() drives create, start and resume, so anything the screen loads on start may
        // already be sent when this returns; answers must be set before calling open.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The extras MemberGoodsDetailsFragment puts for one 东北大米 at 65. */
    private static Intent memberOrder(boolean freeExpress) {
        ShoppingCartGood good = new ShoppingCartGood();
        good.setGoodsId(2003L);
        good.setShopId(301L);
        good.setGoodsName("东北大米");
        good.setNumber(1);
        good.setPrice(65.0);
        // The extra keys must match the ones PayMemberOrderActivity reads, or the screen opens
        // with no goods and a zero total.
        return new Intent(RuntimeEnvironment.getApplication(), PayMemberOrderActivity.class)
                .putExtra("shopping_cart_select_data", good)
                .putExtra("shopping_cart_total_price", 65.0)
                .putExtra("shopping_cart_free_express", freeExpress);
    }

    private static boolean shows(Activity screen, String text) {
        return findText(screen.getWindow().getDecorView(), text) != null;
    }

    private static boolean succeeded(PayMemberOrderActivity screen) {
        // A completed payment is recognised only by a PaySuccessFragment being attached, not by
        // any text.
        return screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaySuccessFragment);
    }

    @Test
    public void postageAddsUpAndTheBalanceCoversItAllWithoutWeChat() throws Exception {
        // Postage of 8.0 on the 65.0 goods makes 73.0, which the vipOrder answer repeats as
        // paymentPrice.
        server.answer("order/express", "{\"expressPrice\":8.0}");
        server.answer("order/vipOrder", "{\"orderId\":9102,\"orderNo\":\"V2\",\"paymentPrice\":73.0}");
        PayMemberOrderActivity screen = open(PayMemberOrderActivity.class, memberOrder(false));
        // Both texts come from separate loads, so the test waits for the postage and the available
        // balance together before it reads the total.
        waitUntil("postage and balance show", () -> shows(screen, "¥8") && shows(screen, "可用抵扣余额¥128.5"));
        View total = screen.findViewById(R.id.mStvTotalPrice);
        // 65 for the goods plus 8 postage gives the ¥73 shown.
        assertNotNull(findText(total, "¥73"));

        // the balance (128.5) covers goods + postage: nothing is left to pay
        ((Switch) screen.findViewById(R.id.mStvDeduction).findViewById(R.id.sRightSwitchId)).setChecked(true);
        // With 128.5 available and 73 owed, the whole 73 is deducted, leaving ¥0.
        assertNotNull(findText(total, "¥0"));
        screen.findViewById(R.id.mTvPayOrder).performClick();
        waitUntil("the balance pays the order", () -> succeeded(screen));
        // The account payment carries the full 73.0 and the orderId 9102 from the vipOrder answer.
        assertEquals("73.0", server.last("pay/payByAccount").fields.get("totalAmount"));
        assertEquals("9102", server.last("pay/payByAccount").fields.get("orderId"));
        // A null here means no WeChat payment request was sent at all.
        assertNull(server.last("pay/weixin"));
    }

    /**
     * With free express the postage is still requested and answered as 8.0, yet it must not be
     * added. The order answer's paymentPrice of 0.0 must then end in success with no payment call.
     */
    @Test
    public void freeExpressIgnoresPostageAndAFreeOrderNeedsNoPayment() throws Exception {
        server.answer("order/express", "{\"expressPrice\":8.0}");
        server.answer("order/vipOrder", "{\"orderId\":9103,\"orderNo\":\"V3\",\"paymentPrice\":0.0}");
        PayMemberOrderActivity screen = open(PayMemberOrderActivity.class, memberOrder(true));
        // Waiting for the express request first shows that the postage lookup is made even when it
        // will be ignored.
        waitUntil("the postage is asked", () -> server.last("order/express") != null);
        // The total stays at the goods' 65 instead of 65 + 8 = 73.
        waitUntil("the total shows", () -> findText(screen.findViewById(R.id.mStvTotalPrice), "¥65") != null);
        assertNotNull(findText(screen.findViewById(R.id.mStvPostage), "免邮"));

        screen.findViewById(R.id.mTvPayOrder).performClick();
        waitUntil("the free order succeeds", () -> succeeded(screen));
        assertNull(server.last("pay/weixin"));
        // Neither payment endpoint is called, because the order costs 0.0.
        assertNull(server.last("pay/payByAccount"));
    }

    @Test
    public void theReserveButtonFollowsStatusShelfAndStock() throws Exception {
        // Each row is the status fields spliced into the detail answer, followed by the expected
        // button state, button text and notice. For example, statusCode 0 with deleteFlag 1 gives
        // a disabled "立即预定" and the notice "商品已失效".
        assertReserveState("\"statusCode\":0,\"deleteFlag\":0", true, "立即预定", null);
        assertReserveState("\"statusCode\":0,\"deleteFlag\":0,\"stockStatus\":1", false, "立即预定", "商品已售罄");
        assertReserveState("\"statusCode\":0,\"deleteFlag\":1", false, "立即预定", "商品已失效");
        assertReserveState("\"statusCode\":1,\"deleteFlag\":0", false, "活动未开始", null);
        assertReserveState("\"statusCode\":2,\"deleteFlag\":0", false, "活动已结束", null);
    }

    /**
     * Opens a fresh detail screen for one state and checks the reserve button and the invalid
     * notice. state is passed as the message of every assert, so a failure names the row that
     * broke.
     */
    private void assertReserveState(String state, boolean enabled, String button, String notice) throws Exception {
        server.answer("classify/getReserveGoodsDetail", "{\"reserveId\":801,\"goodsId\":2002,\"goodsType\":0,\"goodsName\":\"新季脐橙预定\","
                + "\"reservePrice\":10.0,\"finalPrice\":49.0," + state + "}");
        // The call count before opening lets the wait tell this screen's load apart from the
        // earlier rows' screens, which all show the same goods name.
        int before = server.calls().size();
        ReserveGoodsDetailsActivity screen = open(ReserveGoodsDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReserveGoodsDetailsActivity.class).putExtra("reserve_goodsId", 801L));
        TextView reserveNow = screen.findViewById(R.id.mTvReserveNow);
        waitUntil("the details load", () -> server.calls().size() > before && shows(screen, "新季脐橙预定"));
        assertEquals(state, enabled, reserveNow.isEnabled());
        assertEquals(state, button, reserveNow.getText().toString());
        TextView invalid = screen.findViewById(R.id.mVsGoodsInvalid);
        if (notice == null) {
            // With no notice expected, the notice view may be hidden or empty, but not both
            // visible and filled.
            assertFalse(state, invalid.getVisibility() == View.VISIBLE && invalid.getText().length() > 0);
        } else {
            // With a notice expected, it must be visible and hold exactly that text.
            assertEquals(state, View.VISIBLE, invalid.getVisibility());
            assertEquals(state, notice, invalid.getText().toString());
        }
    }
}
