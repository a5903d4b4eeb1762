/*
 * Opens four screens reached from home under Robolectric, with the extras CysaLorHelper passes
 * them, and checks the list request, the title and what a tap starts. Unlike the group tests, this
 * class tracks its own controllers in screens and destroys them in tearDown before the server
 * closes. It finds views by their text through HomeTestSupport. The cart test signs out partway
 * through, so it checks both the sign-in redirect and the signed-in cart request.
 */
package com.cysalor.app.home;

import static com.cysalor.app.home.HomeTestSupport.findText;
import static com.cysalor.app.home.HomeTestSupport.signIn;
import static com.cysalor.app.home.HomeTestSupport.tapText;
import static com.cysalor.app.home.HomeTestSupport.waitForStart;
import static com.cysalor.app.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsActivity;
import com.cysalor.app.feature.ui.activity.goodscategory.GrouponActivity;
import com.cysalor.app.feature.ui.activity.home.AdSpecialActivity;
import com.cysalor.app.feature.ui.activity.home.GoodsClassifyListActivity;
import com.cysalor.app.feature.ui.activity.home.GrouponGoodsActivity;
import com.cysalor.app.feature.ui.activity.home.SpecialActivityDetailsActivity;
import com.cysalor.app.feature.ui.activity.user.LoginRegisterActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.LogicCodeBlock;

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

/** A custom category's goods, a special activity, an ad special, the group-buy goods list. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    private ShopServer server;
    /**
     * JUnit makes a new instance for every test, so this list starts empty each time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        // Every test starts signed in; the cart test clears and restores the login itself.
        signIn();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        server.close();
    }

    /** Opens the screen with the extras its caller in CysaLorHelper puts. */
    private View open(Class<? extends Activity> screen, Bundle extras) {
        // The extras are copied into the intent, so the screen reads them as its caller's intent
        // would give them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        // The decor view is returned so that text searches cover the whole window.
        return controller.get().getWindow().getDecorView();
    }

    @Test
    public void aCustomCategoryListsItsGoodsAndAddsOneToTheCart() throws Exception {
        Bundle extras = new Bundle();
        extras.putLong("activity_id", 111L);
        extras.putString("activity_title", "当季水果");
        View root = open(GoodsClassifyListActivity.class, extras);
        waitUntil("the goods show", () -> findText(root, "东北大米") != null);
        // The activity id extra 111 is sent as customClassifyId.
        assertEquals("111", server.last("classify/getGoodsList").fields.get("customClassifyId"));
        assertEquals("当季水果", ((com.cysalor.app.view.widgets.TitleView) root.findViewById(R.id.mTitleView)).getCenterString());

        // Climbs from the name's text view through its parents until one holds a cart icon, which
        // is that goods' row.
        View row = (View) findText(root, "赣南脐橙").getParent();
        while (row.findViewById(R.id.iv_add_cart) == null) {
            row = (View) row.getParent();
        }
        // signed out, the cart icon asks for a sign-in first
        CysaLorHelper.clearUserLoginInfo();
        row.findViewById(R.id.iv_add_cart).performClick();
        // The sign-in screen gets the AddToCart logic code, and no cart request was sent.
        assertEquals(LogicCodeBlock.LogicState.AddToCart.value, waitForStart(LoginRegisterActivity.class).getIntExtra("logic_code", 0));
        assertNull(server.last("shoppingCart/setShoppingCart"));
        signIn();
        row.findViewById(R.id.iv_add_cart).performClick();
        waitUntil("the goods go into the cart", () -> server.last("shoppingCart/setShoppingCart") != null);
        assertEquals("2002", server.last("shoppingCart/setShoppingCart").fields.get("goodsId"));
        // One tap adds one piece of goods 2002.
        assertEquals("1", server.last("shoppingCart/setShoppingCart").fields.get("number"));

        // Tapping a goods name opens its goods page with its goodsId.
        tapText(root, "红富士苹果");
        assertEquals(2001L, waitForStart(GoodsActivity.class).getLongExtra("goodsId", 0));
    }

    @Test
    public void aSpecialActivityShowsItsPagesAndGoods() throws Exception {
        Bundle extras = new Bundle();
        extras.putLong("activity_id", 701L);
        View root = open(SpecialActivityDetailsActivity.class, extras);
        waitUntil("the activity's goods show", () -> findText(root, "红富士苹果") != null && findText(root, "满99减10") != null);
        assertEquals("701", server.last("activity/getActivityDetail").fields.get("activityId"));
        assertEquals("水果狂欢节", ((com.cysalor.app.view.widgets.TitleView) root.findViewById(R.id.mTitleView)).getCenterString());

        // the page's goods zone opens the goods it covers
        ViewGroup page = root.findViewById(R.id.rl_content);
        // The content layout's last child is the goods zone over the page, and it opens goods
        // 2002.
        page.getChildAt(page.getChildCount() - 1).performClick();
        assertEquals(2002L, waitForStart(GoodsActivity.class).getLongExtra("goodsId", 0));
    }

    @Test
    public void anAdSpecialShowsItsPageWhoseZoneOpensTheGoods() throws Exception {
        Bundle extras = new Bundle();
        extras.putLong("ad_id", 901L);
        extras.putString("ad_name", "秋季水果节");
        View root = open(AdSpecialActivity.class, extras);
        // rl_content may not exist yet, hence the null check. The page must have two children, and
        // the second is the zone clicked below.
        waitUntil("the ad's page shows", () -> root.findViewById(R.id.rl_content) != null
                && ((ViewGroup) root.findViewById(R.id.rl_content)).getChildCount() == 2);
        assertEquals("901", server.last("supplier/getMallSaleAdById").fields.get("adId"));

        ViewGroup page = root.findViewById(R.id.rl_content);
        // The zone opens the goods page with both the goods id and the SKU id.
        page.getChildAt(1).performClick();
        Intent goods = waitForStart(GoodsActivity.class);
        assertEquals(2001L, goods.getLongExtra("goodsId", 0));
        assertEquals(20011L, goods.getLongExtra("goodsSkuId", 0));
    }

    @Test
    public void theGroupBuyListOpensAGroupBuy() throws Exception {
        View root = open(GrouponGoodsActivity.class, new Bundle());
        // Waiting for both the name and the sales label makes sure the row is fully bound before
        // it is tapped.
        waitUntil("the group-buys show", () -> findText(root, "苹果三人团") != null && findText(root, "已拼36件") != null);
        assertEquals("1", server.last("groupon/getGrouponGoodsList").fields.get("pageNo"));

        // Tapping the button text opens the group-buy whose activity and goods ids are checked
        // below.
        tapText(root, "去拼团");
        Intent groupon = waitForStart(GrouponActivity.class);
        assertEquals(501L, groupon.getLongExtra("activity_id", 0));
        assertEquals(2001L, groupon.getLongExtra("goodsId", 0));
    }
}
