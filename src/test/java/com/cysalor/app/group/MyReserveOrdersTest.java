/*
 * Signs in and opens my reserve orders without extras. It checks the order-list request and the
 * unpaid tab's first row, then opens a reserve order's details by order id and waits for its order
 * number to show. GroupScreens tracks the screens, and tearDown closes them before the server.
 */
package com.cysalor.app.group;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.reserve.MyReserveActivity;
import com.cysalor.app.feature.reserve.ReserveOrderDetailsActivity;
import com.cysalor.app.feature.reserve.WaitToPayReserveFragment;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cysalor.app.group.GroupScreens.row;
import static com.cysalor.app.group.GroupScreens.text;
import static com.cysalor.app.group.GroupScreens.waitUntil;
import static org.junit.Assert.assertEquals;

/** My reserve orders by state, and a reserve order's details. */
@RunWith(RobolectricTestRunner.class)
public class MyReserveOrdersTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        GroupScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        GroupScreens.closeAll();
        server.close();
    }

    @Test
    public void listsTheUnpaidReserveOrdersAndShowsOneOrder() throws Exception {
        // the me tab's 我的预定 row starts it without extras
        MyReserveActivity screen = GroupScreens.start(MyReserveActivity.class, new Intent());
        waitUntil(() -> server.last("order/getOrderList") != null);
        // The list request sends type 6 and the signed-in user's id 10001.
        assertEquals("6", server.last("order/getOrderList").fields.get("type"));
        assertEquals("10001", server.last("order/getOrderList").fields.get("userId"));
        // The unpaid tab is a direct fragment of the activity, unlike the nested tabs of my
        // group-buys.
        RecyclerView list = unpaidTab(screen).getView().findViewById(R.id.rcv_load_more);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("订单号:SO20240901001", text(row(list, 0).findViewById(R.id.item_order_no)));

        // as CysaLorHelper.openReserveOrderDetails opens it after a reserve order is paid
        ReserveOrderDetailsActivity details = GroupScreens.start(ReserveOrderDetailsActivity.class,
                new Intent().putExtra("order_id", 9001L));
        SuperTextView orderNo = details.findViewById(R.id.mStvOrderNo);
        // SuperTextView holds its right-hand text apart from any getText, so getRightString is
        // read. Waiting on the shown text, not on the request, also covers binding the reply.
        waitUntil(() -> "SO20240901001".equals(orderNo.getRightString()));
        assertEquals("9001", server.last("order/getOrderDetail").fields.get("orderId"));
    }

    /**
     * Returns the first WaitToPayReserveFragment among the activity's fragments, and fails the
     * test when none is attached.
     */
    private static Fragment unpaidTab(MyReserveActivity screen) {
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof WaitToPayReserveFragment) return tab;
        }
        throw new AssertionError("no unpaid tab");
    }
}
