/*
 * Opens GoodsListActivity for sub-category 111 and works with its rows. It checks the paging
 * fields of the list request, that a row's cart button calls shoppingCart/setShoppingCart, and
 * that tapping a row starts GoodsActivity. open waits for a known goods name so the list has
 * loaded, and rowOf climbs from a shown text up to its rl_item row so that per-row buttons can be
 * reached. The second test skips signIn and checks that the cart button sends the user to
 * LoginRegisterActivity without any cart request.
 */
package com.cysalor.app.goods;

import static com.cysalor.app.goods.GoodsTestSupport.clickText;
import static com.cysalor.app.goods.GoodsTestSupport.findText;
import static com.cysalor.app.goods.GoodsTestSupport.signIn;
import static com.cysalor.app.goods.GoodsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsActivity;
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsListActivity;
import com.cysalor.app.feature.ui.activity.user.LoginRegisterActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The goods list of a sub-category: its goods, the cart button of a row, and a row opening the goods page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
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

    /** As the sub-category tap starts it (CategoriesTabTest checks that Intent). */
    private GoodsListActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("arg_type", 0).putExtra("arg_id", 111);
        GoodsListActivity activity = GoodsTestSupport.start(GoodsListActivity.class, intent);
        // Waiting for a known goods name ensures the first page has loaded before any row is
        // touched.
        waitUntil(() -> findText(activity.getWindow().getDecorView(), "赣南脐橙") != null);
        return activity;
    }

    /**
     * Searches only inside the rcv_load_more list, then climbs parents until it reaches the
     * rl_item row. If the text is not shown there, findText returns null and the loop fails with a
     * NullPointerException.
     */
    private static View rowOf(GoodsListActivity activity, String name) {
        View view = findText(activity.findViewById(R.id.rcv_load_more), name);
        while (view.getId() != R.id.rl_item) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void listsTheGoodsAddsOneToTheCartAndOpensAGoodsPage() throws Exception {
        signIn();
        GoodsListActivity activity = open();
        ShopServer.Call list = server.last("classify/getGoodsList");
        assertEquals("111", list.fields.get("classifyId"));
        // pageNo 1 and pageSize 20 show that the first load asks for a single page of twenty.
        assertEquals("1", list.fields.get("pageNo"));
        assertEquals("20", list.fields.get("pageSize"));

        // The button is looked up inside the row, because every row has its own view with the same
        // id.
        rowOf(activity, "赣南脐橙").findViewById(R.id.iv_category_add_cart).performClick();
        waitUntil(() -> server.last("shoppingCart/setShoppingCart") != null);
        ShopServer.Call cart = server.last("shoppingCart/setShoppingCart");
        assertEquals("2002", cart.fields.get("goodsId"));
        assertEquals("301", cart.fields.get("shopId"));
        assertEquals("1", cart.fields.get("number"));
        // 10001 is the user that signIn stored at the start of the test.
        assertEquals("10001", cart.fields.get("userId"));

        clickText(rowOf(activity, "东北大米"), "东北大米");
        // Goods 2003 belongs to this row in the server's data, and the row opens GoodsActivity
        // rather than GoodsDetailsActivity.
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(2003L, goods.getLongExtra("goodsId", 0));
    }

    @Test
    public void theCartButtonAsksASignedOutUserToSignInFirst() throws Exception {
        GoodsListActivity activity = open();
        rowOf(activity, "赣南脐橙").findViewById(R.id.iv_category_add_cart).performClick();
        // The login screen is read from the application's record of started activities, not from
        // the list screen's.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        // The pause gives a stray cart request time to reach the server before the test checks
        // that none arrived.
        Thread.sleep(300);
        assertNull(server.last("shoppingCart/setShoppingCart"));
    }
}
