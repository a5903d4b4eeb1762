/*
 * Walks the reserve and member purchase flows end to end against a local ShopServer. In each, one
 * screen's Intent is captured with waitForStart and the next screen is opened by hand from it. The
 * server's order and WeChat answers are set just before the click that needs them. IWXAPI's next
 * pay result is set on the class, so it outlives a single test; tearDown sets it back to a user
 * cancel. The member test relies on that default.
 */
package com.cysalor.app.home;

import static com.cysalor.app.home.HomeTestSupport.findText;
import static com.cysalor.app.home.HomeTestSupport.waitForStart;
import static com.cysalor.app.home.HomeTestSupport.signIn;
import static com.cysalor.app.home.HomeTestSupport.tapText;
import static com.cysalor.app.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.home.MemberGoodsDetailsActivity;
import com.cysalor.app.feature.ui.activity.home.PayMemberOrderActivity;
import com.cysalor.app.feature.ui.activity.home.PayReserveOrderActivity;
import com.cysalor.app.feature.ui.activity.home.ReserveGoodsActivity;
import com.cysalor.app.feature.ui.activity.home.ReserveGoodsDetailsActivity;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PaySuccessFragment;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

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

/** Reserve goods (list, details, paying the deposit) and member goods (details, paying the order). */
@RunWith(RobolectricTestRunner.class)
public class ReserveAndMemberGoodsTest {
    /**
     * Five %s slots, in order: totalPrice, paymentPrice, goodsId, goodsName and unitPrice. The
     * reserve test fills them with 59.0, 10.0, 2002, 新季脐橙 and 59.0, so the deposit of 10.0 is the
     * amount due out of a total of 59.0.
     */
    private static final String DIRECT_ORDER = "{\"shopId\":301,\"totalPrice\":%s,\"postPrice\":0,\"paymentPrice\":%s,\"score\":6,\"jimiBean\":0,"
            + "\"decVal1\":0,\"orderItem\":[{\"goodsId\":%s,\"goodsName\":\"%s\",\"goodsPic\":\"pic/g.png\",\"goodsDesc\":\"\",\"itemType\":0,"
            + "\"number\":1,\"unitPrice\":%s}]}";
    private ShopServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Restores the pay result that the next test expects, after the reserve test has set
        // ERR_OK.
        IWXAPI.setNextPayResult(IWXAPI.ERR_USER_CANCEL);
        server.close();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void reserveGoodsAreReservedAndTheDepositPaid() throws Exception {
        ReserveGoodsActivity list = open(ReserveGoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReserveGoodsActivity.class));
        View root = list.getWindow().getDecorView();
        waitUntil("the reserve goods show", () -> findText(root, "新季脐橙预定") != null);
        assertEquals("1155", server.last("classify/getReserveGoodsList").fields.get("supplierId"));
        // The list also shows an item whose activity has not started, so the tap below picks the
        // first shown "立即预定".
        assertTrue(findText(root, "活动未开始") != null);

        tapText(root, "立即预定");
        Intent details = waitForStart(ReserveGoodsDetailsActivity.class);
        assertEquals(801L, details.getLongExtra("reserve_goodsId", 0));

        ReserveGoodsDetailsActivity detailsScreen = open(ReserveGoodsDetailsActivity.class, details);
        TextView reserveNow = detailsScreen.findViewById(R.id.mTvReserveNow);
        // The button is waited on until it is enabled, because its state depends on the loaded
        // details.
        waitUntil("the reserve details load", () -> reserveNow.isEnabled()
                && findText(detailsScreen.getWindow().getDecorView(), "新季脐橙预定") != null);
        assertEquals("801", server.last("classify/getReserveGoodsDetail").fields.get("reserveId"));
        assertEquals("立即预定", reserveNow.getText().toString());

        // Answered before the click, because the click sends directOrder straight away.
        server.answer("order/directOrder", String.format(DIRECT_ORDER, "59.0", "10.0", "2002", "新季脐橙", "59.0"));
        reserveNow.performClick();
        Intent pay = waitForStart(PayReserveOrderActivity.class);
        assertEquals("801", server.last("order/directOrder").fields.get("reserveId"));
        assertEquals(10.0, pay.getDoubleExtra("reserve_price", 0), 0.001);
        // The pay screen receives the deposit of 10 and the total of 59 as separate extras.
        assertEquals(59.0, pay.getDoubleExtra("shopping_cart_total_price", 0), 0.001);

