/*
 * Opens FullGoodsListActivity from the cart through CysaLorHelper.openFullGoodsList and checks
 * what its action buttons send. The open helper answers the exchange-goods call with two goods and
 * starts the page with activity id 51 and an optional cart line. It waits for the list before
 * returning it. With no cart line, a good's action adds that good to the cart. With a cart line
 * that matches a listed good, that good shows ticked, and another good's action swaps the cart
 * line for the chosen one.
 */
package com.cysalor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.feature.ui.activity.shoppingcart.FullGoodsListActivity;
import com.cysalor.app.feature.ui.activity.shoppingcart.ShoppingCartActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exchange goods of a cart activity (FullGoodsListActivity, as the cart's "去凑单" row opens it). */
@RunWith(RobolectricTestRunner.class)
public class FullGoodsListTest extends CartTestBase {

    /**
     * The second good carries sku id 20011, which matches the sku of the cart line that the swap
     * test passes in.
     */
    private RecyclerView open(ShoppingCartGood inCart) throws Exception {
        server.answer("activity/getActivityExchangeGoodsList", "["
                + "{\"goodsId\": 2002, \"shopId\": 301, \"goodsName\": \"赣南脐橙\", \"goodsType\": 0, \"price\": 9.9, \"mPrice\": 19.9},"
                + "{\"goodsId\": 2001, \"shopId\": 301, \"goodsName\": \"红富士苹果\", \"goodsType\": 1, \"goodsSkuId\": 20011,"
                + " \"price\": 19.9, \"skuPrice\": 39.9}]");
        ShoppingCartActivity cart = openCart();
        // The 51 passed here must come back as the activityId field of the list request, as
        // checked below.
        CysaLorHelper.openFullGoodsList(cart, 51, 1, inCart);
        FullGoodsListActivity page = startNext(cart, FullGoodsListActivity.class);
        RecyclerView list = page.findViewById(R.id.rcv_full_goods);
        waitUntil("the exchange goods", () -> shown(list).contains("赣南脐橙"));
        assertEquals("51", server.last("activity/getActivityExchangeGoodsList").fields.get("activityId"));
        return list;
    }

    @Test
    public void anExchangeGoodIsPutInTheCart() throws Exception {
        RecyclerView list = open(null);
        // The add sends quantity 1 with goodsSourcesType 1. The test waits for the 1482 event,
        // labelled the cart reload event, before reading the call.
        row(list, "赣南脐橙").findViewById(R.id.tv_action).performClick();
        waitUntil("the cart reload event", () -> event(1482) != null);
        ShopServer.Call call = server.last("shoppingCart/setShoppingCart");
        assertEquals("2002", call.fields.get("goodsId"));
        assertEquals("301", call.fields.get("shopId"));
        assertEquals("1", call.fields.get("number"));
        assertEquals("1", call.fields.get("goodsSourcesType"));
    }

    @Test
    public void theExchangeGoodInTheCartIsShownTickedAndSwappedForTheChosenOne() throws Exception {
        // This cart line matches the listed apple good on goodsId and sku id, and that match is
        // what shows its checkbox ticked.
        ShoppingCartGood inCart = new Gson().fromJson("{\"goodsId\": 2001, \"shopId\": 301, \"goodsType\": 1,"
                + " \"sku\": [{\"goodsSkuId\": 20011}], \"number\": 1, \"goodsSourcesType\": 1}", ShoppingCartGood.class);
        RecyclerView list = open(inCart);
        assertTrue(((AnimationCheckBox) row(list, "红富士苹果").findViewById(R.id.anim_check_box)).isChecked());

        row(list, "赣南脐橙").findViewById(R.id.tv_action).performClick();
        waitUntil("the swap", () -> called("shoppingCart/exchangeGoodsShoppingCart"));
        // The swap request names the cart line by goods and sku id, and names the chosen good as
        // exchangeGoodsId with source type 1.
        ShopServer.Call call = server.last("shoppingCart/exchangeGoodsShoppingCart");
        assertEquals("2001", call.fields.get("goodsId"));
        assertEquals("20011", call.fields.get("goodsSkuId"));
        assertEquals("2002", call.fields.get("exchangeGoodsId"));
        assertEquals("1", call.fields.get("exchangeGoodsSourcesType"));
    }
}
