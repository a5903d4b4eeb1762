/*
 * Shows the fragment_integral layout and nothing more: initListeners, initContent and onLazyLoad
 * are all empty, so no data is loaded or bound, and newInstance passes no arguments.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.os.Bundle;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;

public class IntegralNumFragment extends CysaLorFragment {

    public static IntegralNumFragment newInstance() {
        return new IntegralNumFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    protected void onLazyLoad() {

    }
}
