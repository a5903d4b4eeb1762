/*
 * Exercises one pick-up site page and one of its goods against the recorded ShopServer. openSite
 * starts the site page with the extras the app passes and waits until both the goods and the cart
 * total have loaded; the other pick-up test classes reuse it as their entry point. The tests tap
 * add buttons, the cart dialog, collect and share, then read back the fields of the recorded
 * requests. countCalls counts every call to an action, so a wait can tell a reload apart from the
 * first load. setUp saves invite code INV7 before any page opens, because the share scene is built
 * from it.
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

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.activity.SelfGoodsDetailsActivity;
import com.cysalor.app.feature.selfpickup.activity.SelfPickUpSiteDetailsActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.TitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** One pick-up site (its goods, its cart, collecting and sharing it) and one good of it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SelfPickUpSiteDetailsTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = startSignedIn();
        // Saved before any screen starts; the share check below expects the scene to end with
        // INV7.
        CysaLorHelper.saveInviteCode("INV7");
    }

    @After
    public void tearDown() throws Exception {
        destroyStarted();
        server.close();
    }

    /** As CysaLorHelper.openSelfPurchaseDetails starts the site page. */
    static AppCompatActivity openSite() throws InterruptedException {
        // Site 801 is passed as a long and the type 0 as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelfPickUpSiteDetailsActivity.class)
                .putExtra("self_purchase_id", 801L).putExtra("self_purchase_type", 0);
        AppCompatActivity activity = start(SelfPickUpSiteDetailsActivity.class, intent);
        TextView price = activity.findViewById(R.id.tv_price);
        // Waits on both the good's name and the price, because they come from separate requests
        // (the site detail and the cart list); either one alone could appear before the other.
        waitUntil("the site with its cart", () -> viewWithText(activity.getWindow().getDecorView(), "红富士苹果") != null
                && "¥59.8".equals(price.getText().toString()));
        return activity;
    }

    @Test
    public void showsTheSiteItsGoodsAndCartAndCollectsAndSharesIt() throws Exception {
        AppCompatActivity activity = openSite();
        View root = activity.getWindow().getDecorView();
        assertEquals("文化广场自提点", ((TitleView) activity.findViewById(R.id.mTitleView)).getCenterString());
        assertNotNull(viewWithText(root, "东北大米"));
        // The badge shows the count of 2 held by the cart list.
        assertEquals("2", ((TextView) activity.findViewById(R.id.iv_cart_num)).getText().toString());
        assertEquals("801", server.last("selfPurchase/getSelfPurchaseDetail").fields.get("selfPurchaseId"));
        assertEquals("10001", server.last("selfPurchase/getSelfPurchaseDetail").fields.get("userId"));
        assertEquals("801", server.last("shoppingCart/getSelfPurchaseShoppingCartList").fields.get("selfPurchaseId"));

        // The count is taken before the click, so the wait below passes only on a cart load
        // triggered by the add, not on the one openSite already waited for.
        int cartLoads = countCalls("shoppingCart/getSelfPurchaseShoppingCartList");
        // The first shown add button belongs to good 2001 in SKU 20011, and it sends a count of 1.
        shownViews(root, R.id.iv_add).get(0).performClick();
        waitUntil("the cart reloaded after the add", () -> countCalls("shoppingCart/getSelfPurchaseShoppingCartList") > cartLoads);
        ShopServer.Call add = server.last("shoppingCart/setSelfPurchaseShoppingCart");
        assertEquals("801", add.fields.get("selfPurchaseId"));
        assertEquals("2001", add.fields.get("goodsId"));
        assertEquals("20011", add.fields.get("goodsSkuId"));
        assertEquals("1", add.fields.get("number"));

        // the site cart: one more apple there, and the site page reloads its cart
        activity.findViewById(R.id.iv_cart).performClick();
        // The site content is the activity's first fragment. The cart dialog is one of its child
        // fragments under the tag SelfPurCartDialog, so it is looked up through the child manager.
        Fragment site = activity.getSupportFragmentManager().getFragments().get(0);
        // Waits until the dialog exists and its goods price reads 59.8, the cart total without the
        // ¥ sign.
        waitUntil("the site cart", () -> site.getChildFragmentManager().findFragmentByTag("SelfPurCartDialog") != null
                && "59.8".equals(((TextView) site.getChildFragmentManager().findFragmentByTag("SelfPurCartDialog").getView()
                .findViewById(R.id.tv_goods_price)).getText().toString()));
        int loadsBefore = countCalls("shoppingCart/getSelfPurchaseShoppingCartList");
        // The dialog's add sends number 3 with type 1, where the page's own add button sent number
        // 1.
        site.getChildFragmentManager().findFragmentByTag("SelfPurCartDialog").getView().findViewById(R.id.ll_add).performClick();
        waitUntil("the site page's cart reloaded", () -> countCalls("shoppingCart/getSelfPurchaseShoppingCartList") > loadsBefore);
        assertEquals("3", server.last("shoppingCart/setSelfPurchaseShoppingCart").fields.get("number"));
        assertEquals("1", server.last("shoppingCart/setSelfPurchaseShoppingCart").fields.get("type"));

        // The collect request sends type 1, enshrineType 2, shop 301, the site id 801 in goodsId
        // and the user; once it succeeds the label reads 已收藏.
        viewWithText(root, "收藏").performClick();
        waitUntil("the site collected", () -> viewWithText(root, "已收藏") != null);
        ShopServer.Call collect = server.last("userEnshrine/setUserEnshrine");
        assertEquals("1", collect.fields.get("type"));
        assertEquals("2", collect.fields.get("enshrineType"));
        assertEquals("301", collect.fields.get("shopId"));
        assertEquals("801", collect.fields.get("goodsId"));
        assertEquals("10001", collect.fields.get("userId"));

        ((TitleView) activity.findViewById(R.id.mTitleView)).getIvRight().performClick();
        waitUntil("the share poster", () -> activity.getSupportFragmentManager().findFragmentByTag("share_dialog") != null);
        assertEquals("wxa-token-1", server.last("userRest/getWXACodeUnlimit").fields.get("accessToken"));
        // The scene joins the site id, 1 and the saved invite code with hyphens.
        assertEquals("801-1-INV7", server.last("userRest/getWXACodeUnlimit").fields.get("scene"));
    }

    @Test
    public void opensAGoodOfTheSiteAndAddsItToTheSiteCart() throws Exception {
        AppCompatActivity site = openSite();
        // The first shown ll_info row is good 2001, and tapping it starts the goods page for that
        // good.
        shownViews(site.getWindow().getDecorView(), R.id.ll_info).get(0).performClick();
        Intent intent = shadowOf(site).getNextStartedActivity();
        assertEquals(SelfGoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());

        AppCompatActivity goods = start(SelfGoodsDetailsActivity.class, intent);
        View root = goods.getWindow().getDecorView();
        TextView price = goods.findViewById(R.id.tv_price);
        // Waits on both the name and the site cart price, for the same reason as openSite.
        waitUntil("the good with the site cart", () -> viewWithText(root, "红富士苹果") != null
                && "¥59.8".equals(price.getText().toString()));
        // The good's files are requested with the good, its SKU and the site together.
        ShopServer.Call files = server.last("selfPurchase/getGoodsFileDetail");
        assertEquals("2001", files.fields.get("goodsId"));
        assertEquals("20011", files.fields.get("goodsSkuId"));
        assertEquals("801", files.fields.get("selfPurchaseId"));

        shownViews(root, R.id.iv_add).get(0).performClick();
        // No add request was made earlier on this server, so any recorded one comes from this tap.
        waitUntil("the add request", () -> server.last("shoppingCart/setSelfPurchaseShoppingCart") != null);
        assertEquals("2001", server.last("shoppingCart/setSelfPurchaseShoppingCart").fields.get("goodsId"));
        assertEquals("801", server.last("shoppingCart/setSelfPurchaseShoppingCart").fields.get("selfPurchaseId"));
    }

    /**
     * Counts recorded calls whose path ends in a slash plus the action, so a different action that
     * merely ends with the same text does not match. Returns 0 when there are none.
     */
    private int countCalls(String action) {
        int n = 0;
        for (ShopServer.Call call : server.calls()) {
            if (call.path.endsWith("/" + action)) {
                n++;
            }
        }
        return n;
    }
}
