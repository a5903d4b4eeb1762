/*
 * Exercises the cart screen against the server's default two lines through helpers from
 * CartTestBase. Apples are goods 2001, sku 20011, quantity 2. Rice is goods 2003 in shop 301,
 * quantity 1. Together they make the badge count 3 and the total 148.8. Tests change a quantity,
 * untick and delete lines, price a sale against member prices, and check out. Each result is read
 * back from recorded server calls, posted events, on-screen text and started intents.
 */
package com.cysalor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.UserDetailsInfo;
import com.cysalor.app.feature.ui.activity.shoppingcart.PayOrderActivity;
import com.cysalor.app.feature.ui.activity.shoppingcart.ShoppingCartActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.TitleView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;

/** The cart (ShoppingCartActivity's page) against the stand-in's two cart lines. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartTest extends CartTestBase {

    private ShoppingCartActivity cart;
    private RecyclerView list;
    private TextView total;

    /**
     * Caches the cart and the two views the tests read. Most tests call this first.
     */
    private void open() throws InterruptedException {
        cart = openCart();
        list = cart.findViewById(R.id.rcv_load_more_swipe);
        total = cart.findViewById(R.id.tv_total_money);
    }

    @Test
    public void showsTheLinesAndChangesAQuantity() throws Exception {
        open();
        assertTrue(shown(list).contains("红富士苹果"));
        assertTrue(shown(list).contains("东北大米"));
        // Event 1206 carries the item count: 2 apples + 1 rice = 3.
        assertEquals(3, event(1206).getData());

        row(list, "红富士苹果").findViewById(R.id.fl_add).performClick();
        waitUntil("the new quantity", () -> called("shoppingCart/setShoppingCart"));
        ShopServer.Call call = server.last("shoppingCart/setShoppingCart");
        assertEquals("2001", call.fields.get("goodsId"));
        assertEquals("20011", call.fields.get("goodsSkuId"));
        // One tap on the add button sends the new quantity, 2 + 1 = 3, with type "1".
        assertEquals("3", call.fields.get("number"));
        assertEquals("1", call.fields.get("type"));
        // The badge event must then carry 3 + 1 = 4. Other 1206 events may arrive first, so the
        // whole stream is searched.
        waitUntil("the badge count", () -> events.stream().anyMatch(e -> e.getCode() == 1206 && Integer.valueOf(4).equals(e.getData())));
    }

    @Test
    public void untickedLinesLeaveTheTotalAndTheEditModeDeletesTheTickedOnes() throws Exception {
        open();
        row(list, "红富士苹果").findViewById(R.id.anim_check_box).performClick();
        // Unticking the apples drops the total from 148.8 to 69, the rice line alone, so unticked
        // lines don't count.
        waitUntil("the total without the apples", () -> total.getText().toString().equals("总计:¥69"));

        ((TitleView) cart.findViewById(R.id.mTitleView)).getTvRight().performClick();
        TextView button = cart.findViewById(R.id.tv_calculate);
        assertEquals("删除", button.getText().toString());
        button.performClick();
        idle();
        // The load count is taken before confirming, so the wait below can detect the reload
        // caused by the delete.
        int loads = count("shoppingCart/getShoppingCartList");
        dialog(cart, "deleteSelect").findViewById(R.id.tv_right).performClick();
        waitUntil("the reload after the delete", () -> count("shoppingCart/getShoppingCartList") > loads);
        ShopServer.Call call = server.last("shoppingCart/delGoodsShoppingCart");
        // Only the rice line is still ticked, so it alone is deleted, with its shop and quantity.
        assertEquals("2003", call.fields.get("goodsId"));
        assertEquals("301", call.fields.get("shopId"));
        assertEquals("1", call.fields.get("number"));
        assertEquals("0", call.fields.get("goodsSourcesType"));
    }

    @Test
    public void aSaleTakesItsPriceOffTheMemberPrice() throws Exception {
        // Saving this user's details before the cart opens makes the cart use member prices.
        try (FileReader reader = new FileReader("stubs/shop-server/data/userRest/getBaseUserById.json")) {
            CysaLorHelper.saveUserDetailsInfo(new Gson().fromJson(reader, UserDetailsInfo.class));
        }
        // A type-1 activity in shop 301 puts goods 2003 at 60 instead of its member price of 65.
        server.answer("activity/getActivityList", "[{\"shopId\": 301, \"shopFreePrice\": 59.0, \"activityList\": [{\"activityId\": 77,"
                + " \"activityType\": 1, \"activityName\": \"限时折扣\", \"activityJson\": \"{\\\"goodsList\\\": [{\\\"goodsId\\\": 2003, \\\"price\\\": 60}]}\"}]}]");
        // Started directly rather than through open(), so the saved user and the queued answer are
        // both in place before the first load.
        cart = start(ShoppingCartActivity.class, (Bundle) null);
        // member prices: apples 2 × 36.9, rice 65 on sale at 60
        TextView total = cart.findViewById(R.id.tv_total_money);
        // 2 × 36.9 = 73.8 for the apples, plus 60 for the rice on sale, gives 133.8.
        waitUntil("the member total", () -> total.getText().toString().equals("总计:¥133.8"));
        // The sale's saving is 65 − 60 = 5.0.
        assertEquals("活动优惠：-5.0元", ((TextView) cart.findViewById(R.id.tv_coupon_price)).getText().toString());
    }

    @Test
    public void checkoutWithNothingTickedSendsNothing() throws Exception {
        open();
        // Both lines start ticked, so select-all here unticks everything.
        cart.findViewById(R.id.ll_select_all).performClick();
        idle();
        cart.findViewById(R.id.tv_calculate).performClick();
        // The pause and idle() give a checkout request time to happen before its absence is
        // asserted.
        Thread.sleep(200);
        idle();
        assertFalse(called("order/validateOrder"));
        assertTrue(shadowStartedNothing());
    }

    @Test
    public void checkoutValidatesTheTickedLinesAndOpensThePayPage() throws Exception {
        open();
        cart.findViewById(R.id.tv_calculate).performClick();
        waitUntil("the order check", () -> called("order/validateOrder"));
        ShopServer.Call call = server.last("order/validateOrder");
        // Ticked lines are joined in cart order, with quantities in the same order: apples 2, rice
        // 1.
        assertEquals("2001,2003", call.fields.get("goodsId"));
        assertEquals("2,1", call.fields.get("number"));
        waitUntil("the pay page", () -> !shadowStartedNothing());
        PayOrderActivity pay = startNext(cart, PayOrderActivity.class);
        assertEquals(3, pay.getIntent().getIntExtra("order_bean", 0));
        // The pay page receives the full 148.8 of both lines.
        assertEquals(148.8, pay.getIntent().getDoubleExtra("shopping_cart_total_price", 0), 0.001);
    }

    /**
     * Peeks without consuming the intent, so startNext can still open the pay page afterwards.
     */
    private boolean shadowStartedNothing() {
        return org.robolectric.Shadows.shadowOf(cart).peekNextStartedActivity() == null;
    }
}
