/*
 * Lists pick-up sites around the location held by CysaLorHelper, 20 per page, with pull-to-refresh
 * and load-more. onLazyLoad, refresh, load-more and retry all go through loadSites. Its callback
 * merges each reply into sites and advances pageNo. isHot() is the one hook a subclass changes to
 * filter the same query. A tapped row opens that site's details by its selfPurchaseId.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.selfpickup.adapter.SelfPickUpSiteAdapter;
import com.cysalor.app.feature.selfpickup.api.SelfPickUpApi;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近自提点: the sites around the saved location (SelfPickUpApi.fetchSiteList), page by page;
 * a tap opens the site.
 */
public class NearbySiteListFragment extends CysaLorFragment {

    private static final int PAGE_SIZE = 20;

    /**
     * Owned by this fragment and shared with the adapter, so click positions index straight into
     * it.
     */
    private final List<SelfPickUpSiteBean> sites = new ArrayList<>();
    private SelfPickUpSiteAdapter adapter;
    private LoadMoreRecyclerView mRcvLoadMore;
    private PtrClassicFrameLayout mPrtLayout;
    /**
     * Next page for load-more; 1 until the first reply arrives, then page + 1.
     */
    private int pageNo = 1;

    public static NearbySiteListFragment getInstance() {
        return new NearbySiteListFragment();
    }

    /**
     * The isHot filter of the query: null lists all sites.
     */
    protected Integer isHot() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_ptr_load;
    }

    @Override
    protected void initViews() {
        // Both views are looked up on getView(), so initViews needs the fragment's view to exist
        // already.
        mRcvLoadMore = getView().findViewById(R.id.rcv_load_more);
        mPrtLayout = getView().findViewById(R.id.prt_layout);
        adapter = new SelfPickUpSiteAdapter(_mActivity, sites);
        mRcvLoadMore.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRcvLoadMore.setAdapter(adapter);
        // Reads from sites directly; this works because the adapter was built on the same list.
        mRcvLoadMore.setOnItemClickListener((holder, position) ->
                CysaLorHelper.openSelfPurchaseDetails(_mActivity, sites.get(position).getSelfPurchaseId(), 0));
        // Requests pageNo, for example 2 after the first page.
        mRcvLoadMore.setOnLoadMoreListener(() -> loadSites(pageNo, true));
        mPrtLayout.setOnRefreshListener(new PtrRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadSites(1, true);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        loadSites(1, false);
    }

    private void loadSites(int page, boolean isRefresh) {
        // isHot() is called on every request, so a subclass override applies to the first page,
        // later pages, refreshes and retries alike.
        SelfPickUpApi.fetchSiteList(_mActivity, CysaLorHelper.getLatitude(), CysaLorHelper.getLongitude(), isHot(), 0, page, PAGE_SIZE,
                new StateLayoutCallback<BaseResponse<List<SelfPickUpSiteBean>>>(getView(), isRefresh) {
                    @Override
                    public void onData(BaseResponse<List<SelfPickUpSiteBean>> data, StateLayoutCallback callback) {
                        // Page 1 replaces the list, so refresh and retry start from an empty list.
                        if (page == 1) {
                            sites.clear();
                        }
                        // A null list adds nothing, but pageNo still advances below.
                        if (data.returnValue != null) {
                            sites.addAll(data.returnValue);
                        }
                        pageNo = page + 1;
                        adapter.notifyDataSetChanged();
                        // Load-more stays on only after a full page: 20 rows keep it on, while 13
                        // rows or a null list turn it off.
                        mRcvLoadMore.setCanLoadMore(data.returnValue != null && data.returnValue.size() == PAGE_SIZE);
                        // The empty view appears only when the whole list is empty, not when a
                        // later page comes back empty.
                        if (sites.isEmpty()) {
                            callback.showEmpty();
                        }
                    }

                    @Override
                    public void onRetry(View view) {
                        // A retry restarts at page 1 without the refresh flag.
                        loadSites(1, false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both indicators are stopped because either the pull or the load-more may
                        // have started this request.
                        mPrtLayout.refreshComplete();
                        mRcvLoadMore.loadMoreComplete();
                    }
                });
    }
}
