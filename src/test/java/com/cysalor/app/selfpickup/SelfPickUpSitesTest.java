/*
 * Covers the sites list and the site search, using the ShopServer and the position and city that
 * startSignedIn saves. The list test reads the nearby tab's request and rows, switches to the
 * recommended tab and back, then opens a row. The search test types a key, checks the request and
 * the history CysaLorHelper keeps, then opens a fresh search page to show and clear that history.
 * Every screen starts through SelfPickUpTesting.start so that tearDown can destroy it. No display
 * qualifier is set here, so Robolectric's default screen is used.
 */
package com.cysalor.app.selfpickup;

import static com.cysalor.app.selfpickup.SelfPickUpTesting.shownViews;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.destroyStarted;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.start;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.startSignedIn;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.viewWithText;
import static com.cysalor.app.selfpickup.SelfPickUpTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.activity.SelfPickUpSiteActivity;
import com.cysalor.app.feature.selfpickup.activity.SelfPickUpSiteDetailsActivity;
import com.cysalor.app.feature.selfpickup.activity.SelfPickUpSiteSearchActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.TitleView;
import com.taldavio.tablayout.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The nearby and recommended pick-up sites around the saved position, and the site search with its history. */
@RunWith(RobolectricTestRunner.class)
public class SelfPickUpSitesTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        destroyStarted();
        server.close();
    }

    @Test
    public void listsTheSitesNearbyAndRecommendedAndOpensOne() throws Exception {
        // Started with a null intent; the list needs no extras.
        Activity activity = start(SelfPickUpSiteActivity.class, null);
        View root = activity.getWindow().getDecorView();
        waitUntil("the nearby sites", () -> viewWithText(root, "文化广场自提点") != null);

        // The request carries supplier 1155, the saved 30.29 and 120.17 as strings, and page 1.
        // isHot is absent on the nearby tab.
        ShopServer.Call nearby = server.last("selfPurchase/getSelfPurchaseList");
        assertEquals("1155", nearby.fields.get("supplierId"));
        assertEquals("30.29", nearby.fields.get("latitude"));
        assertEquals("120.17", nearby.fields.get("longitude"));
        assertEquals("1", nearby.fields.get("pageNo"));
        assertEquals(null, nearby.fields.get("isHot"));
        // the title names the saved city; distances in metres below 1 km, else in km
        assertEquals("本地生活·杭州", ((TitleView) activity.findViewById(R.id.mTitleView)).getCenterString());
        // 850 metres stays in metres with one decimal; the farther site is shown in km.
        assertNotNull(viewWithText(root, "850.0m"));
        assertNotNull(viewWithText(root, "2.4km"));
        assertNotNull(viewWithText(root, "杭州市下城区"));

        ((SlidingTabLayout) activity.findViewById(R.id.sliding_tab)).getTitleView(1).performClick();
        // The recommended tab asks again with isHot 1; only the request is checked, not the rows
        // it returns.
        waitUntil("the recommended sites' request", () -> "1".equals(server.last("selfPurchase/getSelfPurchaseList").fields.get("isHot")));

        ((SlidingTabLayout) activity.findViewById(R.id.sliding_tab)).getTitleView(0).performClick();
        ((ViewGroup) shownViews(root, R.id.rcv_load_more).get(0)).getChildAt(0).performClick();
        // Back on tab 0, the first row of the list opens site 801, passed as a long extra.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelfPickUpSiteDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(801L, opened.getLongExtra("self_purchase_id", 0));
    }

    @Test
    public void searchesSitesByNameAndKeepsTheHistory() throws Exception {
        Activity sites = start(SelfPickUpSiteActivity.class, null);
        ((TitleView) sites.findViewById(R.id.mTitleView)).getIvRight().performClick();
        // The title's right icon opens the search screen, and its intent is started by hand.
        Intent searchIntent = shadowOf(sites).getNextStartedActivity();
        assertEquals(SelfPickUpSiteSearchActivity.class.getName(), searchIntent.getComponent().getClassName());

        Activity search = start(SelfPickUpSiteSearchActivity.class, searchIntent);
        View root = search.getWindow().getDecorView();
        ((EditText) search.findViewById(R.id.et_search)).setText("文化");
        search.findViewById(R.id.tv_search).performClick();
        waitUntil("the found sites", () -> viewWithText(root, "文化广场自提点") != null);

        // The key is sent as selfSiteName with type 1 and saved as the only history entry.
        ShopServer.Call call = server.last("selfPurchase/getSelfPurchaseList");
        assertEquals("文化", call.fields.get("selfSiteName"));
        assertEquals("1", call.fields.get("type"));
        assertEquals(Collections.singletonList("文化"), CysaLorHelper.getSelfSiteSearchHistory());

        // an empty key searches nothing
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        search.findViewById(R.id.tv_search).performClick();
        // Because the same call object is still the latest, no list request was made for the blank
        // key.
        assertEquals(call, server.last("selfPurchase/getSelfPurchaseList"));

        // a new visit shows the history; clearing it forgets it
        Activity again = start(SelfPickUpSiteSearchActivity.class, null);
        // A new page started without an intent shows the stored key in its first history row.
        assertEquals("文化", ((TextView) shownViews(again.getWindow().getDecorView(), R.id.tv_history).get(0)).getText().toString());
        again.findViewById(R.id.tv_clear_history).performClick();
        // After clearing, the history block is GONE and the helper returns null rather than an
        // empty list.
        assertEquals(View.GONE, again.findViewById(R.id.ll_history).getVisibility());
        assertEquals(null, CysaLorHelper.getSelfSiteSearchHistory());
    }
}
