/*
 * Hosts the three card-voucher pages under a title bar whose right text opens card activation. The
 * pages are listed in tab order: status 1, then status 2, then ExpiredCardVoucherFragment. The
 * titles come from TabResources.getCouponCardTabs().
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.support.v4.app.Fragment;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.activity.me.moneyaccount.ActivateCardActivity;
import com.cysalor.app.feature.ui.fragment.base.CysaLorTabFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.TabResources;

import java.util.ArrayList;

/**
 * @类说明 我的卡券分页：未使用、已使用、已过期；标题栏右侧进入卡券激活
 */
public class CardVoucherNewFragment extends CysaLorTabFragment {

    public static CardVoucherNewFragment initTabs() {
        return new CardVoucherNewFragment();
    }

    @Override
    protected void initViews() {
        mTitleView.setCenterText(getString(R.string.my_card_voucher));
        mTitleView.setRightText(getString(R.string.activate_card));
        // The left icon acts like the system back button.
        mTitleView.setOnLeftIconClickListener(_mActivity::onBackPressed);
        mTitleView.setOnRightTextClickListener(() -> CysaLorHelper.startActivity2(_mActivity, ActivateCardActivity.class));
    }

    @Override
    protected ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The int becomes the status that page sends to getMyRechargeCard.
        fragments.add(BaseCardVoucherFragment.newInstance(1));
        fragments.add(BaseCardVoucherFragment.newInstance(2));
        fragments.add(new ExpiredCardVoucherFragment());
        return fragments;
    }

    @Override
    protected String[] getTitles() {
        return TabResources.getCouponCardTabs();
    }
}
