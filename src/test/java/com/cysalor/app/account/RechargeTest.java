/*
 * Tops up the wallet balance through the shared fake server and stubbed PayTask. Each top-up taps
 * a recharge row, presses pay in the latest dialog, and checks the recharge order and the payment
 * request built from the ORDER reply. Other tests cover the fund history list and the pay method
 * remembered after an Alipay success. They also cover the gift goods that need the default
 * address, either paid from the list or sent to a details page first.
 */
package com.cysalor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.MyWalletActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.RechargeGoodsDetailsActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Top up the balance from the wallet (order, then the pay service), and the recharge history. */
public class RechargeTest extends AccountTestBase {
    /**
     * The canned order reply. Its orderId 9101 and paymentPrice 100.0 must come back in the
     * payment request as orderId and totalAmount "100.0".
     */
    private static final String ORDER = "{\"orderId\": 9101, \"orderNo\": \"R9101\", \"supplierId\": 1155, \"userId\": 10001, \"paymentPrice\": 100.0}";

    @After
    public void unpaidAgain() {
        // Clears PayTask's next status so a success set in one test does not carry into the next.
        PayTask.setNextResultStatus(null);
    }

    /**
     * Starts the wallet on page 0 and waits for the income request that loads it. It then switches
     * to the top-up tab and waits until the default "充100元" row is drawn.
     */
    private MyWalletActivity openTopUp() throws Exception {
        MyWalletActivity activity = start(MyWalletActivity.class, new Intent().putExtra("page", 0));
        waitForCall("myInfo/getMyIncomeOfFine");
        tapText(activity.getWindow().getDecorView(), "充值");
        waitForText(activity.findViewById(R.id.rcv_load_more_swipe), "充100元");
        return activity;
    }

