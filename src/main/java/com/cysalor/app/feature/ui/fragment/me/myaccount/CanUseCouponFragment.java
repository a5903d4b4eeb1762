/*
 * Coupon tab for status 1, with all loading done by BaseCouponFragment.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

/**
 * @类说明 未使用的优惠券
 */
public class CanUseCouponFragment extends BaseCouponFragment {

    /**
     * Returns a new instance on every call.
     */
    public static CanUseCouponFragment refreshIfRequested() {
        return new CanUseCouponFragment();
    }

    @Override
    public int getStatus() {
        return 1;
    }
}
