package com.cysalor.app.aftersale;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cysalor.app.R;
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

import java.util.Map;

import static com.cysalor.app.aftersale.Screens.allText;
import static com.cysalor.app.aftersale.Screens.click;
import static com.cysalor.app.aftersale.Screens.row;
import static com.cysalor.app.aftersale.Screens.startNext;
import static com.cysalor.app.aftersale.Screens.text;
import static com.cysalor.app.aftersale.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J37: the customer-service centre: apply for a return to the chosen back address, and add a waybill number. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        Screens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void returnsOneGoodsToTheBackAddressTheUserChose() throws Exception {
        CustomerServiceActivity centre = Screens.start(CustomerServiceActivity.class, new Intent());
        RecyclerView orders = page(centre, ApplyServiceFragment.class).findViewById(R.id.rcv_load_more);
        waitUntil(() -> orders.getAdapter().getItemCount() > 0);
        View card = row(orders, 0);
        click(card.findViewById(R.id.order_apply_service));
        click(row(card.findViewById(R.id.rcv_order_item), 0).findViewById(R.id.rbtn_select_goods));
        assertEquals(centre.getString(R.string.submit_service_application), text(card.findViewById(R.id.order_apply_service)));
        click(card.findViewById(R.id.order_apply_service));

        RefundAndServiceActivity refund = startNext(RefundAndServiceActivity.class);
        waitUntil(() -> server.last("backOrder/getBackPrice") != null);
        Screens.settle();
        assertEquals("2001", server.last("backOrder/getBackPrice").fields.get("goodsId"));
        click(refund.findViewById(R.id.rbtn_refund_all));
        click(refund.findViewById(R.id.rbtn_express_self));
        assertEquals("城东售后", text(refund.findViewById(R.id.tv_ad_name)));

        click(refund.findViewById(R.id.ll_address));
        BackAddressActivity backAddress = startNext(BackAddressActivity.class);
        click(row(backAddress.findViewById(R.id.rcv_back_address), 1));
        assertTrue(backAddress.isFinishing());
        assertEquals("城西售后", text(refund.findViewById(R.id.tv_ad_name)));

        click(refund.findViewById(R.id.tv_select_refund_reason));
        click(dialog(refund, "refund_dialog").findViewById(R.id.dialog_ok));
        assertEquals("商品质量问题", text(refund.findViewById(R.id.tv_select_refund_reason)));
        long listLoads = loads("backOrder/getCustomerServiceList");
        click(refund.findViewById(R.id.tv_commit));
        click(dialog(refund, "confirmdialog").findViewById(R.id.tv_left));
        waitUntil(refund::isFinishing);

        Map<String, String> apply = server.last("backOrder/setBackOrderReturnSingle").fields;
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
        click(((android.view.ViewGroup) ((android.view.ViewGroup) centre.findViewById(R.id.sliding_tab)).getChildAt(0)).getChildAt(1));
        RecyclerView backOrders = page(centre, EnquiryProgressFragment.class).findViewById(R.id.rcv_load_more);
        waitUntil(() -> backOrders.getAdapter().getItemCount() > 0);
        click(row(row(backOrders, 0).findViewById(R.id.rcv_order_item), 0).findViewById(R.id.ll_item));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        CustomerServiceDetailActivity detail = startNext(CustomerServiceDetailActivity.class);
        View waybill = detail.findViewById(R.id.clr_delivery_no);
        assertTrue(allText(waybill).contains("自寄请填写运单号"));
        click(waybill);
        waitUntil(() -> detail.findViewById(R.id.tv_express_company) != null && server.last("backOrder/getExpressCompanyList") != null);
        Screens.settle();
        click(detail.findViewById(R.id.tv_express_company));
        DialogFragment companies = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("express_company_dialog");
        click(row(companies.getDialog().findViewById(R.id.rcv_refund), 0));
        click(companies.getDialog().findViewById(R.id.dialog_ok));
        ((EditText) detail.findViewById(R.id.edt_express_no)).setText("SF2024082501");
        click(detail.findViewById(R.id.tv_commit));
        waitUntil(() -> server.last("backOrder/addExpressNo") != null);
        Screens.settle();

        Map<String, String> fields = server.last("backOrder/addExpressNo").fields;
        assertEquals("501", fields.get("backOrderId"));
        assertEquals("顺丰速运", fields.get("expressCompany"));
        assertEquals("SF2024082501", fields.get("expressNo"));
        assertTrue(allText(waybill).contains("SF2024082501"));
        assertTrue(!waybill.isClickable());
    }

    private long loads(String action) {
        return server.calls().stream().filter(call -> call.path.endsWith(action)).count();
    }

    private static View page(CustomerServiceActivity centre, Class<? extends Fragment> page) {
        for (Fragment f : centre.findFragment(CustomerServiceFragment.class).getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private static View dialog(android.support.v4.app.FragmentActivity activity, String tag) {
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }
}
