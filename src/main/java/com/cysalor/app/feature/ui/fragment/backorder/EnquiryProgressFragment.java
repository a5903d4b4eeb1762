/*
 * Reuses the back order list without arguments, so orderId stays 0 and every back order is listed,
 * inside the plain pull-to-refresh layout.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import com.cysalor.app.R;

/**
 * 进度查询：全部售后单（客服中心的第二页）。
 */
public class EnquiryProgressFragment extends BackOrderListFragment {

    public static EnquiryProgressFragment newInstance() {
        return new EnquiryProgressFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_ptr_load;
    }
}
