/*
 * Shows the deposit payment for a reserve goods by reusing the member-order payment screen
 * unchanged; all reserve-specific data travels in the bundle that newInstance stores as the
 * arguments.
 */
package com.cysalor.app.feature.ui.fragment.home;

import android.os.Bundle;

/**
 * 支付定金 of a reserve goods: PayMemberOrderFragment with reserve_price (the deposit) and
 * reserve_goodsId in its arguments.
 */
public class PayReserveOrderFragment extends PayMemberOrderFragment {

    public static PayReserveOrderFragment newInstance(Bundle bundle) {
        PayReserveOrderFragment fragment = new PayReserveOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
