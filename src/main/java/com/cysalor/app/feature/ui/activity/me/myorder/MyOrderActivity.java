/*
 * Hosts the order list: on first creation it loads a MyOrderFragment set to the page from the
 * "order_page" extra. It also listens for event codes through the base class and closes itself
 * when code 771 arrives.
 */
package com.cysalor.app.feature.ui.activity.me.myorder;

import android.os.Bundle;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.myorder.MyOrderFragment;

public class MyOrderActivity extends CysaLorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A missing "order_page" extra gives 0, so the first page is the default.
            loadRootFragment(R.id.fl_container, MyOrderFragment.newInstance(getIntent().getIntExtra("order_page", 0)));
        }
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        // The base handling runs first for every code, and only then is code 771 checked.
        super.handleResultCode(message);
        switch (message.getCode()) {
            // Code 771 closes this screen, and any other code gets only the base handling.
            case 771:
                finish();
                break;
        }
    }
}
