package com.cysalor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.RechargeSaleCard;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.ActivateCardActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.CardDetailActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.CardVoucherActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.RechargeSaleCardActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** My card vouchers and activating one; buying a prepaid card. */
public class CardTest extends AccountTestBase {

    @Test
    public void listsMyCardsAndActivatesANewOne() throws Exception {
        CardVoucherActivity cards = start(CardVoucherActivity.class, null);
        assertEquals("1", waitForCall("rechargeCard/getMyRechargeCard").fields.get("type"));
        waitForText(cards.getWindow().getDecorView(), "卡号: CZ0000701");
        tapText(cards.getWindow().getDecorView(), "激活卡券");
        // The test then builds the activation screen with a blank intent, since it needs no
        // extras.
        waitForStart(ActivateCardActivity.class);

        ActivateCardActivity activate = start(ActivateCardActivity.class, null);
        ((TextView) activate.findViewById(R.id.card_voucher_list)).setText("SEQ0702");
        ((TextView) activate.findViewById(R.id.card_voucher_pwd)).setText("889900");
        // Counts the requests seen so far so that the reload check looks only at later ones; with
        // 3 already seen, it scans subList(3, size).
        int asked = server.calls().size();
        activate.findViewById(R.id.tv_activate).performClick();
        ShopServer.Call call = waitForCall("rechargeCard/activationRechargeCard");
        assertEquals("SEQ0702", call.fields.get("cardSeq"));
        assertEquals("889900", call.fields.get("cardPwd"));
        waitUntil("activation screen closed", activate::isFinishing);
        waitUntil("my cards reloaded", () -> {
            for (ShopServer.Call c : server.calls().subList(asked, server.calls().size())) {
                if (c.path.endsWith("/getMyRechargeCard")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aCardWithoutItsSerialIsNotSent() throws Exception {
        ActivateCardActivity activate = start(ActivateCardActivity.class, null);
        ((TextView) activate.findViewById(R.id.card_voucher_pwd)).setText("889900");
        activate.findViewById(R.id.tv_activate).performClick();
        Thread.sleep(200);
        idle();
        assertNull(server.last("rechargeCard/activationRechargeCard"));
        assertFalse(activate.isFinishing());
    }

    @Test
    public void buysAPrepaidCard() throws Exception {
        RechargeSaleCardActivity sale = start(RechargeSaleCardActivity.class, null);
        waitForCall("rechargeCard/getRechargeSaleCardList");
        waitForText(sale.getWindow().getDecorView(), "100元储值卡");
        tapText(sale.getWindow().getDecorView(), "100元储值卡");
        Intent detailIntent = waitForStart(CardDetailActivity.class);
        // The tapped card is passed serialized as recharge_sale_card, and its id must be 71.
        assertEquals(71L, ((RechargeSaleCard) detailIntent.getSerializableExtra("recharge_sale_card")).getCardId());

        CardDetailActivity detail = start(CardDetailActivity.class, detailIntent);
        waitForText(detail.getWindow().getDecorView(), "全场通用");
        // Stubs the purchase answer, whose orderId 9201 must be passed on to the payment request.
        server.answer("rechargeCard/purchaseRechargeSaleCard", "{\"orderId\": 9201, \"orderNo\": \"C9201\", \"supplierId\": 1155, \"userId\": 10001, \"paymentPrice\": 95.0}");
        detail.findViewById(R.id.tv_buy_card_now).performClick();
        idle();
        // The buy tap opens a dialog, and the latest one is expected to hold the pay-now button.
        View payNow = ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_now);
        payNow.performClick();
        ShopServer.Call buy = waitForCall("rechargeCard/purchaseRechargeSaleCard");
        assertEquals("71", buy.fields.get("cardId"));
        assertEquals("0", buy.fields.get("addressId"));
        // The order id from the purchase answer is the one sent with the payment request.
        assertEquals("9201", waitForCall("pay/weixin").fields.get("orderId"));
    }
}
