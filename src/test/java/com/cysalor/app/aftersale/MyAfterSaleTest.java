/*
 * Drives the me tab's after-sale screens under Robolectric against a ShopServer started for each
 * test, with the data set's user saved as signed in first. One test goes from the after-sale list
 * to the apply screen, picks a way, a reason and a picture, submits, and checks the upload and
 * refund requests the server recorded before the started details screen is opened. The other
 * switches the list's tab and opens a back order's details. Teardown takes the started screens off
 * the event bus and sets the picked files back to null before the server closes.
 */
package com.cysalor.app.aftersale;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.allen.library.SuperTextView;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.backorder.AfterSaleDetailsActivity;
import com.cysalor.app.feature.ui.activity.backorder.ApplyAfterSaleActivity;
import com.cysalor.app.feature.ui.activity.backorder.CustomerServiceDetailActivity;
import com.cysalor.app.feature.ui.activity.backorder.MyAfterSaleActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.luck.picture.lib.model.PictureConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Map;

import static com.cysalor.app.aftersale.Screens.click;
import static com.cysalor.app.aftersale.Screens.row;
import static com.cysalor.app.aftersale.Screens.startNext;
import static com.cysalor.app.aftersale.Screens.text;
import static com.cysalor.app.aftersale.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's after-sale: apply for an order with a picture, and an order's after-sale details. */
@RunWith(RobolectricTestRunner.class)
public class MyAfterSaleTest {
    /**
     * TemporaryFolder gives each test a real, empty file to hand to the picture picker, and
     * deletes it after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        Screens.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Screens.closeAll();
        // The cast to String[] makes the varargs call pass a null array rather than an array
        // holding one null element.
        PictureConfig.setPickedFiles((String[]) null);
        server.close();
    }

    @Test
    public void appliesForARefundWithAPictureAndShowsTheNewAfterSale() throws Exception {
        MyAfterSaleActivity myAfterSale = Screens.start(MyAfterSaleActivity.class, new Intent());
        RecyclerView orders = myAfterSale.findViewById(R.id.rcv_load_more);
        // The list fills from the server's answer on another thread, so the test polls until rows
        // appear instead of reading the adapter at once.
        waitUntil(() -> orders.getAdapter().getItemCount() > 0);
        View card = row(orders, 0);
        assertTrue(text(card.findViewById(R.id.item_order_no)).contains("SO20240820003"));
        click(card.findViewById(R.id.tv_to_apply_after_sale));

        ApplyAfterSaleActivity apply = startNext(ApplyAfterSaleActivity.class);
        // Seeing the reason request recorded only shows it was sent; settle gives its answer time
        // to reach the screen before the reason field is used.
        waitUntil(() -> server.last("backOrder/getBackReason") != null);
        Screens.settle();
        SuperTextView way = apply.findViewById(R.id.mStvAfterSaleWay);
        SuperTextView reason = apply.findViewById(R.id.mStvAfterSaleReason);
        // Tapping a field brings up a picker whose submit button is found on the activity; tapping
        // submit sets the field's right text, which the assert then checks.
        click(way);
        click(apply.findViewById(R.id.btnSubmit));
        assertEquals("仅退款", way.getRightString());
        click(reason);
        click(apply.findViewById(R.id.btnSubmit));
        assertEquals("不想要了", reason.getRightString());
        ((EditText) apply.findViewById(R.id.mEditIssueDes)).setText("不想要了");

        File picture = folder.newFile("apple.png");
        PictureConfig.setPickedFiles(picture.getAbsolutePath());
        // Row 0 of the picture list is tapped with PictureConfig holding one path; the list
        // growing to two rows is how the test knows the picked file arrived.
        click(row(apply.findViewById(R.id.mRcvPics), 0).findViewById(R.id.iv_pic));
        waitUntil(() -> ((RecyclerView) apply.findViewById(R.id.mRcvPics)).getAdapter().getItemCount() == 2);

        // The upload's answer is set before submitting so the refund request carries its picMD5
        // value, which is checked below as uploadPics.
        server.answer("userRest/uploadFiles", "{\"picMD5\":\"md5-apple\"}");
        click(apply.findViewById(R.id.mTvSubmit));
        // Submitting ends with a started activity, so polling on it ensures both the upload and
        // the refund request are recorded before they are read.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        // The upload records the file field as the file's name, not its full path.
        assertEquals("apple.png", server.last("userRest/uploadFiles").fields.get("file"));
        Map<String, String> refund = server.last("backOrder/setBackOrderRefundAll").fields;
        assertEquals("9003", refund.get("orderId"));
        assertEquals("不想要了", refund.get("reason"));
        assertEquals("md5-apple", refund.get("uploadPics"));
        assertEquals("79.8", refund.get("backPrice"));
        // startNext asserts that the queued Intent names CustomerServiceDetailActivity and starts
        // it with that Intent, so the detail screen shows the back order from the refund's answer.
        CustomerServiceDetailActivity detail = startNext(CustomerServiceDetailActivity.class);
        assertTrue(text(detail.findViewById(R.id.tv_backorder_no)).contains("BO20240825001"));
        assertTrue(apply.isFinishing());
    }

    @Test
    public void theProgressOfAnAfterSaleOpensItsDetails() throws Exception {
        MyAfterSaleActivity myAfterSale = Screens.start(MyAfterSaleActivity.class, new Intent());
        RecyclerView list = myAfterSale.findViewById(R.id.rcv_load_more);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Child 1 of the tab layout is the second tab; the wait needs the list request as well,
        // because a row count alone could pass on rows loaded for the first tab.
        click(((ViewGroup) myAfterSale.findViewById(R.id.tab_layout)).getChildAt(1));
        waitUntil(() -> server.last("backOrder/getBackOrderList") != null && list.getAdapter().getItemCount() > 0);
        View card = row(list, 0);
        assertEquals("退款退货中", text(card.findViewById(R.id.item_order_state)));

        // The detail request is sent by tapping a goods row inside the card; its backOrderId is
        // read once the next screen has been asked for.
        click(row(card.findViewById(R.id.rv_goods_list), 0));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("501", server.last("backOrder/getBackOrderDetail").fields.get("backOrderId"));
        AfterSaleDetailsActivity details = startNext(AfterSaleDetailsActivity.class);
        assertEquals("¥79.8", ((SuperTextView) details.findViewById(R.id.mStvTotalPrice)).getRightString());
        assertEquals("¥79.8", ((SuperTextView) details.findViewById(R.id.mStvRefundMoney)).getRightString());
    }
}
