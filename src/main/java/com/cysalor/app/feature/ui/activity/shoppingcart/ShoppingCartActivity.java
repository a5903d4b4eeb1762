/*
 * Hosts the shopping cart by placing a ShoppingCartFragment created with the flag true into the
 * shared container. It closes itself when an event with code 771 arrives.
 */
package com.cysalor.app.feature.ui.activity.shoppingcart;

import android.os.Bundle;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.shoppingcart.ShoppingCartFragment;

/**
 * 购物车
 */

public class ShoppingCartActivity extends CysaLorActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            addFragment(R.id.fl_container, ShoppingCartFragment.newInstance(true));
        }
    }

    @Override
    protected void handleResultCode(EventMessage resultCode) {
        super.handleResultCode(resultCode);
        // The base class handles every event first. Only code 771 then finishes the activity, and
        // other codes need no extra step here.
        if (resultCode.getCode() == 771)
            finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }
}
