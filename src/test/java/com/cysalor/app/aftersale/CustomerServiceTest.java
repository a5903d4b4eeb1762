/*
 * Drives the after-sales centre end to end against the stub server. CustomerServiceActivity hosts
 * CustomerServiceFragment, whose child pages (ApplyServiceFragment with orders to apply for,
 * EnquiryProgressFragment with running returns) are found by the page helper. The apply flow goes
 * from a goods row through RefundAndServiceActivity, BackAddressActivity and a confirm dialog; the
 * progress flow goes to CustomerServiceDetailActivity to add a waybill. Other tests change the
 * list fixture, or build the refund screen's intent directly, to reach the rules on what can be
 * applied for and how much can be refunded.
 */
package com.cysalor.app.aftersale;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.address.AdJson;
import com.cysalor.app.data.entity.response.backorder.ApplyServiceOrderItem;
import com.cysalor.app.data.entity.response.backorder.CustomerServiceListResponse;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.feature.ui.activity.backorder.BackAddressActivity;
import com.cysalor.app.feature.ui.activity.backorder.CustomerServiceActivity;
import com.cysalor.app.feature.ui.activity.backorder.CustomerServiceDetailActivity;
import com.cysalor.app.feature.ui.activity.backorder.RefundAndServiceActivity;
import com.cysalor.app.feature.ui.fragment.backorder.ApplyServiceFragment;
import com.cysalor.app.feature.ui.fragment.backorder.CustomerServiceFragment;
import com.cysalor.app.feature.ui.fragment.backorder.EnquiryProgressFragment;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.cysalor.app.aftersale.Screens.allText;
import static com.cysalor.app.aftersale.Screens.click;
import static com.cysalor.app.aftersale.Screens.row;
import static com.cysalor.app.aftersale.Screens.startNext;
import static com.cysalor.app.aftersale.Screens.text;
import static com.cysalor.app.aftersale.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The customer-service centre: apply for a return to the chosen back address, add a waybill number; what can be applied for. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    /**
     * A fresh stub server is started in each setUp and closed in tearDown after every screen has
     * been closed.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        Screens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        server.close();
    }

    @Test
    public void returnsOneGoodsToTheBackAddressTheUserChose() throws Exception {
        CustomerServiceActivity centre = Screens.start(CustomerServiceActivity.class, new Intent());
        RecyclerView orders = page(centre, ApplyServiceFragment.class).findViewById(R.id.rcv_load_more);
        // The page loads its orders asynchronously, so its rows exist only after the reply has
        // arrived.
        waitUntil(() -> orders.getAdapter().getItemCount() > 0);
        View card = row(orders, 0);
        // The first press puts the card into selection mode. Once a goods is ticked the button
        // reads as submit, and the second press submits.
        click(card.findViewById(R.id.order_apply_service));
        click(row(card.findViewById(R.id.rcv_order_item), 0).findViewById(R.id.rbtn_select_goods));
        assertEquals(centre.getString(R.string.submit_service_application), text(card.findViewById(R.id.order_apply_service)));
        click(card.findViewById(R.id.order_apply_service));

        RefundAndServiceActivity refund = startNext(RefundAndServiceActivity.class);
        // The refund amount is filled from the getBackPrice reply, which is requested for the
        // ticked goods.
        waitUntil(() -> !text(refund.findViewById(R.id.edt_refund_amount)).isEmpty());
        Screens.settle();
        assertEquals("2001", server.last("backOrder/getBackPrice").fields.get("goodsId"));
        click(refund.findViewById(R.id.rbtn_refund_all));
        // Choosing self-sending shows a back address, first the one the fixture gives by default.
        click(refund.findViewById(R.id.rbtn_express_self));
        assertEquals("城东售后", text(refund.findViewById(R.id.tv_ad_name)));

        click(refund.findViewById(R.id.ll_address));
        BackAddressActivity backAddress = startNext(BackAddressActivity.class);
        // Picking the second address closes the picker and hands the address back, so the refund
        // screen shows it and later sends its id.
        click(row(backAddress.findViewById(R.id.rcv_back_address), 1));
        assertTrue(backAddress.isFinishing());
        assertEquals("城西售后", text(refund.findViewById(R.id.tv_ad_name)));

        click(refund.findViewById(R.id.tv_select_refund_reason));
        // Confirming without picking anything keeps the first reason in the list.
        click(dialog(refund, "refund_dialog").findViewById(R.id.dialog_ok));
        assertEquals("商品质量问题", text(refund.findViewById(R.id.tv_select_refund_reason)));
        // The count is taken before commit, so the final wait proves a reload and not just the
        // first load.
        long listLoads = loads("backOrder/getCustomerServiceList");
        click(refund.findViewById(R.id.tv_commit));
        // The left button of the confirm dialog is the one that sends the application.
        click(dialog(refund, "confirmdialog").findViewById(R.id.tv_left));
        waitUntil(refund::isFinishing);

        Map<String, String> apply = server.last("backOrder/setBackOrderReturnSingle").fields;
        // These fields tie the flow's choices to the request: 802 is the address picked from the
        // second row, and 90031 is the ticked goods item.
        assertEquals("802", apply.get("backAddressId"));
        assertEquals("2", apply.get("backType"));
        assertEquals("3", apply.get("backOrderType"));
        assertEquals("90031", apply.get("orderItemId"));
        assertEquals("2", apply.get("number"));
        assertEquals("商品质量问题", apply.get("reason"));
        assertEquals("提交成功", Screens.lastToast());
        // the centre's apply page loads its orders again
        waitUntil(() -> loads("backOrder/getCustomerServiceList") > listLoads);
    }

    @Test
    public void addsTheWaybillNumberOfASelfSentReturn() throws Exception {
        CustomerServiceActivity centre = Screens.start(CustomerServiceActivity.class, new Intent());
        // The first child of sliding_tab holds the tab views; its child 1 is the second tab, which
        // shows the progress page.
        click(((android.view.ViewGroup) ((android.view.ViewGroup) centre.findViewById(R.id.sliding_tab)).getChildAt(0)).getChildAt(1));
        RecyclerView backOrders = page(centre, EnquiryProgressFragment.class).findViewById(R.id.rcv_load_more);
        waitUntil(() -> backOrders.getAdapter().getItemCount() > 0);
        // A goods row inside the first return opens that return's detail screen; the next line
        // waits until the start has been recorded.
        click(row(row(backOrders, 0).findViewById(R.id.rcv_order_item), 0).findViewById(R.id.ll_item));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        CustomerServiceDetailActivity detail = startNext(CustomerServiceDetailActivity.class);
        View waybill = detail.findViewById(R.id.clr_delivery_no);
        // A self-sent return without a waybill shows a prompt on its delivery row, and tapping
        // that row opens the waybill form.
        assertTrue(allText(waybill).contains("自寄请填写运单号"));
        click(waybill);
        // The form's views and the express company list both arrive later, so both are awaited
        // before a company is chosen.
        waitUntil(() -> detail.findViewById(R.id.tv_express_company) != null && server.last("backOrder/getExpressCompanyList") != null);
        Screens.settle();
        click(detail.findViewById(R.id.tv_express_company));
        DialogFragment companies = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("express_company_dialog");
        // Row 0 is ticked and then confirmed, which fills the company field.
        click(row(companies.getDialog().findViewById(R.id.rcv_refund), 0));
        click(companies.getDialog().findViewById(R.id.dialog_ok));
        ((EditText) detail.findViewById(R.id.edt_express_no)).setText("SF2024082501");
        click(detail.findViewById(R.id.tv_commit));
        // The send is awaited and then settled, so the reply has updated the row before its text
        // is read.
        waitUntil(() -> server.last("backOrder/addExpressNo") != null);
        Screens.settle();

        Map<String, String> fields = server.last("backOrder/addExpressNo").fields;
        assertEquals("501", fields.get("backOrderId"));
        assertEquals("顺丰速运", fields.get("expressCompany"));
        assertEquals("SF2024082501", fields.get("expressNo"));
        // After a successful send the row shows the number and is no longer clickable, so a
        // waybill can only be added once.
        assertTrue(allText(waybill).contains("SF2024082501"));
        assertTrue(!waybill.isClickable());
    }

    @Test
    public void eachGoodsShowsWhatItsAfterSalesLeftToApplyFor() throws Exception {
        // orderItemJson is a JSON string inside the order object, so it is parsed separately,
        // changed, and written back as a string before the fixture is served.
        JsonArray orders = new JsonParser().parse(Screens.data("backOrder/getCustomerServiceList")).getAsJsonArray();
        JsonObject order = orders.get(0).getAsJsonObject();
        JsonArray goods = new JsonParser().parse(order.get("orderItemJson").getAsString()).getAsJsonArray();
        // the apples: one of two refunded; the oranges: a gift being returned
        goods.get(0).getAsJsonObject().addProperty("intVal2", 1);
        goods.get(0).getAsJsonObject().addProperty("backCodeJson", "[{\"backOrderType\":2,\"backOrderStatus\":6,\"backNumber\":1}]");
        goods.get(1).getAsJsonObject().addProperty("itemType", 1);
        goods.get(1).getAsJsonObject().addProperty("backCodeJson", "[{\"backOrderType\":3,\"backOrderStatus\":1,\"backNumber\":1}]");
        order.addProperty("orderItemJson", goods.toString());
        // The answer is set before the centre starts, so the apply page's first load already gets
        // the changed goods.
        server.answer("backOrder/getCustomerServiceList", orders.toString());

        CustomerServiceActivity centre = Screens.start(CustomerServiceActivity.class, new Intent());
        RecyclerView list = page(centre, ApplyServiceFragment.class).findViewById(R.id.rcv_load_more);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        View card = row(list, 0);
        click(card.findViewById(R.id.order_apply_service));
        View apples = row(card.findViewById(R.id.rcv_order_item), 0);
        View oranges = row(card.findViewById(R.id.rcv_order_item), 1);

        // A partly refunded goods lists how many pieces were refunded and can still be ticked.
        assertEquals("已退款1件", text(apples.findViewById(R.id.tv_back_order_hint)));
        assertEquals(View.VISIBLE, apples.findViewById(R.id.rbtn_select_goods).getVisibility());
        assertEquals(View.GONE, apples.findViewById(R.id.iv_gray_button).getVisibility());
        // A gift with a running return is labelled as a gift, cannot be ticked, and shows the gray
        // button instead of the tick.
        assertEquals("赠品不支持售后", text(oranges.findViewById(R.id.tv_back_order_hint)));
        assertEquals("赠品", text(oranges.findViewById(R.id.rtv_label)));
        assertEquals(View.GONE, oranges.findViewById(R.id.rbtn_select_goods).getVisibility());
        assertEquals(View.VISIBLE, oranges.findViewById(R.id.iv_gray_button).getVisibility());
    }

    @Test
    public void aRefundAboveWhatCanBeRefundedIsRefused() throws Exception {
        // The same fixture is parsed into entity types so the refund screen's extras can be built
        // without going through the centre.
        CustomerServiceListResponse order = JsonUtil.GsonUtils.<List<CustomerServiceListResponse>>fromJson(Screens.data("backOrder/getCustomerServiceList"),
                new TypeToken<List<CustomerServiceListResponse>>() {
                }.getType()).get(0);
        ArrayList<ApplyServiceOrderItem> goods = JsonUtil.GsonUtils.fromJson(order.getOrderItemJson(), new TypeToken<ArrayList<ApplyServiceOrderItem>>() {
        }.getType());
        // Two pieces of the first goods are selected. The subList below is copied into a new
        // ArrayList because putParcelableArrayListExtra takes an ArrayList.
        goods.get(0).setSelectNum(2);
        // the extras ApplyServiceAdapter gives the refund screen for one goods of the order
        Intent intent = new Intent().putExtra("order_status", order.getOrderCode()).putExtra("order_id", order.getOrderId())
                .putExtra("is_service_from_detail", order.getShopId()).putExtra("ad_json", JsonUtil.GsonUtils.fromJson(order.getAdJson(), AdJson.class))
                .putParcelableArrayListExtra("refund_order_list", new ArrayList<>(goods.subList(0, 1)))
                .putExtra("is_refund_all", false).putExtra("express_status", order.getExpressStatus());
        RefundAndServiceActivity refund = Screens.start(RefundAndServiceActivity.class, intent);
        // With two pieces selected, the screen fills in 79.80 as the amount that can be refunded.
        waitUntil(() -> "79.80".equals(text(refund.findViewById(R.id.edt_refund_amount))));

        click(refund.findViewById(R.id.tv_select_refund_reason));
        click(dialog(refund, "refund_dialog").findViewById(R.id.dialog_ok));
        ((EditText) refund.findViewById(R.id.edt_refund_amount)).setText("80");
        click(refund.findViewById(R.id.tv_commit));
        // The check runs before the confirm dialog opens, so no dialog appears and, even after
        // settling, no refund request has been sent.
        assertEquals("退款金额超出可退金额", Screens.lastToast());
        assertNull(refund.getSupportFragmentManager().findFragmentByTag("confirmdialog"));
        Screens.settle();
        assertNull(server.last("backOrder/setBackOrderRefundSingle"));
    }

    /**
     * Counts every request whose path ends with the action, repeats included; the first test
     * compares the count before and after commit.
     */
    private long loads(String action) {
        return server.calls().stream().filter(call -> call.path.endsWith(action)).count();
    }

    /**
     * Finds a page by class among the child fragments of the centre's CustomerServiceFragment and
     * returns its view. The test fails if that page has not been added.
     */
    private static View page(CustomerServiceActivity centre, Class<? extends Fragment> page) {
        for (Fragment f : centre.findFragment(CustomerServiceFragment.class).getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * Returns the window view of the dialog fragment with this tag. If no fragment has the tag,
     * this throws a NullPointerException instead of an assertion message.
     */
    private static View dialog(android.support.v4.app.FragmentActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }
}
