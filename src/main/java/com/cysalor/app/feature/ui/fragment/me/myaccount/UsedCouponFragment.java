/*
 * A coupon list fixed to status 2; everything else comes from BaseCouponFragment.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

/**
 * @类说明 已使用的优惠券
 */
public class UsedCouponFragment extends BaseCouponFragment {

    public static UsedCouponFragment refreshIfRequested() {
        return new UsedCouponFragment();
    }

    @Override
    public int getStatus() {
        return 2;
    }
}
