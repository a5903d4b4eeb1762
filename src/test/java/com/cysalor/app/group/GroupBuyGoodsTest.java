/*
 * Tests the group-buy screens as a signed-in user, using the static helpers imported from
 * GroupScreens. openGoodsPage starts GrouponActivity with an activity id and a goods id, then
 * waits until the start button shows a price. From there the tests start a group, join an open one
 * through its confirm dialog, and buy directly through the spec dialog. The last test joins a
 * group from GrouponOpenListActivity.
 */
package com.cysalor.app.group;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.GrouponDetailReponse;
import com.cysalor.app.feature.ui.activity.goodscategory.GrouponActivity;
import com.cysalor.app.feature.ui.activity.group.GrouponOpenListActivity;
import com.cysalor.app.feature.ui.activity.group.JoinSpellGroupDetailsActivity;
import com.cysalor.app.feature.ui.activity.group.PayGroupOrderActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.cysalor.app.group.GroupScreens.click;
import static com.cysalor.app.group.GroupScreens.next;
import static com.cysalor.app.group.GroupScreens.row;
import static com.cysalor.app.group.GroupScreens.text;
import static com.cysalor.app.group.GroupScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The group-buy goods page: start a group, join an open one, buy directly; the list of open groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyGoodsTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        // Every test here runs signed in, so signing in is part of setUp, after the server starts.
        GroupScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        GroupScreens.closeAll();
        server.close();
    }

    /** As CysaLorHelper.openGrouponActivity opens it. */
    private GrouponActivity openGoodsPage() throws Exception {
        Intent intent = new Intent().putExtra("activity_id", 501L).putExtra("goodsId", 2001L);
        GrouponActivity page = GroupScreens.start(GrouponActivity.class, intent);
        TextView start = page.findViewById(R.id.mTvStartGroupon);
        // The start button only shows a price once the details answer is in, so the recorded
        // request is read after this wait.
        waitUntil(() -> text(start).startsWith("¥"));
        assertEquals("501", server.last("groupon/getGrouponDetail").fields.get("activityId"));
        assertEquals("2001", server.last("groupon/getGrouponDetail").fields.get("goodsId"));
        return page;
    }

    @Test
    public void startsANewGroupOrJoinsTheOpenOne() throws Exception {
        GrouponActivity page = openGoodsPage();
        // The button text is the price on one line and the start label on a second.
        assertEquals("¥29.9\n发起拼团", text(page.findViewById(R.id.mTvStartGroupon)));
        click(page.findViewById(R.id.mTvStartGroupon));
        Intent open = next(PayGroupOrderActivity.class);
        assertEquals(2001L, ((GrouponDetailReponse) open.getSerializableExtra("groupon_details")).getGoodsId());
        // A new group reads as groupon_id 0. Because 0 is also the default passed here, the check
        // passes whether the extra holds 0 or is absent.
        assertEquals(0L, open.getLongExtra("groupon_id", 0));

        RecyclerView rows = page.findViewById(R.id.rcv_load_more);
        // The open group sits at adapter row 2, and its button opens the dialog fragment tagged
        // openGrouponDetails.
        click(row(rows, 2).findViewById(R.id.mTvGoToGroupon));
        Dialog joinDialog = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("openGrouponDetails")).getDialog();
        click(joinDialog.findViewById(R.id.mTvConfirmJoin));
        Intent join = next(PayGroupOrderActivity.class);
        // 801 is the open group's id from the server data, the same id the open-groups list joins
        // in the last test.
        assertEquals(801L, join.getLongExtra("groupon_id", 0));
    }

    @Test
    public void buyingDirectlyAsksForTheSpecOfGoodsWithSpecs() throws Exception {
        GrouponActivity page = openGoodsPage();
        click(page.findViewById(R.id.mTvDirectBuy));
        // The wait is on the spec dialog fragment being added, because it appears only after the
        // goods details answer.
        waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag("goodsSpecDialog") != null);
        // The details request asks for SKU 20011, even though the Intent carried only the goods
        // id.
        assertEquals("20011", server.last("classify/getGoodsDetail").fields.get("goodsSkuId"));
        assertTrue(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("goodsSpecDialog")).getDialog().isShowing());
    }

    @Test
    public void theOpenGroupsListJoinsAGroup() throws Exception {
        // The list screen receives its goods through the groupon_details extra rather than through
        // ids.
        Intent intent = new Intent().putExtra("groupon_details", GroupScreens.grouponDetail());
        GrouponOpenListActivity list = GroupScreens.start(GrouponOpenListActivity.class, intent);
        RecyclerView groups = list.findViewById(R.id.rcv_join_groupon);
        // The wait needs both an adapter and at least one row before a row is read.
        waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() > 0);
        View group = row(groups, 0);
        assertEquals("王小虎", text(group.findViewById(R.id.tv_number_name)));
        assertEquals("仅差2人成团", text(group.findViewById(R.id.tv_groupon_count)));
        click(group.findViewById(R.id.tv_join));
        // The join tap starts JoinSpellGroupDetailsActivity with the group id passed as
        // spell_group_id.
        assertEquals(801L, next(JoinSpellGroupDetailsActivity.class).getLongExtra("spell_group_id", 0));
    }
}
