/*
 * Drives MainActivity's home and discovery tabs and the supplier picker against a local
 * ShopServer, with a signed-in user. setUp opens MainActivity once per test and tearDown destroys
 * it along with any screen the test built. A started screen is read from the Intent that
 * waitForStart captures and is then built by hand, because Robolectric only records started
 * Intents. Tests check what is shown through root(), and check what was sent through the last
 * request for each action or through count().
 */
package com.cysalor.app.home;

import static com.cysalor.app.home.HomeTestSupport.findText;
import static com.cysalor.app.home.HomeTestSupport.signIn;
import static com.cysalor.app.home.HomeTestSupport.tapText;
import static com.cysalor.app.home.HomeTestSupport.waitForStart;
import static com.cysalor.app.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.entity.BaseBean;
import com.cysalor.app.data.entity.response.shoppingcart.SupplierAreaCompare;
import com.cysalor.app.feature.discovery.DiscoverDetailsActivity;
import com.cysalor.app.feature.ui.activity.MainActivity;
import com.cysalor.app.feature.ui.activity.home.GrouponGoodsActivity;
import com.cysalor.app.feature.ui.activity.home.SelectSupplierActivity;
import com.cysalor.app.feature.ui.activity.search.SearchActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** The home tab, choosing the supplier from its supplier box, the discovery tab and an article. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private ShopServer server;
    private ActivityController<MainActivity> main;
    /**
     * Holds MainActivity and every screen a test builds by hand, so tearDown destroys them all.
     */
    private final ArrayList<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        signIn();
        // signIn runs first so the main screen starts with a logged-in user.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        screens.add(main);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.close();
    }

    private View root() {
        return main.get().getWindow().getDecorView();
    }

    @Test
    public void theHomeTabShowsBannerEntriesAndGoodsAndOpensAnEntry() throws Exception {
        waitUntil("the home list shows", () -> findText(root(), "为你推荐") != null && findText(root(), "赣南脐橙") != null);
        assertNotNull(findText(root(), "拼团"));
        // The banner and operation-set requests both carry the current supplier id, 1155.
        assertEquals("1155", server.last("classify/getBannerList").fields.get("supplierId"));
        assertEquals("1155", server.last("classify/getOperateSet").fields.get("supplierId"));
        // The search hint is filled in from the first hot word once its request answers, so it is
        // waited for rather than read at once.
        waitUntil("the first hot word is the search hint",
                () -> "苹果".equals(((TextView) main.get().findViewById(R.id.tv_search_hint)).getText().toString()));

        tapText(root(), "拼团");
        // waitForStart skips over any other screens started on the way, so only
        // GrouponGoodsActivity matters here.
        waitForStart(GrouponGoodsActivity.class);
        main.get().findViewById(R.id.ll_search_box).performClick();
        waitForStart(SearchActivity.class);
    }

    @Test
    public void theSupplierBoxChoosesTheSupplierAndTheHomeReloads() throws Exception {
        // the region data the splash loads: 浙江 > 杭州, 宁波; the user is located in 杭州
        CysaLorHelper.saveProvinceList(new ArrayList<>(Arrays.asList(region("330000", "浙江省"))));
        // The city list is a list of lists, one inner list per province in the same order: index 0
        // (浙江省) holds 杭州市 and 宁波市.
        CysaLorHelper.saveCityList(new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList(region("330100", "杭州市"), region("330200", "宁波市"))))));
        CysaLorHelper.saveLocation("杭州");
        waitUntil("the home loads", () -> server.last("classify/getBannerList") != null);
        // The number of banner loads so far; a larger count later proves the home reloaded after
        // the supplier changed.
        int homeLoads = count("classify/getBannerList");

        main.get().findViewById(R.id.tv_supplier).performClick();
        Intent intent = waitForStart(SelectSupplierActivity.class);
        // The picker is built from the captured Intent so that it receives the extras MainActivity
        // put.
        ActivityController<SelectSupplierActivity> select = Robolectric.buildActivity(SelectSupplierActivity.class, intent).setup();
        screens.add(select);
        View selectRoot = select.get().getWindow().getDecorView();
        waitUntil("the cities show", () -> findText(selectRoot, "宁波") != null);
        // Tapping a city loads that city's suppliers.
        tapText(selectRoot, "杭州");
        // the end drawer holds the city's suppliers
        View suppliers = select.get().findViewById(R.id.rcv_supplier);
        waitUntil("the suppliers of 杭州 show", () -> findText(suppliers, "城东生活超市") != null);
        // The supplier request carries the city as 杭州, not the stored name 杭州市.
        assertEquals("杭州", server.last("supplier/getSupplierList").fields.get("city"));

        tapText(suppliers, "城东生活超市");
        // Choosing a supplier finishes the picker at once, in the same step as the tap.
        assertTrue(select.get().isFinishing());
        assertEquals(1155L, CysaLorHelper.getSupplierId());
        assertEquals("城东生活超市", CysaLorHelper.getSupplierInfo().getSupplierName());
        SupplierAreaCompare area = CysaLorHelper.getSupplierAreaCompare();
        assertEquals("330000", area.getProvince());
        assertEquals("330100", area.getCity());
        // The saved area is 330000 / 330100, which lies in the same province and city as the
        // location 杭州 saved above.
        assertTrue(area.isSameProvince() && area.isSameCity());
        waitUntil("the user joins the supplier", () -> server.last("supplier/addSupplierUser") != null);
        // The join request names the signed-in user, 10001.
        assertEquals("10001", server.last("supplier/addSupplierUser").fields.get("userId"));
        waitUntil("the home reloads and shows the supplier", () -> count("classify/getBannerList") > homeLoads
                && findText(root(), "城东生活超市") != null);
    }

    @Test
    public void theDiscoveryTabListsArticlesAndOpensOne() throws Exception {
        main.get().mMainTabLayout.setCurrentTab(2);
        // Both calls are made: one selects tab 2 and the other swaps in the discovery fragment.
        main.get().switchFragment(2, 0);
        waitUntil("the articles show", () -> findText(root(), "秋天的第一箱苹果") != null);
        // The first list request asks for page 1.
        assertEquals("1", server.last("discover/getDiscoverList").fields.get("pageNo"));

        tapText(root(), "秋天的第一箱苹果");
        Intent intent = waitForStart(DiscoverDetailsActivity.class);
        // The article's id 601 reaches the details screen through the discover_id extra; 0 is the
        // default used when the extra is absent.
        assertEquals(601L, intent.getLongExtra("discover_id", 0));
        ActivityController<DiscoverDetailsActivity> details = Robolectric.buildActivity(DiscoverDetailsActivity.class, intent).setup();
        screens.add(details);
        View detailsRoot = details.get().getWindow().getDecorView();
        // The view count is drawn from the detail answer, so its text proves that the detail has
        // loaded.
        waitUntil("the article shows", () -> findText(detailsRoot, "129次浏览") != null);
        assertNotNull(findText(detailsRoot, "今年的红富士又脆又甜，果园直发，三天到家。"));
        assertEquals("601", server.last("discover/getDiscoverDetail").fields.get("discoverId"));
    }

    private int count(String action) {
        // The leading slash in "/" + action counts only calls whose path ends with that whole
        // action, so "classify/getBannerList" does not also count a path ending in
        // "xclassify/getBannerList".
        return (int) server.calls().stream().filter(call -> call.path.endsWith("/" + action)).count();
    }

    private static BaseBean region(String id, String name) {
        BaseBean bean = new BaseBean();
        bean.setId(id);
        bean.setName(name);
        return bean;
    }
}
