/*
 * Hosts two tabs, an apply screen and a progress query screen, inside CysaLorTabFragment, which
 * takes the titles, pages, paging flag and offscreen limit from the overrides here. When the
 * arguments hold a non-zero "order_id", the fragment runs in order mode: the tab strip is hidden,
 * a plain title is shown and paging is disabled. getFragments passes args to ApplyServiceFragment,
 * and args is assigned only inside isPagingEnabled.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldavio.tablayout.SlidingTabLayout;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.fragment.base.CysaLorTabFragment;

import java.util.ArrayList;

/**
 * 售后管理界面
 */

public class CustomerServiceFragment extends CysaLorTabFragment {

    @BindView(R.id.ll_left_container) LinearLayout mLlLeftContainer;
    @BindView(R.id.sliding_tab) SlidingTabLayout mSlidingTab;
    @BindView(R.id.tv_title) TextView mTvTitle;

    /**
     * Bundle.getLong returns 0 for a missing key, so a missing order id means tab mode.
     */
    private boolean isOrderMode;

    private Bundle args;


    public static CustomerServiceFragment newInstance(Bundle intent) {
        CustomerServiceFragment fragment = new CustomerServiceFragment();
        fragment.setArguments(intent);

        return fragment;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    public String[] getTitles() {
        // The titles are listed in the same order as the pages in getFragments.
        return new String[]{"售后申请", "进度查询"};
    }

    @Override
    public ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // args is null here unless isPagingEnabled has already run.
        ApplyServiceFragment applyServiceFragment = ApplyServiceFragment.newInstance(args);
        EnquiryProgressFragment enquiryProgressFragment = EnquiryProgressFragment.newInstance();
        fragments.add(applyServiceFragment);
        fragments.add(enquiryProgressFragment);
        return fragments;
    }

    @Override
    public boolean isPagingEnabled() {
        // Besides answering the question, this method reads the arguments and changes view
        // visibility, so the bound views must already exist when it is called.
        if (getArguments() != null) {
            args = getArguments();
            isOrderMode = args.getLong("order_id") != 0;
        }
        if (isOrderMode) {
            mTvTitle.setVisibility(View.VISIBLE);
            mSlidingTab.setVisibility(View.GONE);
        }
        return !isOrderMode;
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.ll_left_container})
    public void onClick(View view) {
        if (view.getId() == R.id.ll_left_container) {
            // The left container acts as the back button.
            _mActivity.onBackPressed();
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_customer_service;
    }

    @Override
    public int getOffscreenPageLimit() {
        // A limit of 2 keeps both pages alive while switching between them.
        return 2;
    }

}
