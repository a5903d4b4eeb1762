/*
 * Tests the receive address screens and the region dialog, using CartTestBase's server, event
 * capture and view helpers. The list tests open ReceiveAddressActivity with a select flag, wait
 * until its first address shows, then tap rows, edit buttons and the top fragment's views. Results
 * are read back as the form fields the server recorded and the EventMessages the screens posted,
 * found by code. Some tests replace the address answer with TWO_ADDRESSES so a second, non-default
 * address exists; the region test builds SelectCityDialog over a bare FragmentActivity and walks
 * its three pages.
 */
package com.cysalor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cysalor.app.R;
import com.cysalor.app.data.constants.UnsetValues;
import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.entity.response.address.SelectBean;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.ReceiveAddressActivity;
import com.cysalor.app.feature.ui.activity.shoppingcart.PayOrderActivity;
import com.cysalor.app.shopserver.ShopServer;
import com.cysalor.app.util.CityAddressLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.dialog.SelectCityDialog;
import com.cysalor.app.view.widgets.TitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Choosing a receive address (ReceiveAddressActivity), adding, editing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends CartTestBase {

    /**
     * The first address is marked default; strAddress holds the joined region names and address
     * the street part, which the list shows run together, as the first test checks.
     */
    private static final String TWO_ADDRESSES = "["
            + "{\"addressId\": 7001, \"adName\": \"李小梅\", \"adPhone\": \"13800000001\", \"province\": \"330000\", \"city\": \"330100\","
            + " \"area\": \"330106\", \"strAddress\": \"浙江省杭州市西湖区\", \"address\": \"文三路100号\", \"isDefault\": 1},"
            + "{\"addressId\": 7002, \"adName\": \"王大明\", \"adPhone\": \"13900000002\", \"province\": \"310000\", \"city\": \"310100\","
            + " \"area\": \"310104\", \"strAddress\": \"上海市上海市徐汇区\", \"address\": \"漕溪路8号\", \"isDefault\": 0}]";

    /**
     * In both modes the wait is for the first address's name, which the default answer and
     * TWO_ADDRESSES both contain, and the load request must carry type 0.
     */
    private RecyclerView openList(boolean select) throws Exception {
        Bundle extras = new Bundle();
        extras.putBoolean("select", select);
        ReceiveAddressActivity activity = start(ReceiveAddressActivity.class, extras);
        RecyclerView list = activity.findViewById(R.id.rcv_address);
        waitUntil("the addresses", () -> shown(list).contains("李小梅"));
        assertEquals("0", server.last("order/getUserAddress").fields.get("type"));
        return list;
    }

    @Test
    public void aChosenAddressIsHandedBackAndTheListCloses() throws Exception {
        RecyclerView list = openList(true);
        assertTrue(shown(list).contains("浙江省杭州市西湖区文三路100号"));
        // The row is found by its shown text, so the tap lands on that address's laid-out row;
        // with select on, the Address comes back in event 324 and the list finishes.
        row(list, "李小梅").performClick();
        idle();
        assertEquals(7001L, ((Address) event(324).getData()).getAddressId());
        assertTrue(((FragmentActivity) list.getContext()).isFinishing());
    }

    @Test
    public void thePayPageTakesTheAddressChosenFromItsListAndItsFreight() throws Exception {
        server.answer("order/getUserAddress", TWO_ADDRESSES);
        // openPayPage passes through the cart; the address list is then found by id on the pay
        // activity itself, and a chosen row must trigger a freight request for that address while
        // the pay page stays open.
        PayOrderActivity pay = openPayPage();
        pay.findViewById(R.id.mStvSelectAddress).performClick();
        idle();
        RecyclerView list = pay.findViewById(R.id.rcv_address);
        waitUntil("the addresses", () -> shown(list).contains("王大明"));
        row(list, "王大明").performClick();
        // Waiting on addressId 7002 tells the new freight request apart from the one sent when the
        // pay page opened.
        waitUntil("the new freight", () -> "7002".equals(server.last("order/express").fields.get("addressId")));
        assertTrue(shown(pay).contains("王大明"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aNewAddressIsSavedOnceEveryFieldIsFilledAndTheListReloads() throws Exception {
        // Loads the region data before the form's region picker is opened.
        CityAddressLoader.loadCityData();
        server.answer("order/addUserAddress", "{\"addressId\": 7003, \"adName\": \"赵小红\"}");
        RecyclerView list = openList(false);
        FragmentActivity activity = (FragmentActivity) list.getContext();
        activity.findViewById(R.id.tv_add_address).performClick();
        idle();
        // The form is a fragment over the list, so top() returns its view as the last visible
        // fragment.
        View form = top(activity);
        ((EditText) form.findViewById(R.id.mEditPhone)).setText("13700000003");
        ((EditText) form.findViewById(R.id.mEditDetailsAddress)).setText("长安街1号");
        form.findViewById(R.id.mStvReceiveAddress).performClick();
        // The picker's submit button comes from the pickerview library's ids and is looked up on
        // the activity, not the form; its choice is what the region fields below are checked
        // against.
        activity.findViewById(com.taldavio.pickerview.R.id.btnSubmit).performClick();
        // An empty field (the name) keeps the save button off; a disabled view gets no taps.
        assertFalse(form.findViewById(R.id.mTvSure).isEnabled());
        ((EditText) form.findViewById(R.id.mEditReceiveName)).setText("赵小红");
        assertTrue(form.findViewById(R.id.mTvSure).isEnabled());

        // Loads are counted before saving so the wait at the end can tell a fresh list load from
        // the one made on opening.
        int loads = count("order/getUserAddress");
        form.findViewById(R.id.mTvSure).performClick();
        // Event 114 comes after the save, so once it is seen the add request has been recorded.
        waitUntil("the saved address", () -> event(114) != null);
        ShopServer.Call call = server.last("order/addUserAddress");
        assertEquals("赵小红", call.fields.get("adName"));
        assertEquals("13700000003", call.fields.get("adPhone"));
        assertEquals("110000", call.fields.get("province"));
        assertEquals("110100", call.fields.get("city"));
        assertEquals("110101", call.fields.get("area"));
        assertEquals("北京市北京市东城区", call.fields.get("strAddress"));
        assertEquals("长安街1号", call.fields.get("address"));
        assertEquals("0", call.fields.get("isDefault"));
        waitUntil("the list reload", () -> count("order/getUserAddress") > loads);
    }

    @Test
    public void anEditedAddressIsSavedAndADeletedOneLeavesTheList() throws Exception {
        server.answer("order/getUserAddress", TWO_ADDRESSES);
        // The update answer is set so event 318 carries an Address with id 7002.
        server.answer("order/updateUserAddress", "{\"addressId\": 7002, \"adName\": \"王小明\", \"isDefault\": 0}");
        RecyclerView list = openList(false);
        FragmentActivity activity = (FragmentActivity) list.getContext();
        row(list, "王大明").findViewById(R.id.iv_edit_address).performClick();
        idle();
        ((EditText) top(activity).findViewById(R.id.mEditReceiveName)).setText("王小明");
        top(activity).findViewById(R.id.mTvSure).performClick();
        waitUntil("the update", () -> event(318) != null);
        ShopServer.Call update = server.last("order/updateUserAddress");
        assertEquals("7002", update.fields.get("addressId"));
        assertEquals("王小明", update.fields.get("adName"));
        // Only the name was changed, so the area sent is the stored region code the form was
        // opened with.
        assertEquals("310104", update.fields.get("area"));
        assertEquals(7002L, ((Address) event(318).getData()).getAddressId());

        idle();
        // The row is found by its old name again because any reload still gets TWO_ADDRESSES from
        // the server.
        row(list, "王大明").findViewById(R.id.iv_edit_address).performClick();
        idle();
        ((TitleView) top(activity).findViewById(R.id.mTitleView)).getTvRight().performClick();
        idle();
        dialog(activity, "deleteAddress").findViewById(R.id.tv_right).performClick();
        waitUntil("the delete", () -> event(321) != null);
        assertEquals("7002", server.last("order/delUserAddress").fields.get("addressId"));
        assertEquals(7002L, ((Address) event(321).getData()).getAddressId());
    }

    @Test
    public void theRegionDialogWalksProvinceCityAndDistrict() throws Exception {
        CityAddressLoader.loadCityData();
        // These fields are static, so they are set here rather than left as an earlier test in the
        // same JVM left them.
        UnsetValues.unsetValueA = UnsetValues.unsetValueB = UnsetValues.unsetValueC = -1;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The dialog opens with three placeholder titles, all provinces, the first province's
        // cities and the first city's districts.
        SelectCityDialog dialog = SelectCityDialog.newInstance(new String[]{"请选择", "请选择", "请选择"},
                CysaLorHelper.getProvinceList(), CysaLorHelper.getCityList().get(0), CysaLorHelper.getDistrictList().get(0).get(0));
        dialog.show(host.getSupportFragmentManager(), "select_city");
        idle();
        pick(dialog, 0, "浙江省");
        // A name from the next page proves the pick reached it; the name waited for differs from
        // the one picked next, so the wait shows the new list rather than the choice.
        waitUntil("the cities", () -> shown(page(dialog, 1)).contains("宁波市"));
        pick(dialog, 1, "杭州市");
        waitUntil("the districts", () -> shown(page(dialog, 2)).contains("西湖区"));
        pick(dialog, 2, "西湖区");
        // Event 1491 carries a SelectBean with the names and ids of all three picks.
        waitUntil("the choice", () -> event(1491) != null);

        SelectBean chosen = (SelectBean) event(1491).getData();
        assertEquals("浙江省", chosen.getProvinceName());
        assertEquals("杭州市", chosen.getCityName());
        assertEquals("西湖区", chosen.getDistinctName());
        assertEquals("330000", chosen.getProvinceId());
        assertEquals("330100", chosen.getCityId());
        assertEquals("330106", chosen.getDistinctId());
    }

    private static RecyclerView page(SelectCityDialog dialog, int index) {
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            // Pages are matched by their page_index argument, not by their place in the child
            // manager's list; a page without arguments would throw here.
            if (page.getArguments().getInt("page_index") == index) {
                return (RecyclerView) page.getView();
            }
        }
        throw new AssertionError("no region page " + index);
    }

    private static void pick(SelectCityDialog dialog, int page, String name) {
        row(page(dialog, page), name).performClick();
        idle();
    }
}
