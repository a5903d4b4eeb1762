/*
 * Drives the pay page's coupon picker end to end and checks how CardDialog splits an order price
 * across several cards. The first test answers the usable-coupon call, opens SelectCouponActivity
 * from the pay page's coupon row, and checks what that request carried. It then picks the coupon
 * and reads the discounted total back on the pay page. The second test gives CardDialog parsed
 * card JSON and a price through its arguments Bundle, ticks every row, and inspects what the
 * confirm listener receives.
 */
package com.cysalor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.Coupon.CanUseCard;
import com.cysalor.app.feature.ui.activity.shoppingcart.PayOrderActivity;
import com.cysalor.app.feature.ui.activity.shoppingcart.SelectCouponActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.view.dialog.CardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Choosing a coupon for the order (SelectCouponActivity), and how cards share an order's price. */
@RunWith(RobolectricTestRunner.class)
public class CouponAndCardTest extends CartTestBase {

    @Test
    public void aCouponChosenForTheOrderComesOffItsTotal() throws Exception {
        // The only coupon answered has a value of 5.0 and a price limit of 50.0, so it applies to
        // the 148.8 order the pay page opens with.
        server.answer("coupons/getMyCanUseCouponsList", "[{\"couponsItemId\": 6011, \"couponsName\": \"满50减5\", "
                + "\"couponsType\": 0, \"couponsVal\": 5.0, \"couponsLimit\": 0, \"couponsLimitPrice\": 50.0, "
                + "\"beginDay\": 1725120000000, \"endDay\": 1727712000000}]");
        PayOrderActivity pay = openPayPage();
        ((SuperTextView) pay.findViewById(R.id.mStvCoupon)).getRightTextView().performClick();
        // Clicking the coupon row's right text starts SelectCouponActivity, and startNext takes
        // that started activity so its list can be read.
        SelectCouponActivity coupons = startNext(pay, SelectCouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.rcv_coupon);
        waitUntil("the coupons", () -> shown(list).contains("满50减5"));
        // The coupon query must carry the ticked goods ids joined by commas and the full goods
        // amount, so the server can match coupons to this order.
        ShopServer.Call call = server.last("coupons/getMyCanUseCouponsList");
        assertEquals("2001,2003", call.fields.get("goodsId"));
        assertEquals("148.8", call.fields.get("amountPrice"));

        // Picking the row closes the picker and hands the coupon back to the pay page, where 148.8
        // − 5.0 = 143.8 becomes the total.
        row(list, "满50减5").performClick();
        idle();
        assertTrue(coupons.isFinishing());
        assertEquals("满50减5", right(pay, R.id.mStvCoupon));
        assertEquals("¥143.8", right(pay, R.id.mStvTotalPrice));
    }

    @Test
    public void cardsShareTheOrderPriceAndOnlyOneSaleCardIsTaken() throws Exception {
        // Cards 1 and 4 are type 0 with balances of 30 and 20 and no pay limit. Cards 2 and 3 are
        // type 1 with a balance of 100 and a pay limit of 50.
        List<CanUseCard> cards = new Gson().fromJson("["
                + card(1, 0, 30, 0) + "," + card(2, 1, 100, 50) + "," + card(3, 1, 100, 50) + "," + card(4, 0, 20, 0)
                + "]", new TypeToken<List<CanUseCard>>() {}.getType());
        // A bare FragmentActivity hosts the dialog, so the split is tested without the pay page.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putParcelableArrayList("coupon_data", new ArrayList<>(cards));
        // The dialog reads the cards and the price to cover from these two keys. The price of 60
        // is chosen so that card 1 plus half of 60 from card 2 covers it exactly.
        args.putDouble("current_order_price", 60);
        CardDialog dialog = new CardDialog();
        dialog.setArguments(args);
        List<CanUseCard> chosen = new ArrayList<>();
        // The listener appends whatever list the dialog confirms, so chosen stays empty if confirm
        // never fires.
        dialog.setOnConfirmClickListener(chosen::addAll);
        dialog.show(host.getSupportFragmentManager(), "card");
        idle();
        RecyclerView list = dialog.getView().findViewById(R.id.rcv_coupon_dialog);
        // Each row is scrolled to first, because findViewHolderForAdapterPosition returns null for
        // a row with no bound holder.
        for (int i = 0; i < 4; i++) {
            list.scrollToPosition(i);
            idle();
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.checkbox).performClick();
        }
        dialog.getView().findViewById(R.id.tv_coupon_dialog_confirm).performClick();

        // Card 1 covers its 30; sale card 2 may pay 50% of 60 = 30, which is what is left. Sale card 3
        // is a second sale card and card 4 comes when the price is already covered: both refused.
        assertEquals(2, chosen.size());
        // Both kept cards deduct 30, and the second one is card 2, so the first sale card is taken
        // over card 3.
        assertEquals(30.0, chosen.get(0).getDeductionPrice(), 0.001);
        assertEquals(30.0, chosen.get(1).getDeductionPrice(), 0.001);
        assertEquals(2, chosen.get(1).getCardItemId());
    }

    /**
     * Builds one card's JSON with the same value for cardPrice and cardBalance, no frozen balance,
     * and a card number made from the id.
     */
    private static String card(long id, int type, double balance, int payLimit) {
        return "{\"cardItemId\": " + id + ", \"cardItemType\": " + type + ", \"cardPrice\": " + balance
                + ", \"cardBalance\": " + balance + ", \"frozenBalance\": 0, \"orderPayLimit\": " + payLimit
                + ", \"cardNo\": \"C" + id + "\", \"beginDay\": \"1725120000000\", \"endDay\": \"1727712000000\"}";
    }
}
