/*
 * Shows order details: on first creation it passes the intent's extras to an
 * OrderDetailsNewFragment, which it builds through the factory on that class's companion object.
 */
package com.cysalor.app.feature.ui.activity.me.myorder;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.myorder.OrderDetailsNewFragment;

public class OrderDetailActivity extends CysaLorActivity {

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
            // Companion is the Kotlin companion object, so its factory is called from Java through
            // the Companion field.
            loadRootFragment(R.id.fl_container, OrderDetailsNewFragment.Companion.newInstance(getIntent().getExtras()));
        }
    }
}
