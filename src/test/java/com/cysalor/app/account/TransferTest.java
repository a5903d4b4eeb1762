/*
 * Walks the three-step balance transfer. Step 1 checks the number with isAppUse. Step 2 takes the
 * amount and sends a code. Step 3 shows the result after the code dialog sends transferAccounts.
 * Other tests cover refusals (own number, unregistered number, amount above the balance) and
 * picking a number through PhoneContactsActivity, which reads the Contacts provider below. The
 * picked result is then replayed into the transfer screen.
 */
package com.cysalor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.BalanceTransferActivity;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.PhoneContactsActivity;
import com.cysalor.app.shopserver.ShopServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Transfer balance to another user (code sent, then confirmed), and picking the user from the phone's contacts. */
public class TransferTest extends AccountTestBase {
    /**
     * The isAppUse answer for a registered user with nickname 小王. That name must appear in the
     * step 3 message.
     */
    private static final String WANG = "[{\"userMobile\": \"13800000002\", \"isJimiUser\": 1, \"nickName\": \"小王\", \"amount\": 0}]";

    @Test
    public void sendsTheCodeThenTransfersAndShowsTheResult() throws Exception {
        server.answer("userRest/isAppUse", WANG);
        BalanceTransferActivity activity = start(BalanceTransferActivity.class, null);
        ((TextView) activity.findViewById(R.id.mEditPhoneNumber)).setText("13800000002");
        activity.findViewById(R.id.mTvNextStep).performClick();
        waitUntil("step 2", () -> activity.findViewById(R.id.mLlStep2).getVisibility() == View.VISIBLE);
        // The balance of 128.5 comes from the default canned account data. It limits the amount in
        // the next test.
        assertEquals("当前余额：128.5元", ((TextView) activity.findViewById(R.id.mTvCanUseMoney)).getText().toString());
        assertEquals("13800000002", server.last("userRest/isAppUse").fields.get("userMobile"));

        ((TextView) activity.findViewById(R.id.mEditTransferMoney)).setText("20");
        // idle lets the amount field's listeners run before the confirm button is checked.
        idle();
        View confirm = activity.findViewById(R.id.mTvConfirmTransfer);
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        ShopServer.Call code = waitForCall("userRest/sendTransferCode");
        assertEquals("13800000002", code.fields.get("userMobile"));
        // The amount typed as "20" is sent as "20.0", both with the code request and with the
        // transfer.
        assertEquals("20.0", code.fields.get("amount"));
        assertNull("nothing is transferred before the code is entered", server.last("userRest/transferAccounts"));

        // The code dialog is a DialogFragment tagged "transfer_dialog". Its code field and confirm
        // button are reached through its Dialog.
        waitUntil("code dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("transfer_dialog") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("transfer_dialog");
        ((TextView) dialog.getDialog().findViewById(R.id.mEditCode)).setText("654321");
        dialog.getDialog().findViewById(R.id.mTvConfirm).performClick();
        ShopServer.Call transfer = waitForCall("userRest/transferAccounts");
        assertEquals("654321", transfer.fields.get("mobileCode"));
        assertEquals("20.0", transfer.fields.get("amount"));
        waitUntil("step 3", () -> activity.findViewById(R.id.mLlStep3).getVisibility() == View.VISIBLE);
        assertEquals("向小王转账成功", ((TextView) activity.findViewById(R.id.mTvTransferDes)).getText().toString());
    }

    @Test
    public void refusesTheOwnNumberAnUnknownNumberAndMoreThanTheBalance() throws Exception {
        BalanceTransferActivity activity = start(BalanceTransferActivity.class, null);
        TextView phone = activity.findViewById(R.id.mEditPhoneNumber);
        // 13800000001 is the logged-in user's own number. It is refused with the "message"
        // fragment before any isAppUse request.
        phone.setText("13800000001");
        activity.findViewById(R.id.mTvNextStep).performClick();
        waitUntil("own number refused", () -> activity.getSupportFragmentManager().findFragmentByTag("message") != null);
        assertNull(server.last("userRest/isAppUse"));

        // An empty isAppUse answer stands for a number nobody uses the app with.
        server.answer("userRest/isAppUse", "[]");
        phone.setText("13800000009");
        // More than a second passes before each further click of next step.
        Thread.sleep(1100);
        activity.findViewById(R.id.mTvNextStep).performClick();
        waitForCall("userRest/isAppUse");
        Thread.sleep(200);
        idle();
        // The unknown number leaves the screen on step 1.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mLlStep1).getVisibility());

        server.answer("userRest/isAppUse", WANG);
        phone.setText("13800000002");
        Thread.sleep(1100);
        activity.findViewById(R.id.mTvNextStep).performClick();
        waitUntil("step 2", () -> activity.findViewById(R.id.mLlStep2).getVisibility() == View.VISIBLE);
        ((TextView) activity.findViewById(R.id.mEditTransferMoney)).setText("300");
        idle();
        // 300 is more than the 128.5 balance, so the tip shows and confirm stays disabled.
        assertEquals("输入金额超过当前余额", ((TextView) activity.findViewById(R.id.mTvAmountTip)).getText().toString());
        assertFalse(activity.findViewById(R.id.mTvConfirmTransfer).isEnabled());
    }

    @Test
    public void picksARegisteredContact() throws Exception {
        // Registers the two-row provider under the contacts authority, so the contacts screen
        // reads it instead of a device's data.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        server.answer("userRest/isAppUse", "[{\"userMobile\": \"13800000002\", \"isJimiUser\": 1}, {\"userMobile\": \"13900000003\", \"isJimiUser\": 0}]");
        PhoneContactsActivity activity = start(PhoneContactsActivity.class, null);
        // Both contact numbers go in one request, joined by commas in row order.
        assertEquals("13800000002,13900000003", waitForCall("userRest/isAppUse").fields.get("userMobile"));
        TextView wang = waitForText(activity.getWindow().getDecorView(), "13800000002");
        assertNotNull("the list is shown, not the loading state", findText(activity.findViewById(R.id.multi_state_view), "13900000003"));

        // Tapping a registered contact finishes the screen with RESULT_OK and the number in
        // contacts_phone.
        tapText(wang, "13800000002");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent picked = shadowOf(activity).getResultIntent();
        assertEquals("13800000002", picked.getStringExtra("contacts_phone"));

        // Contacts permissions are granted before the transfer screen's contacts icon is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        BalanceTransferActivity transfer = start(BalanceTransferActivity.class, null);
        transfer.findViewById(R.id.mIvContacts).performClick();
        Intent contacts = waitForStart(PhoneContactsActivity.class);
        // The picked result is replayed into the transfer screen. The number fills the phone field
        // and enables next step.
        shadowOf(transfer).receiveResult(contacts, Activity.RESULT_OK, picked);
        assertEquals("13800000002", ((TextView) transfer.findViewById(R.id.mEditPhoneNumber)).getText().toString());
        assertTrue(transfer.findViewById(R.id.mTvNextStep).isEnabled());
    }

    /** The phone's contacts (a device): two people. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The rows are filled by position, name then number, whatever the projection calls its
            // columns. MatrixCursor rejects a row whose length differs from the column count.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Wang", "13800000002"});
            cursor.addRow(new Object[]{"Zhao", "13900000003"});
            return cursor;
        }

        /**
         * The rest of the provider does nothing: no type, and nothing inserted, deleted or
         * updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
