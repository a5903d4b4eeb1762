/*
 * Drives the coupon screens against the shared fake shop server and checks the form fields of each
 * request they send. The first test follows one coupon from the list to the goods it applies to,
 * then on to the cart request and the goods details screen. The second test takes a coupon in the
 * centre, then posts an event on the default EventBus and waits for a fresh list request.
 */
package com.cysalor.app.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.goodscategory.GoodsDetailsActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.CouponActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.SeeAvalibleGoodsActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.TakeCouponCenterActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.taldavio.utils.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

/** My coupons by state, the goods a coupon applies to, and taking coupons in the coupon centre. */
public class CouponTest extends AccountTestBase {

    @Test
    public void listsMyCouponsByStateAndOpensTheGoodsACouponAppliesTo() throws Exception {
        CouponActivity coupons = start(CouponActivity.class, null);
        // The first page asks for type 1. Switching the pager to page 1 must send a second request
        // with type 2.
        assertEquals("1", waitForCall("coupons/getMyCouponsList").fields.get("type"));
        View page = coupons.getWindow().getDecorView();
        waitForText(page, "订单满50.0元可用");
        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Only the latest recorded getMyCouponsList call is read, so the poll passes only once the
        // page change has sent its own request.
        waitUntil("used coupons asked", () -> "2".equals(server.last("coupons/getMyCouponsList").fields.get("type")));

        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(0);
        // idle lets the pager settle back on page 0 before the button text is searched, so the tap
        // lands on a shown row.
        idle();
        tapText(page, "查看可用商品");
        Intent goodsIntent = waitForStart(SeeAvalibleGoodsActivity.class);
        // Coupon id 601 comes from the canned coupon list. The default 0 makes the assert fail if
        // the extra is missing.
        assertEquals(601L, goodsIntent.getLongExtra("couponsId", 0));

        // The captured intent is replayed into the goods screen, so it starts with the same
        // couponsId and must echo it as "601".
        SeeAvalibleGoodsActivity goods = start(SeeAvalibleGoodsActivity.class, goodsIntent);
        assertEquals("601", waitForCall("coupons/getCouponsGoodsList").fields.get("couponsId"));
        waitForText(goods.getWindow().getDecorView(), "红富士苹果");
        // Adding the first row sends setShoppingCart with that goods' id 2001, SKU 20011 and
        // number 1.
        goods.findViewById(R.id.iv_add).performClick();
        ShopServer.Call cart = waitForCall("shoppingCart/setShoppingCart");
        assertEquals("2001", cart.fields.get("goodsId"));
        assertEquals("20011", cart.fields.get("goodsSkuId"));
        assertEquals("1", cart.fields.get("number"));
        tapText(goods.getWindow().getDecorView(), "红富士苹果");
        assertEquals(2001L, waitForStart(GoodsDetailsActivity.class).getLongExtra("goodsId", 0));
    }

    @Test
    public void takesACouponInTheCouponCentreAndReloadsWhenOneIsTakenElsewhere() throws Exception {
        TakeCouponCenterActivity centre = start(TakeCouponCenterActivity.class, null);
        ShopServer.Call list = waitForCall("coupons/getCouponsList");
        assertEquals("0", list.fields.get("shopId"));
        assertEquals("1155", list.fields.get("supplierId"));
        View page = centre.getWindow().getDecorView();
        waitForText(page, "满100.0元可用");
        tapText(page, "领取");
        assertEquals("602", waitForCall("coupons/receiveCoupons").fields.get("couponsId"));
        waitUntil("taken: the button goes", () -> centre.findViewById(R.id.rt_take).getVisibility() == View.GONE);

        // The count is taken before posting, so the poll below passes only on a request sent after
        // the event and not on the first load.
        int asked = countCalls("coupons/getCouponsList");
        // An EventMessage with code 1434 on the default bus must make the open centre ask for the
        // coupon list again.
        EventBus.getDefault().post(new EventMessage<>(1434));
        waitUntil("coupons reloaded", () -> countCalls("coupons/getCouponsList") > asked);
    }

    /**
     * Counts recorded calls whose path ends in "/" plus the action, and returns 0 when none match.
     * The slash keeps a longer action name that merely ends the same way from being counted.
     */
    private int countCalls(String action) {
        int count = 0;
        for (ShopServer.Call call : server.calls()) {
            if (call.path.endsWith("/" + action)) {
                count++;
            }
        }
        return count;
    }
}
