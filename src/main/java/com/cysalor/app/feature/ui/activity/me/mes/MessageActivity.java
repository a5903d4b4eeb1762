/*
 * Hosts the message center screen: it uses a layout with a single fragment container and, on a
 * fresh start, loads the message center fragment into it as the root.
 */
package com.cysalor.app.feature.ui.activity.me.mes;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.base.CysaLorActivity;
import com.cysalor.app.feature.ui.fragment.me.mes.MessageCenterFragment;

public class MessageActivity extends CysaLorActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Skipped on recreation, because the fragment manager restores the existing fragment and
        // loading again would add a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MessageCenterFragment.MessageCenterFactory.newInstance());
        }
    }
}