    /**
     * The latest shown dialog must be the pay dialog, with its pay-now button visible. It is
     * returned so the caller can choose a method or press pay.
     */
    private static Dialog payDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_pay_now).getVisibility());
        return dialog;
    }

    @Test
    public void ordersTheTopUpThenAsksTheWeChatPayServiceAndShowsTheHistory() throws Exception {
        MyWalletActivity activity = openTopUp();
        server.answer("rechargeGoods/recharge", ORDER);
        // 充值 inside the list, not the tab, opens the pay dialog for that row.
        tapText(activity.findViewById(R.id.rcv_load_more_swipe), "充值");
        payDialog().findViewById(R.id.tv_pay_now).performClick();
        ShopServer.Call order = waitForCall("rechargeGoods/recharge");
        assertEquals("3101", order.fields.get("goodsId"));
        assertEquals("10001", order.fields.get("userId"));
        // The default goods has no gift, so no delivery address is sent.
        assertNull("no gift, no address", order.fields.get("addressId"));
        // With no method chosen the dialog pays by WeChat, so pay/weixin follows the order.
        ShopServer.Call pay = waitForCall("pay/weixin");
        assertEquals("9101", pay.fields.get("orderId"));
        assertEquals("100.0", pay.fields.get("totalAmount"));

        server.answer("aliPay/getFundRecordPageList", "[{\"businessType\": \"RECHARGE\", \"incomeAmount\": 100.0, \"costAmount\": 0, \"createTime\": 1725160000000}]");
        View history = activity.findViewById(R.id.balance_history);
        // The history button is clicked only once enabled, since a click before that is not relied
        // on.
        waitUntil("history enabled", history::isEnabled);
        history.performClick();
        assertEquals("0", waitForCall("aliPay/getFundRecordPageList").fields.get("type"));
        waitForText(activity.getWindow().getDecorView(), "+100.0");
        // 立即充值 leaves the history. The poll waits until the record row is gone and the top-up row
        // is back.
        tapText(activity.getWindow().getDecorView(), "立即充值");
        waitUntil("back at the top-up list", () -> findText(activity.getWindow().getDecorView(), "+100.0") == null
                && findText(activity.findViewById(R.id.rcv_load_more_swipe), "充100元") != null);
    }

    @Test
    public void theNextTopUpOffersTheMethodLastPaidWith() throws Exception {
        MyWalletActivity activity = openTopUp();
        server.answer("rechargeGoods/recharge", ORDER);
        server.answer("pay/alipay", "\"alipay-order-info\"");
        // PayTask will return status 9000 on its next payment. After that the screen asks
        // hasSetPayPassword and shows the goto_set_pwd fragment.
        PayTask.setNextResultStatus("9000");
        tapText(activity.findViewById(R.id.rcv_load_more_swipe), "充值");
        Dialog first = payDialog();
        // Alipay is chosen before paying, so the order is paid through pay/alipay with the canned
        // order info.
        first.findViewById(R.id.iv_ali_pay).performClick();
        first.findViewById(R.id.tv_pay_now).performClick();
        waitForCall("pay/alipay");
        waitForCall("pay/hasSetPayPassword");
        waitUntil("the top-up is told done", () -> activity.getSupportFragmentManager().findFragmentByTag("goto_set_pwd") != null);

        tapText(activity.findViewById(R.id.rcv_load_more_swipe), "充值");
        ImageView alipay = payDialog().findViewById(R.id.iv_ali_pay);
        // The second dialog has Alipay preselected: its icon must have been created from
        // pay_alipay_p.
        assertEquals(R.drawable.pay_alipay_p, shadowOf(alipay.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aGiftIsTakenFromStockOncePerOrder() throws Exception {
        // One goods with a gift item (itemType 1) of stock 2, which replaces the default top-up
        // list.
        server.answer("rechargeGoods/getRechargeGoodsList", "[{\"goodsId\": 3102, \"supplierId\": 1155, \"goodsName\": \"充200送米\", \"topUpAmount\": 200.0,"
                + " \"rechargeGoodsItemList\": [{\"itemType\": 1, \"stockNumber\": 2, \"shopId\": 301, \"goodsName\": \"东北大米\"}]}]");
        MyWalletActivity activity = start(MyWalletActivity.class, new Intent().putExtra("page", 0));
        waitForCall("myInfo/getMyIncomeOfFine");
        tapText(activity.getWindow().getDecorView(), "充值");
        waitForText(activity.findViewById(R.id.rcv_load_more_swipe), "充200送米");
        // A goods with a gift makes the wallet fetch the user's address. The order must then carry
        // the default address 7001.
        waitForCall("order/getUserAddress");
        server.answer("rechargeGoods/recharge", ORDER);
        RecyclerView list = activity.findViewById(R.id.rcv_load_more_swipe);
        list.getChildAt(0).performClick();
        idle();
        payDialog().findViewById(R.id.tv_pay_now).performClick();
        assertEquals("7001", waitForCall("rechargeGoods/recharge").fields.get("addressId"));
        waitForCall("pay/weixin");

        // The second tap on the same row has one gift left. The "cancel" fragment must not appear,
        // and the pay dialog opens again.
        list.getChildAt(0).performClick();
        idle();
        assertNull("one gift left: no low-stock warning", activity.getSupportFragmentManager().findFragmentByTag("cancel"));
        payDialog();
    }

    @Test
    public void aTopUpWithAGiftIsBoughtOnItsDetailsPage() throws Exception {
        String gift = "{\"goodsId\": 3102, \"supplierId\": 1155, \"goodsName\": \"充200送米\", \"topUpAmount\": 200.0,"
                + " \"rechargeGoodsItemList\": [{\"itemType\": 1, \"stockNumber\": 5, \"shopId\": 301, \"goodsName\": \"东北大米\"}]}";
        server.answer("rechargeGoods/getRechargeGoodsList", "[" + gift + "]");
        server.answer("rechargeGoods/getRechargeGoodsDetail", gift);
        MyWalletActivity wallet = start(MyWalletActivity.class, new Intent().putExtra("page", 0));
        waitForCall("myInfo/getMyIncomeOfFine");
        tapText(wallet.getWindow().getDecorView(), "充值");
        waitForText(wallet.findViewById(R.id.rcv_load_more_swipe), "充200送米");
        tapText(wallet.findViewById(R.id.rcv_load_more_swipe), "充值");
        // Here the row's 充值 opens the goods' details page with goodsId 3102 instead of the pay
        // dialog.
        Intent detailIntent = waitForStart(RechargeGoodsDetailsActivity.class);
        assertEquals(3102L, detailIntent.getLongExtra("goodsId", 0));

        RechargeGoodsDetailsActivity detail = start(RechargeGoodsDetailsActivity.class, detailIntent);
        waitForText(detail.getWindow().getDecorView(), "东北大米");
        waitForCall("order/getUserAddress");
        server.answer("rechargeGoods/recharge", ORDER);
        // Buy-now on the details page opens the same pay dialog, and the order is sent for goods
        // 3102 with the default address.
        detail.findViewById(R.id.tv_buy_card_now).performClick();
        idle();
        payDialog().findViewById(R.id.tv_pay_now).performClick();
        ShopServer.Call order = waitForCall("rechargeGoods/recharge");
        assertEquals("3102", order.fields.get("goodsId"));
        assertEquals("the gift goes to the default address", "7001", order.fields.get("addressId"));
        waitForCall("pay/weixin");
    }
}
