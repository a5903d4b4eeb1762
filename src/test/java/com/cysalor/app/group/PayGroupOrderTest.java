/*
 * Opens the pay screen for joining group 801 with the group-buy detail from the data files. It
 * then checks the totals, the requests the pay button sends, and what follows success or failure.
 * openPayPage waits until the postage query was sent and the deduction switch shows, so every test
 * starts from a loaded page; server answers meant for loading must be set before it. The WeChat
 * payment is settled through IWXAPI.setNextPayResult, and successTips reports the group page's tip
 * only once it is on screen.
 */
package com.cysalor.app.group;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.allen.library.SuperTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.group.PayGroupOrderActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.cysalor.app.group.GroupScreens.click;
import static com.cysalor.app.group.GroupScreens.text;
import static com.cysalor.app.group.GroupScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Paying a group-buy order (joining group 801), and the group page that follows the payment, which invites to the group. */
@RunWith(RobolectricTestRunner.class)
public class PayGroupOrderTest {
    /**
     * The reply for pay/weixin in the WeChat test, with the keys of a WeChat pay request.
     */
    private static final String WX_PAY = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\",\"package\":\"Sign=WXPay\","
            + "\"noncestr\":\"n1\",\"timestamp\":\"1725170400\",\"sign\":\"s1\"}";
    private ShopServer server;
    /**
     * Set by openPayPage; row and successTips read from it, so they need openPayPage first.
     */
    private PayGroupOrderActivity screen;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        GroupScreens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        GroupScreens.closeAll();
        server.close();
    }

    /** As CysaLorHelper.openGrouponPaymentWithId opens it for group 801; waits for the balance and the postage query. */
    private void openPayPage() throws Exception {
        Intent intent = new Intent().putExtra("groupon_details", GroupScreens.grouponDetail()).putExtra("groupon_id", 801L);
        screen = GroupScreens.start(PayGroupOrderActivity.class, intent);
        // The deduction row's switch shows only once the balance has loaded, so when this returns
        // both the balance and the postage query are done.
        waitUntil(() -> server.last("order/express") != null
                && row(R.id.mStvDeduction).findViewById(R.id.sRightSwitchId).getVisibility() == View.VISIBLE);
        // The postage query carries the address the page picked, 7001.
        assertEquals("7001", server.last("order/express").fields.get("addressId"));
    }

    private SuperTextView row(int id) {
        return screen.findViewById(id);
    }

    private TextView successTips() {
        View tips = screen.findViewById(R.id.tv_tips);
        // Returns null until the tip view exists, is a TextView, is shown and has text, so
        // waitUntil can poll it. isShown also requires every parent to be visible.
        return tips instanceof TextView && tips.isShown() && text(tips).length() > 0 ? (TextView) tips : null;
    }

    @Test
    public void paysWithWeChatAndShowsTheJoinedGroup() throws Exception {
        server.answer("order/express", "{\"expressPrice\": 6.0}");
        server.answer("pay/weixin", WX_PAY);
        openPayPage();
        // Postage 6 plus the member price 29.9 gives the total 35.9.
        waitUntil(() -> "¥6".equals(row(R.id.mStvPostage).getRightString()));
        assertEquals("¥35.9", row(R.id.mStvTotalPrice).getRightString());

        // Set before the click, so the payment the click starts ends with ERR_OK.
        IWXAPI.setNextPayResult(IWXAPI.ERR_OK);
        click(screen.findViewById(R.id.mTvPayOrder));
        waitUntil(() -> successTips() != null);

        Map<String, String> order = server.last("groupon/setGroupon").fields;
        assertEquals("501", order.get("activityId"));
        assertEquals("801", order.get("grouponId"));
        assertEquals("2001", order.get("goodsId"));
        assertEquals("20011", order.get("goodsSkuId"));
        assertEquals("1", order.get("number"));
        assertEquals("7001", order.get("addressId"));
        // The pay request uses order 9102, the id from the order-creation reply.
        assertEquals("9102", server.last("pay/weixin").fields.get("orderId"));
        // After payment the page fetches the group by the new order's number.
        assertEquals("GO20240901002", server.last("groupon/getGrouponOpenDetail").fields.get("orderNo"));
        assertEquals("参团成功", text(successTips()));

        // the group still waits for two: inviting friends shares the link of this group
        assertEquals("邀请好友参团", text(screen.findViewById(R.id.tv_two)));
        click(screen.findViewById(R.id.tv_two));
        // The invite button opens the share dialog under the tag "shareFragment".
        DialogFragment share = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("shareFragment");
        click(share.getDialog().findViewById(R.id.tv_copy_url));
        // The copy button puts the link on the clipboard; the test reads the clip's first item.
        String link = ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // The link must carry grouponId=801 followed by another parameter.
        assertTrue(link, link.startsWith("https://m.shop.example/share/grouponOpen?") && link.contains("grouponId=801&"));
    }

    @Test
    public void theBalanceDeductionPaysWhatItCoversAndAFreeOrderNeedsNoPayment() throws Exception {
        // A balance of 20 against a total of 29.9 with no postage: switching the deduction on
        // leaves 29.9 - 20 = 9.9, and switching it off restores 29.9.
        server.answer("pay/getMyBalance", "{\"availableBalance\": 20.0}");
        server.answer("order/express", "{\"expressPrice\": 0.0}");
        openPayPage();
        assertEquals("¥29.9", row(R.id.mStvTotalPrice).getRightString());
        row(R.id.mStvDeduction).findViewById(R.id.sRightSwitchId).performClick();
        assertEquals("¥9.9", row(R.id.mStvTotalPrice).getRightString());
        row(R.id.mStvDeduction).findViewById(R.id.sRightSwitchId).performClick();
        assertEquals("¥29.9", row(R.id.mStvTotalPrice).getRightString());

        // the shop makes the order free: nothing to pay, the group page follows at once
        server.answer("groupon/setGroupon", "{\"orderId\": 9103, \"orderNo\": \"GO20240901003\", \"paymentPrice\": 0.0}");
        // The order reply is replaced after the page has loaded and before pay is tapped. A
        // paymentPrice of 0 skips the WeChat call, and the group page follows for the new order.
        click(screen.findViewById(R.id.mTvPayOrder));
        waitUntil(() -> successTips() != null);
        assertNull(server.last("pay/weixin"));
        assertEquals("GO20240901003", server.last("groupon/getGrouponOpenDetail").fields.get("orderNo"));
    }

    @Test
    public void anOrderTheShopDidNotCreateIsNotPaid() throws Exception {
        // Code 100 makes order creation fail; the page then shows the pay_failed string as a
        // toast.
        server.fail("groupon/setGroupon", "100", "活动已结束");
        openPayPage();
        click(screen.findViewById(R.id.mTvPayOrder));
        // Waiting for either outcome means a payment sent by mistake ends the wait early and fails
        // the next line, instead of timing out.
        waitUntil(() -> server.last("pay/weixin") != null || screen.getString(R.string.pay_failed).equals(lastToast()));
        assertNull(server.last("pay/weixin"));
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the android.R.id.message view of the latest toast; with no toast, or a view
        // without that id, the result is null.
        View message = toast == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? null : text(message);
    }

    @Test
    public void anAddressOutsideTheDeliveryAreaAsksForAnother() throws Exception {
        // When the postage query fails with code 10002, the page opens the address picker under
        // the tag "address", and the postage row shows the free-postage text.
        server.fail("order/express", "10002", "不在配送范围");
        openPayPage();
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("address") != null);
        assertEquals("免邮", row(R.id.mStvPostage).getRightString());
    }
}
