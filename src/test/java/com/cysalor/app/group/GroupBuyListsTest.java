/*
 * Drives the daily group-buy and group-buy goods screens under Robolectric against a ShopServer
 * started fresh for each test. The tests check the form fields each list request sends and the
 * extras of the screen a tapped row starts. Each test starts screens through GroupScreens.start,
 * waits with waitUntil until the list adapter fills, lays out a row with row, and reads the
 * started intent with next. tearDown closes every started screen before closing the server, so no
 * screen outlives its server.
 */
package com.cysalor.app.group;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsActivity;
import com.cysalor.app.feature.ui.activity.goodscategory.GrouponActivity;
import com.cysalor.app.feature.ui.activity.group.DaySpellGroupActivity;
import com.cysalor.app.feature.ui.activity.home.GrouponGoodsActivity;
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
import static org.junit.Assert.assertNull;

/** The group-buy lists, of all goods or of one goods from its page; a row opens the group-buy goods page of its activity and goods. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyListsTest {
    /**
     * Started fresh per test; the assertions read last(action).fields, the form fields of the
     * latest request for that action.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void tearDown() throws Exception {
        GroupScreens.closeAll();
        server.close();
    }

    @Test
    public void dailyGroupBuyListsTheActivitiesAndOpensOne() throws Exception {
        // the home menu's "真正的拼团" entry starts it without extras
        DaySpellGroupActivity screen = GroupScreens.start(DaySpellGroupActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rcv_load_more);
        // At least two rows must be bound before row 0 is laid out. Checking the adapter for null
        // first keeps the lambda from throwing while the screen is still setting up its list.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals("1155", server.last("groupon/getGrouponGoodsList").fields.get("supplierId"));
        assertEquals("1", server.last("groupon/getGrouponGoodsList").fields.get("pageNo"));
        // Started without extras, the list request carries no goodsId, so it covers every goods.
        assertNull(server.last("groupon/getGrouponGoodsList").fields.get("goodsId"));

        View apples = row(list, 0);
        assertEquals("苹果三人团", text(apples.findViewById(R.id.tv_group_name)));
        assertEquals("¥25.90", text(apples.findViewById(R.id.tv_group_price)));
        // The open-group button, not the whole row, starts the group-buy goods page.
        click(apples.findViewById(R.id.tv_open_group));

        Intent goods = next(GrouponActivity.class);
        assertEquals(501L, goods.getLongExtra("activity_id", 0));
        assertEquals(2001L, goods.getLongExtra("goodsId", 0));

        // the goods page's group-buy row (a negative group-buy id on its SKU) lists the group-buys of that goods and SKU
        server.answer("classify/getGoodsDetail", GroupScreens.data("classify/getGoodsDetail")
                .replace("{\"goodsSkuId\": 20011, \"goodsId\": 2001,", "{\"goodsSkuId\": 20011, \"goodsId\": 2001, \"grouponActivityId\": -1,"));
        // The goods page must start after the answer is replaced, because it reads the goods
        // detail as it loads. The replace only inserts the field when the data file's text matches
        // exactly; otherwise the label never shows and the next wait fails.
        GoodsActivity page = GroupScreens.start(GoodsActivity.class, new Intent().putExtra("goodsId", 2001L).putExtra("goodsSkuId", 20011L));
        // findViewById can return null before the page inflates that label, hence the null check
        // before reading visibility.
        waitUntil(() -> page.findViewById(R.id.rtv_goods_label) != null && page.findViewById(R.id.rtv_goods_label).getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.rtv_goods_label));
        // The intent the label started is passed to start unchanged, so the list screen gets
        // exactly the extras the goods page put.
        GroupScreens.start(DaySpellGroupActivity.class, next(DaySpellGroupActivity.class));
        // This waits for a request carrying goodsId 2001, not for any request, because the first
        // list screen already left a request without goodsId.
        waitUntil(() -> "2001".equals(server.last("groupon/getGrouponGoodsList").fields.get("goodsId")));
        assertEquals("20011", server.last("groupon/getGrouponGoodsList").fields.get("goodSkuId"));
    }

    @Test
    public void groupBuyGoodsListOpensTheGroupBuyOfARow() throws Exception {
        // the home entry grid's group-buy entry
        GrouponGoodsActivity screen = GroupScreens.start(GrouponGoodsActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.rcv_load_more);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // Row 1 is the second group-buy, so the checked ids show that the tapped position, not the
        // first row, decides the activity and goods.
        View oranges = row(list, 1);
        assertEquals("脐橙两人团", text(oranges.findViewById(R.id.tv_goods_name)));
        click(oranges.findViewById(R.id.tv_reserve));

        Intent goods = next(GrouponActivity.class);
        assertEquals(502L, goods.getLongExtra("activity_id", 0));
        assertEquals(2002L, goods.getLongExtra("goodsId", 0));
    }
}
