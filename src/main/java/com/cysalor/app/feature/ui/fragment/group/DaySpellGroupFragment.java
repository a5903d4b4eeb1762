/*
 * Shows group-buy goods in a pull-to-refresh list that grows by ten items a page. initViews wires
 * the list to an adapter over the shared groupons list and sets two triggers: pull-to-refresh
 * reloads page 1, and load-more asks for currentPage. onLazyLoad makes the first request for page
 * 1. Every request goes through loadGroupons, whose callback replaces or appends rows, advances
 * currentPage and keeps load-more on only while full pages come back. The optional goodsId and
 * goodsSkuId arguments narrow the request.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.group.GrouponInfo;
import com.cysalor.app.data.http.api.GrouponApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.group.DaySpellGroupAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日拼团：分页列出拼团商品
 */
public class DaySpellGroupFragment extends CysaLorFragment {
    /**
     * Page length sent to the server and also the test for more pages: a reply of exactly 10 items
     * keeps load-more on, and 9 or fewer turns it off.
     */
    private static final int PAGE_SIZE = 10;

    private PtrClassicFrameLayout mPrtLayout;
    private LoadMoreRecyclerView mRcvLoadMore;
    /**
     * The adapter holds this same list, so it is changed in place (clear, addAll) and then
     * notified; it must never be reassigned.
     */
    private final List<GrouponInfo> groupons = new ArrayList<>();
    private DaySpellGroupAdapter adapter;
    /**
     * Next page for load-more, set to page + 1 after each reply (2 after page 1). A request that
     * brings no data leaves it unchanged, so the next load-more asks for the same page again.
     */
    private int currentPage = 1;

    public static DaySpellGroupFragment newInstance(Bundle bundle) {
        DaySpellGroupFragment fragment = new DaySpellGroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_day_spell_group;
    }

    @Override
    protected void initViews() {
        mPrtLayout = getView().findViewById(R.id.prt_layout);
        mRcvLoadMore = getView().findViewById(R.id.rcv_load_more);
        adapter = new DaySpellGroupAdapter(_mActivity, groupons);
        mRcvLoadMore.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRcvLoadMore.setAdapter(adapter);
        // Load-more passes isRefresh true, as pull-to-refresh does; only the lazy first load and
        // the retry pass false.
        mRcvLoadMore.setOnLoadMoreListener(() -> loadGroupons(currentPage, true));
        mPrtLayout.setOnRefreshListener(new PtrRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadGroupons(1, true);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        loadGroupons(1, false);
    }

    /** A filter the goods page hands on; opened from the home menu there is none. */
    private Long argument(String key) {
        // Boxed as Long so that a missing key yields null instead of the 0 that getLong would
        // return.
        return getArguments() != null && getArguments().containsKey(key) ? getArguments().getLong(key) : null;
    }

    private void loadGroupons(int page, boolean isRefresh) {
        GrouponApi.getGrouponGoods(this, argument("goodsId"), argument("goodsSkuId"), page, PAGE_SIZE,
                new StateLayoutCallback<BaseResponse<List<GrouponInfo>>>(getView(), isRefresh) {
                    @Override
                    public void onRetry(View view) {
                        loadGroupons(1, false);
                    }

                    @Override
                    public void onData(BaseResponse<List<GrouponInfo>> data, StateLayoutCallback callback) {
                        // A null returnValue counts as an empty page, so page 1 with no data
                        // clears the list and leads to the empty state below.
                        List<GrouponInfo> list = data.returnValue == null ? new ArrayList<>() : data.returnValue;
                        // Only page 1 clears the list: a refresh replaces the rows, and any later
                        // page appends to them.
                        if (page == 1) {
                            groupons.clear();
                        }
                        groupons.addAll(list);
                        currentPage = page + 1;
                        adapter.notifyDataSetChanged();
                        // A full page is taken to mean more may follow. When the last page is
                        // exactly full, one more request is made, and it returns fewer items and
                        // ends load-more.
                        mRcvLoadMore.setCanLoadMore(list.size() == PAGE_SIZE);
                        // The empty state shows only when the whole list is empty, not when a
                        // later page comes back empty.
                        if (groupons.isEmpty()) {
                            callback.showEmpty();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Stops both the refresh header and the load-more footer, whichever of
                        // them started this request.
                        super.onFinish();
                        mPrtLayout.refreshComplete();
                        mRcvLoadMore.loadMoreComplete();
                    }
                });
    }
}
