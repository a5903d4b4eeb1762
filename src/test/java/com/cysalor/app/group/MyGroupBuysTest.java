/*
 * Signs in as user 10001, opens my group-buys, and follows one group order through its order
 * details and its group details, checking request fields along the way. The list lives in a
 * fragment nested two fragment managers deep, which allTab finds. Screens started along the way
 * are closed through GroupScreens.closeAll before the server stops.
 */
package com.cysalor.app.group;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.group.GrouponOrderDetailsActivity;
import com.cysalor.app.feature.ui.activity.group.MySpellGroupActivity;
import com.cysalor.app.feature.ui.activity.group.SpellGroupDetailsActivity;
import com.cysalor.app.feature.ui.fragment.group.AllGroupFragment;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.cysalor.app.group.GroupScreens.click;
import static com.cysalor.app.group.GroupScreens.next;
import static com.cysalor.app.group.GroupScreens.row;
import static com.cysalor.app.group.GroupScreens.text;
import static com.cysalor.app.group.GroupScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My group-buys by state; a group order's details and its group's details. */
@RunWith(RobolectricTestRunner.class)
public class MyGroupBuysTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        // Runs before each test, so every screen starts signed in.
        GroupScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        GroupScreens.closeAll();
        server.close();
    }

    @Test
    public void listsMyGroupBuysAndOpensAnOrderAndItsGroup() throws Exception {
        MySpellGroupActivity screen = GroupScreens.start(MySpellGroupActivity.class, new Intent());
        // This waits for the request first, because the tab's list may not have an adapter yet.
        waitUntil(() -> server.last("groupon/getUserGrouponList") != null);
        // the first tab lists every state: no status filter
        assertNull(server.last("groupon/getUserGrouponList").fields.get("statusCode"));
        assertEquals("1155", server.last("groupon/getUserGrouponList").fields.get("supplierId"));
        RecyclerView list = allTab(screen).getView().findViewById(R.id.rcv_load_more);
        // The rows appear only after the reply is handled, which is later than the request was
        // recorded.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        View group = row(list, 0);
        assertEquals("待成团", text(group.findViewById(R.id.item_order_state)));
        assertEquals("订单号:GO20240901002", text(group.findViewById(R.id.item_order_no)));

        // This button fetches the group's open detail by order number before it starts the order
        // details screen. The test therefore waits with peek, which leaves the intent queued for
        // next.
        click(group.findViewById(R.id.btn_group_retry));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("GO20240901002", server.last("groupon/getGrouponOpenDetail").fields.get("orderNo"));
        // The order screen is launched with the exact intent the button started.
        GrouponOrderDetailsActivity order = GroupScreens.start(GrouponOrderDetailsActivity.class, next(GrouponOrderDetailsActivity.class));
        assertEquals("待成团", text(order.findViewById(R.id.tv_order_status)));
        assertEquals("还差2人成团", text(order.findViewById(R.id.mTvGrouponNum)));

        // The group-mark image on the same row opens the group details, with the group id 801 and
        // the order id 9102 as extras.
        click(group.findViewById(R.id.image_group_mark));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent groupIntent = next(SpellGroupDetailsActivity.class);
        assertEquals(801L, groupIntent.getLongExtra("spell_group_id", 0));
        assertEquals(9102L, groupIntent.getLongExtra("order_id", 0));
        SpellGroupDetailsActivity details = GroupScreens.start(SpellGroupDetailsActivity.class, groupIntent);
        // The tips text stays empty until the group detail has loaded, so a non-empty tip means
        // the reply was bound.
        waitUntil(() -> text(details.findViewById(R.id.tv_tips)).length() > 0);
        assertEquals("拼团中", text(details.findViewById(R.id.tv_tips)));
    }

    /**
     * The activity's own fragments host the tabs in their child managers, so the search goes two
     * levels deep. The first AllGroupFragment found is returned, and the test fails when there is
     * none.
     */
    private static Fragment allTab(MySpellGroupActivity screen) {
        for (Fragment tabs : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
                if (tab instanceof AllGroupFragment) return tab;
            }
        }
        throw new AssertionError("no all tab");
    }
}
