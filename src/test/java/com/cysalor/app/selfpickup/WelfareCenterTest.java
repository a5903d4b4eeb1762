/*
 * Drives the coupon list of a pick-up site's shop against a ShopServer that answers with fixed
 * JSON. setUp signs in and queues a two-coupon reply for coupons/getCouponsList. The test opens a
 * site, taps its coupon icon and starts WelfareCenterActivity itself with the intent that the tap
 * produced. It then checks the fields of the list request and the state of each receive button,
 * and that tapping the first button sends coupons/receiveCoupons for that coupon. tearDown calls
 * destroyStarted() before closing the server, the reverse of the set-up order.
 */
package com.cysalor.app.selfpickup;

import static com.cysalor.app.selfpickup.SelfPickUpTesting.shownViews;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.destroyStarted;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.start;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.startSignedIn;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.viewWithText;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.activity.WelfareCenterActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The welfare centre of a site's shop: its coupons, and receiving one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class WelfareCenterTest {
    /**
     * Created anew for every test in setUp; the test reads the screens' requests back from it with
     * last(path).
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = startSignedIn();
        // The assertions below rely on this order: coupon 611 (receiveNum 0) becomes the first
        // receive button, and 612 (receiveNum 1, getLimit 1) the second, which is expected to show
        // as already received.
        server.answer("coupons/getCouponsList", "["
                + "{\"couponsId\": 611, \"shopId\": 301, \"couponsName\": \"自提满50减5\", \"couponsType\": 0, \"couponsVal\": 5.0,"
                + " \"couponsLimitPrice\": 50.0, \"couponsNumber\": 100, \"getNumber\": 10, \"beginDay\": 1725120000000,"
                + " \"endDay\": 1727712000000, \"getLimit\": 1, \"receiveNum\": 0},"
                + "{\"couponsId\": 612, \"shopId\": 301, \"couponsName\": \"自提9折券\", \"couponsType\": 1, \"couponsVal\": 9.0,"
                + " \"couponsLimitPrice\": 30.0, \"couponsNumber\": 50, \"getNumber\": 50, \"beginDay\": 1725120000000,"
                + " \"endDay\": 1727712000000, \"getLimit\": 1, \"receiveNum\": 1}]");
    }

    @After
    public void tearDown() throws Exception {
        destroyStarted();
        server.close();
    }

    @Test
    public void listsTheShopCouponsAndReceivesOne() throws Exception {
        // openSite() is shared with SelfPickUpSiteDetailsTest and gives the site screen whose
        // coupon icon is tapped next.
        AppCompatActivity site = SelfPickUpSiteDetailsTest.openSite();
        site.findViewById(R.id.iv_coupon).performClick();
        // Under Robolectric the click only records the intent and opens no screen, so the test
        // reads it back, checks its target and starts the activity with it, keeping whatever
        // extras the site screen put in.
        Intent intent = shadowOf(site).getNextStartedActivity();
        assertEquals(WelfareCenterActivity.class.getName(), intent.getComponent().getClassName());

        // The decor view is the root of the view searches below, so the whole window is searched.
        AppCompatActivity welfare = start(WelfareCenterActivity.class, intent);
        View root = welfare.getWindow().getDecorView();
        // The list is filled only once the server's answer arrives, so the test waits for the
        // first coupon's name before it reads the recorded request.
        waitUntil("the shop's coupons", () -> viewWithText(root, "自提满50减5") != null);
        ShopServer.Call list = server.last("coupons/getCouponsList");
        // 301 is the shop of both coupons in the answer; pageNo 1 shows that the screen asks for
        // the first page.
        assertEquals("301", list.fields.get("shopId"));
        assertEquals("1155", list.fields.get("supplierId"));
        assertEquals("10001", list.fields.get("userId"));
        assertEquals("1", list.fields.get("pageNo"));

        List<View> buttons = shownViews(root, R.id.mTvReceive);
        assertEquals("立即领取", ((TextView) buttons.get(0)).getText().toString());
        assertEquals("已领取", ((TextView) buttons.get(1)).getText().toString());
        // With receiveNum 1 equal to getLimit 1, the second coupon is expected as 已领取 and not
        // enabled.
        assertFalse(buttons.get(1).isEnabled());

        buttons.get(0).performClick();
        // The buttons are looked up again on every poll rather than reusing buttons.get(0), so the
        // check still holds if the list rebuilds its rows after the receive call.
        waitUntil("the coupon received", () -> "已领取".equals(((TextView) shownViews(root, R.id.mTvReceive).get(0)).getText().toString()));
        // last() gives the most recent call of the path, and that call must carry the id of the
        // first coupon, 611.
        assertEquals("611", server.last("coupons/receiveCoupons").fields.get("couponsId"));
    }
}