        PayReserveOrderActivity payScreen = open(PayReserveOrderActivity.class, pay);
        View payRoot = payScreen.getWindow().getDecorView();
        // The express request is waited for as well, since the pay screen loads it alongside the
        // address.
        waitUntil("the address and the deposit show", () -> findText(payRoot, "¥10") != null && server.last("order/express") != null);
        server.answer("pay/weixin", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1\",\"sign\":\"s1\"}");
        // Makes the next WeChat payment report success, so the order can reach the success page.
        IWXAPI.setNextPayResult(IWXAPI.ERR_OK);
        payScreen.findViewById(R.id.mTvPayOrder).performClick();
        waitUntil("the success page shows", () -> payScreen.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PaySuccessFragment));
        ShopServer.Call order = server.last("order/vipOrder");
        assertEquals("801", order.fields.get("reserveId"));
        assertEquals("2002", order.fields.get("goodsId"));
        // The order carries the address id 7001, the goods 2002 and reserve 801.
        assertEquals("7001", order.fields.get("addressId"));
        assertEquals("9101", server.last("pay/weixin").fields.get("orderId"));
        // WeChat is charged the 10.0 deposit and not the 59.0 total.
        assertEquals("10.0", server.last("pay/weixin").fields.get("totalAmount"));
    }

    @Test
    public void memberGoodsAreBoughtWithoutAReserve() throws Exception {
        // The detail answer gives a price of 69.0 and a vipPrice of 65.0; the order below is
        // priced at 65.0.
        server.answer("classify/getGoodsDetail", "{\"goodsId\":2003,\"goodsSkuId\":0,\"shopId\":301,\"goodsType\":0,\"goodsName\":\"东北大米\","
                + "\"goodsPic\":\"pic/g2003.png\",\"goodsDesc\":\"新米上市\",\"stockNumber\":60,\"price\":69.0,\"vipPrice\":65.0,\"statusCode\":1}");
        // goodsSkuId 0 goes in as a long extra and comes back as "0" in the vipOrder fields.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberGoodsDetailsActivity.class)
                .putExtra("goodsId", 2003L).putExtra("goodsSkuId", 0L);
        MemberGoodsDetailsActivity details = open(MemberGoodsDetailsActivity.class, intent);
        TextView buyNow = details.findViewById(R.id.mTvBuyNow);
        waitUntil("the member goods load", () -> buyNow.isEnabled() && findText(details.getWindow().getDecorView(), "东北大米") != null);
        assertEquals("2003", server.last("classify/getGoodsDetail").fields.get("goodsId"));

        server.answer("order/directOrder", String.format(DIRECT_ORDER, "65.0", "65.0", "2003", "东北大米", "65.0"));
        buyNow.performClick();
        Intent pay = waitForStart(PayMemberOrderActivity.class);
        // A member purchase sends no reserveId field at all, which is different from a reserveId
        // sent as empty.
        assertNull(server.last("order/directOrder").fields.get("reserveId"));

        PayMemberOrderActivity payScreen = open(PayMemberOrderActivity.class, pay);
        waitUntil("the order total shows", () -> findText(payScreen.getWindow().getDecorView(), "¥65") != null
                && server.last("order/express") != null);
        payScreen.findViewById(R.id.mTvPayOrder).performClick();
        // The WeChat request is sent after vipOrder, so once it is seen both requests are
        // available to read.
        waitUntil("the order is made", () -> server.last("pay/weixin") != null);
        assertNull(server.last("order/vipOrder").fields.get("reserveId"));
        assertEquals("2003", server.last("order/vipOrder").fields.get("goodsId"));
        assertEquals("0", server.last("order/vipOrder").fields.get("goodsSkuId"));
        // the WeChat stand-in answers unpaid: no success page
        assertFalse(payScreen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PaySuccessFragment));
    }
}
