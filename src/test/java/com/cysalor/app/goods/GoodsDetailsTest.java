/*
 * Opens GoodsDetailsActivity as a signed-in user and follows one purchase against ShopServer. The
 * details request carries the goods, SKU and user ids, and a SKU picked in the spec dialog is sent
 * with the cart call. A direct order with a canned answer then leads to PayOrderActivity.
 * specDialog finds the dialog fragment under its goodsSpecDialog tag. Each step waits on the
 * server's recorded calls or on shown text before asserting.
 */
package com.cysalor.app.goods;

import static com.cysalor.app.goods.GoodsTestSupport.clickText;
import static com.cysalor.app.goods.GoodsTestSupport.findText;
import static com.cysalor.app.goods.GoodsTestSupport.signIn;
import static com.cysalor.app.goods.GoodsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.cysalor.app.feature.ui.activity.goodscategory.GoodsDetailsActivity;
import com.cysalor.app.feature.ui.activity.shoppingcart.PayOrderActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goods details page: the goods shown, a SKU picked for the cart, and buying it at once. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
    }

    @After
    public void tearDown() throws Exception {
        GoodsTestSupport.finishAll();
        server.close();
    }

    /**
     * Looks the dialog up by its tag on every call, because the dialog is opened again for the
     * second purchase. The decor view returned is the root that findText and clickText search. If
     * no fragment has the tag, the cast yields null and the next call fails the test with a
     * NullPointerException.
     */
    private static View specDialog(GoodsDetailsActivity activity) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("goodsSpecDialog");
        return dialog.getDialog().getWindow().getDecorView();
    }

    @Test
    public void showsTheGoodsAddsThePickedSkuToTheCartAndBuysItNow() throws Exception {
        // signIn runs before the screen starts, because user 10001 is expected in the very first
        // details request.
        signIn();
        // as CysaLorHelper.openGoodsDetails builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goodsId", 2001L).putExtra("goodsSkuId", 20011L);
        GoodsDetailsActivity activity = GoodsTestSupport.start(GoodsDetailsActivity.class, intent);
        View page = activity.getWindow().getDecorView();
        waitUntil(() -> findText(page, "红富士苹果") != null);
        ShopServer.Call details = server.last("classify/getGoodsDetail");
        assertEquals("2001", details.fields.get("goodsId"));
        assertEquals("20011", details.fields.get("goodsSkuId"));
        // 10001 is the user id from the saved login that signIn wrote.
        assertEquals("10001", details.fields.get("userId"));
        assertTrue(findText(page, "脆甜多汁") != null);

        clickText(page, "加入购物车");
        // Picking this spec changes the SKU from the 20011 given in the Intent to 20012, which the
        // cart call must then carry.
        clickText(specDialog(activity), "10斤");
        clickText(specDialog(activity), "加入购物车");
        waitUntil(() -> server.last("shoppingCart/setShoppingCart") != null);
        ShopServer.Call cart = server.last("shoppingCart/setShoppingCart");
        assertEquals("2001", cart.fields.get("goodsId"));
        assertEquals("20012", cart.fields.get("goodsSkuId"));
        assertEquals("1", cart.fields.get("number"));
        // Shop 301 is not passed in the Intent, so it must reach the cart call from the server's
        // answers.
        assertEquals("301", cart.fields.get("shopId"));

        // The canned order answer sets the total of 72.0 that the pay screen is expected to
        // receive.
        server.answer("order/directOrder", "{\"shopId\": 301, \"totalPrice\": 72.0, \"postPrice\": 0.0, \"orderItem\": "
                + "[{\"goodsId\": 2001, \"goodsName\": \"红富士苹果\", \"itemType\": 0, \"number\": 1, \"unitPrice\": 72.0}]}");
        // Without this pause the second tap on the button could be dropped, and no order call
        // would follow.
        Thread.sleep(1100); // the page takes one tap a second on its buttons
        clickText(page, "加入购物车");
        // Tapping the buy-now button in the same dialog sends order/directOrder instead of a cart
        // call.
        clickText(specDialog(activity), "立即购买");
        waitUntil(() -> server.last("order/directOrder") != null);
        ShopServer.Call order = server.last("order/directOrder");
        assertEquals("20012", order.fields.get("goodsSkuId"));
        assertEquals("1", order.fields.get("number"));
        // The pay screen starts only after the order answer is handled, so the test waits with
        // peek and only then takes the Intent with getNext.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getBooleanExtra("shopping_cart_is_direct_order", false));
        // The price is compared as a double with a tolerance of 0.001.
        assertEquals(72.0, pay.getDoubleExtra("shopping_cart_total_price", 0), 0.001);
    }
}
