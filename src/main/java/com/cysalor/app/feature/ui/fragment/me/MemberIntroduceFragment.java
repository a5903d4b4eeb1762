/*
 * Shows two fixed member pictures in a vertical list, with the title bar shown or hidden by the
 * show_title argument.
 */
package com.cysalor.app.feature.ui.fragment.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.feature.ui.adapter.me.MemberPicsAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;

import java.util.Arrays;

/**
 * 会员介绍: the member benefit pictures one under another. newInstance(true) shows the title bar
 * (the page has its own screen); false leaves it out.
 */
public class MemberIntroduceFragment extends CysaLorFragment {

    public static MemberIntroduceFragment newInstance(boolean showTitle) {
        MemberIntroduceFragment fragment = new MemberIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_title", showTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_member_introduce;
    }

    @Override
    protected void initViews() {
        // GONE also removes the bar's space, so the pictures start at the top when the bar is
        // hidden.
        mTitleView.setVisibility(getArguments().getBoolean("show_title") ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = getView().findViewById(R.id.rv_member_pics);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // The drawable ids are fixed in code and shown in list order, the member image first; no
        // request is made.
        recyclerView.setAdapter(new MemberPicsAdapter(_mActivity,
                Arrays.asList(R.drawable.image_become_member, R.drawable.image_become_super)));
    }
}
