/*
 * Expired-coupon tab: BaseCouponFragment gets status 3 from getStatus, and refreshIfRequested only
 * creates a new instance.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

/**
 * @类说明 已过期的优惠券
 */
public class ExpiredCouponFragment extends BaseCouponFragment {

    public static ExpiredCouponFragment refreshIfRequested() {
        return new ExpiredCouponFragment();
    }

    @Override
    public int getStatus() {
        return 3;
    }
}
