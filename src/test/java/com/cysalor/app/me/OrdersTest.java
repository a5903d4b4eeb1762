/*
 * Exercises the order screens against the server. It covers the list for one state and cancelling
 * from it through a confirmation dialog, the detail of order 9001 and paying it through WeChat,
 * and the tracking screen for a shipped order. Each test waits with until for network answers,
 * then checks both screen texts and recorded request fields. The tracking test builds its order
 * from the data file order/getOrderList.json rather than from a request.
 */
package com.cysalor.app.me;

import static com.cysalor.app.me.MeScreens.root;
import static com.cysalor.app.me.MeScreens.settle;
import static com.cysalor.app.me.MeScreens.shown;
import static com.cysalor.app.me.MeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.http.JsonUtil.GsonUtils;
import com.cysalor.app.feature.ui.activity.me.myorder.LogisticsInfoActivity;
import com.cysalor.app.feature.ui.activity.me.myorder.MyOrderActivity;
import com.cysalor.app.feature.ui.activity.me.myorder.OrderDetailActivity;
import com.cysalor.app.feature.ui.fragment.shoppingcart.PaySuccessFragment;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My orders by state, an order's details and paying it, tracking a delivery. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        MeScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        MeScreens.closeAll();
        server.close();
    }

    @Test
    public void myOrdersListsTheStateAndCancelsAnUnpaidOrder() throws Exception {
        Bundle extras = new Bundle();
        // order_page 1 is passed on as the list request's type, as checked below.
        extras.putInt("order_page", 1);
        MyOrderActivity activity = MeScreens.start(MyOrderActivity.class, extras);
        until("the order list", () -> shown(root(activity)).contains("订单号:SO20240901001"));
        ShopServer.Call list = server.last("order/getOrderList");
        assertEquals("1", list.fields.get("type"));
        assertEquals("10001", list.fields.get("userId"));
        assertTrue(shown(root(activity)).contains("待付款"));

        RecyclerView orders = activity.findViewById(R.id.rcv_load_more);
        // The first row's cancel button opens a dialog tagged cancel, which is committed only
        // after settle.
        orders.getChildAt(0).findViewById(R.id.item_cancel_group).performClick();
        settle();
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("cancel");
        // Counted before confirming, so the wait below can tell a reload apart from the first
        // load.
        long loads = server.calls().stream().filter(c -> c.path.endsWith("getOrderList")).count();
        dialog.getDialog().findViewById(R.id.tv_right).performClick();
        until("the cancel request", () -> server.last("order/setOrder") != null);
        // The first row is order 9001, and a cancel sends setOrder with type 1.
        assertEquals("9001", server.last("order/setOrder").fields.get("orderId"));
        assertEquals("1", server.last("order/setOrder").fields.get("type"));
        // the list reloads on the cancel event (336)
        until("the reload", () -> server.calls().stream().filter(c -> c.path.endsWith("getOrderList")).count() > loads);
    }

    @Test
    public void anUnpaidOrderIsShownAndPaidThroughWeChat() throws Exception {
        Bundle extras = new Bundle();
        // order_id is a long extra, and the detail request sends it back as the string 9001.
        extras.putLong("order_id", 9001L);
        extras.putBoolean("is_from_group", false);
        OrderDetailActivity activity = MeScreens.start(OrderDetailActivity.class, extras);
        until("the order", () -> shown(root(activity)).contains("SO20240901001"));
        assertEquals("9001", server.last("order/getOrderDetail").fields.get("orderId"));
        assertTrue(shown(root(activity)).contains("¥79.8"));

        // Sets the result the next WeChat pay call reports, before the click that starts it.
        IWXAPI.setNextPayResult(IWXAPI.ERR_OK);
        activity.findViewById(R.id.tv_go_to_pay).performClick();
        // Success shows as a PaySuccessFragment added to the activity, after the pay/weixin
        // request is answered.
        until("the success page", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PaySuccessFragment));
        ShopServer.Call pay = server.last("pay/weixin");
        // The amount goes out as 79.8, the same figure the screen shows after the currency sign.
        assertEquals("79.8", pay.fields.get("totalAmount"));
        assertEquals("9001", pay.fields.get("orderId"));
    }

    @Test
    public void aShippedOrderShowsItsTracking() throws Exception {
        List<MyOrderResponse> orders = GsonUtils.fromJson(MeScreens.data("order/getOrderList.json"),
                new TypeToken<List<MyOrderResponse>>() {
                }.getType());
        // The second order in the file is used. Its express company code is replaced so the
        // tracking request has a known com.
        MyOrderResponse shipped = orders.get(1);
        shipped.setExpressCompanyNo("shunfeng");
        // Two tracking entries in answer order; the check below expects them drawn in that same
        // order.
        server.answer("backOrder/kuaidi100", "{\"data\": [{\"time\": \"2024-08-26 09:30\", \"context\": \"快件已签收\"},"
                + " {\"time\": \"2024-08-25 18:00\", \"context\": \"快件已发出\"}]}");
        Bundle extras = new Bundle();
        extras.putSerializable("order_info", shipped);
        LogisticsInfoActivity activity = MeScreens.start(LogisticsInfoActivity.class, extras);
        until("the tracking", () -> shown(root(activity)).contains("快件已发出"));
        String screen = shown(root(activity));
        // The company name shown derives from the code set above, while the number comes from the
        // order itself.
        assertTrue(screen.contains("顺丰速运"));
        assertTrue(screen.contains("SF1000000001"));
        assertTrue(screen.indexOf("快件已签收") < screen.indexOf("快件已发出"));
        assertEquals("shunfeng", server.last("backOrder/kuaidi100").fields.get("com"));
        assertEquals("SF1000000001", server.last("backOrder/kuaidi100").fields.get("num"));
    }
}
