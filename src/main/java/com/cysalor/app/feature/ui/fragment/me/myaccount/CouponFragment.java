/*
 * Shows the coupon screen as a tabbed page: getFragments supplies the three coupon lists and
 * getTitles supplies their tab labels from TabResources. initContent sets the title bar text and
 * makes the go-to-coupon-center text open TakeCouponCenterActivity. The fragments are collected in
 * tabFragments, and the button view is filled in by CouponFragment_ViewBinding.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.TakeCouponCenterActivity;
import com.cysalor.app.feature.ui.fragment.base.CysaLorTabFragment;
import com.cysalor.app.util.TabResources;

import java.util.ArrayList;

/**
 * @类说明 优惠券分页
 */
public class CouponFragment extends CysaLorTabFragment {

    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    /**
     * Builds a new fragment with no arguments; nothing in this class reads any.
     */
    public static CouponFragment initTabs() {
        return new CouponFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_coupon;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        mTitleView.setCenterText(getString(R.string.coupon));
        // ActivityUtils.startActivity opens the coupon center by class alone, with no extras
        // passed along.
        mTvGoToCouponCenter.setOnClickListener(view ->
                ActivityUtils.startActivity(TakeCouponCenterActivity.class));
    }

    @BindView(R.id.tv_go_to_coupon_center)
    TextView mTvGoToCouponCenter;

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public ArrayList<Fragment> getFragments() {
        // The order of these adds fixes the tab positions, first to third.
        tabFragments.add(CanUseCouponFragment.refreshIfRequested());//未使用,未过期的优惠券
        tabFragments.add(UsedCouponFragment.refreshIfRequested());//已使用
        tabFragments.add(ExpiredCouponFragment.refreshIfRequested());//已过期

        return tabFragments;
    }

    @Override
    public String[] getTitles() {
        return TabResources.getCouponCardTabs();
    }
}
