/*
 * Checks that InvoiceFragment's switch controls the title row and the company field. The fragment
 * is pushed from the cart's first fragment and found by its class-name tag. While the switch is
 * off, the title row is hidden and the company field can't take focus. Switching on shows the
 * field, and submitting the picker sets the title and unlocks the company field. Switching off
 * again empties both and locks the field.
 */
package com.cysalor.app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.shoppingcart.ShoppingCartActivity;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.feature.ui.fragment.shoppingcart.InvoiceFragment;
import com.cysalor.app.view.widgets.ModifyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The invoice page: switched on, its title row opens the picker and the chosen title type unlocks the company field. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest extends CartTestBase {

    @Test
    public void aPickedTitleTypeUnlocksTheCompanyAndSwitchingOffClearsIt() throws Exception {
        ShoppingCartActivity host = start(ShoppingCartActivity.class, (Bundle) null);
        // The cart's first fragment is used only as a CysaLorFragment that can start another
        // fragment.
        CysaLorFragment shown = (CysaLorFragment) host.getSupportFragmentManager().getFragments().get(0);
        shown.start(InvoiceFragment.newInstance(null));
        idle();
        // This lookup expects start() to add the fragment under its class name as tag.
        InvoiceFragment invoice = (InvoiceFragment) host.getSupportFragmentManager().findFragmentByTag(InvoiceFragment.class.getName());
        View page = invoice.getView();
        ModifyView title = page.findViewById(R.id.mv_invoice_title);
        assertEquals(View.GONE, title.getVisibility());
        assertFalse(invoice.mCompanyEt.isFocusable());

        ((SwitchCompat) page.findViewById(R.id.switch_invoice)).setChecked(true);
        assertEquals(View.VISIBLE, invoice.mCompanyEt.getVisibility());
        title.performClick();
        idle();
        // The submit button belongs to the picker library's layout, so it is looked up in the
        // activity rather than in the fragment page.
        host.findViewById(com.taldavio.pickerview.R.id.btnSubmit).performClick();
        assertEquals("个人", title.getModifyEditText());
        assertTrue(invoice.mCompanyEt.isFocusable());

        // Text is typed first so that the checks after switching off show it being cleared.
        invoice.mCompanyEt.setText("某某公司");
        ((SwitchCompat) page.findViewById(R.id.switch_invoice)).setChecked(false);
        assertEquals("", invoice.mCompanyEt.getText().toString());
        assertEquals("", title.getModifyEditText());
        assertFalse(invoice.mCompanyEt.isFocusable());
    }
}
