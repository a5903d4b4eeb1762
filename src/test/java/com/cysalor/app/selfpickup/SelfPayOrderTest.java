/*
 * Drives the self pick-up checkout from start to finish under Robolectric, against the ShopServer
 * that startSignedIn starts. openOrderPage reaches the order page through the site page's checkout
 * button and waits until the balance switch shows. Each test then fills in the buyer, taps pay and
 * reads back the requests the server recorded. setUp scripts the pay/weixin answer before any page
 * opens, and tearDown destroys every started screen before closing the server. Results are read
 * only through server.last, which gives the latest recorded call to an action or null, so earlier
 * calls to the same action go unchecked.
 */
package com.cysalor.app.selfpickup;

import static com.cysalor.app.selfpickup.SelfPickUpTesting.latestToast;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.destroyStarted;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.start;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.startSignedIn;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.viewWithText;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.activity.SelfPayOrderActivity;
import com.cysalor.app.feature.ui.activity.me.myorder.OrderDetailActivity;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PaySuccessFragment;
import com.cysalor.app.shopserver.ShopServer;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Checking out a site's cart, creating the pick-up order and paying it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SelfPayOrderTest {
    /**
     * The body answered to every pay/weixin request. No test asserts on any of its fields; the
     * WeChat payment only has to receive a well-formed answer.
     */
    private static final String WX_PAY = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"package\":\"Sign=WXPay\","
            + "\"noncestr\":\"n1\",\"timestamp\":\"1725120000\",\"sign\":\"s1\"}";
    /**
     * Created anew for each test by setUp and closed by tearDown, so recorded calls never carry
     * over between tests.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = startSignedIn();
        // Registered before openOrderPage runs, so the answer is already in place whenever a test
        // taps pay.
        server.answer("pay/weixin", WX_PAY);
    }

    @After
    public void tearDown() throws Exception {
        // Screens are taken down before the server, the reverse of the order setUp brings them up.
        destroyStarted();
        server.close();
    }

    /** The site page's checkout button validates the cart and opens the order page with it. */
    private AppCompatActivity openOrderPage() throws InterruptedException {
        // Reuses the site page, whose cart holds two of good 2001 in SKU 20011 at site 801; the
        // validate request below must carry exactly those values.
        AppCompatActivity site = SelfPickUpSiteDetailsTest.openSite();
        site.findViewById(R.id.tv_calculate).performClick();
        // The click validates with the server before it starts the next screen, so the test polls
        // for a started intent instead of checking at once.
        waitUntil("the order page", () -> shadowOf(site).peekNextStartedActivity() != null);
        ShopServer.Call validate = server.last("selfPurchase/validateSelfPurchaseOrder");
        assertEquals("801", validate.fields.get("selfPurchaseId"));
        assertEquals("2001", validate.fields.get("goodsId"));
        assertEquals("20011", validate.fields.get("goodsSkuId"));
        assertEquals("2", validate.fields.get("number"));
        // peekNextStartedActivity only looked at the intent; getNextStartedActivity takes it, so
        // the order page starts from exactly what the site page sent.
        Intent intent = shadowOf(site).getNextStartedActivity();
        assertEquals(SelfPayOrderActivity.class.getName(), intent.getComponent().getClassName());
        AppCompatActivity page = start(SelfPayOrderActivity.class, intent);
        // The switch lives inside the deduction SuperTextView. It only turns visible once the
        // balance has arrived, and the balance test relies on that before checking it.
        View balanceSwitch = page.findViewById(R.id.mStvDeduction).findViewById(R.id.sRightSwitchId);
        waitUntil("the balance", () -> balanceSwitch.getVisibility() == View.VISIBLE);
        return page;
    }

    @Test
    public void createsThePickUpOrderAndPaysItWithWeChat() throws Exception {
        AppCompatActivity page = openOrderPage();
        View root = page.getWindow().getDecorView();
        assertEquals("杭州市下城区中山北路8号（文化广场自提点）", ((TextView) page.findViewById(R.id.mTvAddress)).getText().toString());
        assertNotNull(viewWithText(root, "红富士苹果"));
        assertNotNull(viewWithText(root, "x2"));
        // ¥59.8 is the same cart total the site page showed for the two items.
        assertEquals("¥59.8", ((SuperTextView) page.findViewById(R.id.mStvTotalPrice)).getRightString());
        // The phone field is already filled before the test types anything; only the name is
        // entered by hand.
        assertEquals("13800000001", ((EditText) page.findViewById(R.id.mEditPhone)).getText().toString());

        ((EditText) page.findViewById(R.id.mEditName)).setText("张三");
        // Scripts what the next WeChat payment reports. ERR_OK makes the order count as paid,
        // which is what brings up PaySuccessFragment.
        IWXAPI.setNextPayResult(IWXAPI.ERR_OK);
        page.findViewById(R.id.mTvPayOrder).performClick();
        waitUntil("the success page", () -> findFragment(page, PaySuccessFragment.class) != null);

        // The order request carries the site, the good, the count and the buyer. The pay request
        // then uses order 9101, with the total sent as a plain 59.8 without the ¥ sign.
        ShopServer.Call order = server.last("selfPurchase/addSelfPurchaseOrder");
        assertEquals("801", order.fields.get("selfPurchaseId"));
        assertEquals("2001", order.fields.get("goodsId"));
        assertEquals("2", order.fields.get("number"));
        assertEquals("张三", order.fields.get("adName"));
        assertEquals("13800000001", order.fields.get("adPhone"));
        ShopServer.Call pay = server.last("pay/weixin");
        assertEquals("9101", pay.fields.get("orderId"));
        assertEquals("59.8", pay.fields.get("totalAmount"));
    }

    @Test
    public void checksTheBuyerAndOpensTheOrderWhenPaymentIsCancelled() throws Exception {
        AppCompatActivity page = openOrderPage();
        ((EditText) page.findViewById(R.id.mEditName)).setText("");
        // A blank name is rejected with a toast, and no request is made.
        page.findViewById(R.id.mTvPayOrder).performClick();
        waitUntil("the name toast", () -> "请输入取货人姓名".equals(latestToast()));
        Thread.sleep(1100); // the pay button takes one tap a second
        ((EditText) page.findViewById(R.id.mEditName)).setText("张三");
        ((EditText) page.findViewById(R.id.mEditPhone)).setText("12345");
        // A five-digit phone fails the phone check with its own toast.
        page.findViewById(R.id.mTvPayOrder).performClick();
        waitUntil("the phone toast", () -> "请输入正确的手机号".equals(latestToast()));
        // Neither failed check created an order on the server.
        assertNull(server.last("selfPurchase/addSelfPurchaseOrder"));

        // the WeChat stand-in answers unpaid: the order's details open and the page closes
        Thread.sleep(1100);
        ((EditText) page.findViewById(R.id.mEditPhone)).setText("13800000001");
        // No pay result is scripted here, unlike the first test.
        page.findViewById(R.id.mTvPayOrder).performClick();
        waitUntil("the order details", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Read with a default of 0, so a missing extra fails the check against 9101 instead of
        // passing unnoticed.
        assertEquals(9101L, detail.getLongExtra("order_id", 0));
        // isFinishing turns true as soon as the page has called finish(), before Robolectric
        // destroys it.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theBalanceDeductsUpToThePriceAndPaysFromTheAccount() throws Exception {
        AppCompatActivity page = openOrderPage();
        SuperTextView deduction = page.findViewById(R.id.mStvDeduction);
        Switch balance = deduction.findViewById(R.id.sRightSwitchId);
        assertEquals(View.VISIBLE, balance.getVisibility());
        // Checking the switch recomputes the total at once; no wait is needed before reading ¥0.
        balance.setChecked(true);
        // balance 128.5 covers the 59.8
        assertEquals("¥0", ((SuperTextView) page.findViewById(R.id.mStvTotalPrice)).getRightString());

        ((EditText) page.findViewById(R.id.mEditName)).setText("张三");
        // Answered only in this test, with a bare JSON string as the body.
        server.answer("pay/payByAccount", "\"paid\"");
        page.findViewById(R.id.mTvPayOrder).performClick();
        waitUntil("the success page", () -> findFragment(page, PaySuccessFragment.class) != null);
        // The account is charged the full 59.8 even though the shown total reads ¥0.
        assertEquals("59.8", server.last("pay/payByAccount").fields.get("totalAmount"));
        assertEquals("9101", server.last("pay/payByAccount").fields.get("orderId"));
        // When the balance covers the price, the WeChat request is never made.
        assertNull(server.last("pay/weixin"));
    }

    /**
     * Returns the first fragment directly in the activity's support manager that is an instance of
     * type, or null. Child fragments nested inside other fragments are not searched.
     */
    private static Fragment findFragment(AppCompatActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}
