/*
 * Drives the shop and goods collection screens against a local ShopServer, with a user signed in
 * before each test. Each test sets the server's answer for the list action, starts the screen
 * through MeScreens, and polls with until while the answer arrives off the main thread. It then
 * checks the drawn texts and the request fields the server recorded. tearDown destroys the screens
 * before closing the server, so no screen outlives the server it talks to.
 */
package com.cysalor.app.me;

import static com.cysalor.app.me.MeScreens.root;
import static com.cysalor.app.me.MeScreens.settle;
import static com.cysalor.app.me.MeScreens.shown;
import static com.cysalor.app.me.MeScreens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.activity.SelfPickUpSiteDetailsActivity;
import com.cysalor.app.feature.ui.activity.me.ShopCollectionActivity;
import com.cysalor.app.feature.ui.activity.me.userinfo.MyCollectionActivity;
import com.cysalor.app.feature.ui.fragment.me.MyCollectionFragment;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The collected shops and the collected goods, and letting a collected goods go. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    /**
     * A fresh server for each test, started in setUp; tests set replies on it with answer and read
     * requests back with last.
     */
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
    public void theCollectedShopsAreListedAndOpenTheSite() throws Exception {
        // The answer is set before the screen starts because the list is requested during setup.
        // The check below expects strCity and strArea joined with nothing between them.
        server.answer("userEnshrine/getUserEnshrineList", "[{\"selfPurchaseResponse\": {\"selfPurchaseId\": 501, \"shopId\": 301,"
                + " \"selfSiteName\": \"文三路自提点\", \"strCity\": \"杭州市\", \"strArea\": \"西湖区\", \"isOpen\": 1}}]");
        ShopCollectionActivity activity = MeScreens.start(ShopCollectionActivity.class, null);
        until("the shops", () -> shown(root(activity)).contains("文三路自提点"));
        assertTrue(shown(root(activity)).contains("杭州市西湖区"));
        // The shop screen asks with enshrineType 2, while the goods screen in the next test asks
        // with 1. Recorded fields are compared as strings.
        assertEquals("2", server.last("userEnshrine/getUserEnshrineList").fields.get("enshrineType"));

        RecyclerView shops = activity.findViewById(R.id.rcv_load_more);
        // The first row should start the site screen with the row's selfPurchaseId, 501, as a long
        // extra, not its shopId, 301.
        shops.getChildAt(0).performClick();
        settle();
        // getNextStartedActivity takes the recorded intent off the queue, so a second call would
        // return the next one or null.
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelfPickUpSiteDetailsActivity.class.getName(), site.getComponent().getClassName());
        assertEquals(501L, site.getLongExtra("self_purchase_id", 0));
    }

    @Test
    public void aCollectedGoodsIsLetGoAfterConfirming() throws Exception {
        // The row carries goodsId 2002 and goodsSkuId 20021, the values the release request must
        // send back.
        server.answer("userEnshrine/getUserEnshrineList", "[{\"enshrineId\": 1, \"userId\": 10001, \"supplierId\": 1155, \"enshrineType\": 1,"
                + " \"shopId\": 301, \"goodsId\": 2002, \"goodsSkuId\": 20021, \"goodsName\": \"赣南脐橙\", \"price\": 29.9}]");
        MyCollectionActivity activity = MeScreens.start(MyCollectionActivity.class, null);
        until("the goods", () -> shown(root(activity)).contains("赣南脐橙"));
        assertEquals("1", server.last("userEnshrine/getUserEnshrineList").fields.get("enshrineType"));

        // The list is the activity's first fragment. onDeleteClick is called on it directly, and
        // settle lets the dialog tagged delete be committed before it is looked up.
        MyCollectionFragment collection = (MyCollectionFragment) activity.getSupportFragmentManager().getFragments().get(0);
        collection.onDeleteClick(0, 0);
        settle();
        DialogFragment dialog = (DialogFragment) collection.getFragmentManager().findFragmentByTag("delete");
        // The next list answer is set to empty before confirming, so the reload that follows the
        // release finds nothing and the empty-collection text appears.
        server.answer("userEnshrine/getUserEnshrineList", "[]");
        dialog.getDialog().findViewById(R.id.tv_left).performClick();
        until("the goods let go", () -> server.last("userEnshrine/setUserEnshrine") != null);
        ShopServer.Call call = server.last("userEnshrine/setUserEnshrine");
        // A release sends type 0 together with the goods and SKU ids taken from the row.
        assertEquals("0", call.fields.get("type"));
        assertEquals("2002", call.fields.get("goodsId"));
        assertEquals("20021", call.fields.get("goodsSkuId"));
        until("the empty collection", () -> shown(root(activity)).contains("还没有收藏的商品"));
        assertTrue(!shown(root(activity)).contains("赣南脐橙"));
    }
}
