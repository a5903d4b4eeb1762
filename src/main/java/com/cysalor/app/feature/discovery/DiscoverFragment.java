/*
 * Shows the supplier's discovery articles in a vertical list whose paging belongs to
 * CysaLorMultiTypeFragment. Page requests arrive through the loadData override, and the page
 * number and refresh flag it receives go into both the request and the DataLoadCallback. Each
 * reply is passed to showPage together with the adapter built in initContent. A tapped row hands
 * its item's discover id to CysaLorHelper.openDiscoverDetails.
 */
package com.cysalor.app.feature.discovery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.discovery.DiscoveryInfo;
import com.cysalor.app.data.http.base.model.RequestParams;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.data.http.client.HttpClient;
import com.cysalor.app.feature.ui.adapter.discovery.DiscoveryAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorMultiTypeFragment;
import com.cysalor.app.util.CysaLorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 (MainActivity's tab 2): the supplier's discovery articles, page by page; one opens
 * DiscoverDetailsActivity.
 */
public class DiscoverFragment extends CysaLorMultiTypeFragment {
    /**
     * Set once in initContent; both the row click listener and every loadData reply read it.
     */
    private DiscoveryAdapter discoveryAdapter;

    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_list;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        mTitleView.setCenterText(getString(R.string.discover_title));
        // Hides the left icon of the title bar, so this page shows no back button.
        mTitleView.getIvLeft().setVisibility(View.GONE);
        discoveryAdapter = new DiscoveryAdapter(_mActivity, new ArrayList<>());
        mRcvLoadMore.setAdapter(discoveryAdapter);
        // The position indexes the adapter's own items, so the discover id is read from
        // discoveryAdapter rather than from a separate list.
        mRcvLoadMore.setOnItemClickListener((holder, position) ->
                CysaLorHelper.openDiscoverDetails(_mActivity, discoveryAdapter.getItem(position).getDiscoverId()));
    }

    @Override
    public void loadData(int page, boolean isRefresh) {
        RequestParams params = new RequestParams();
        // The request carries the supplier and current user from CysaLorHelper, the requested
        // page, and the base class's mPageSize as the page length.
        params.put("supplierId", CysaLorHelper.getSupplierId());
        params.put("userId", CysaLorHelper.getCurrentUserId());
        params.put("pageNo", page);
        params.put("pageSize", mPageSize);
        HttpClient.post(_mActivity, "https://api.shop.example/rest/v1/discover/getDiscoverList", params,
                new DataLoadCallback<BaseResponse<List<DiscoveryInfo>>>(isRefresh) {
                    @Override
                    public void onData(BaseResponse<List<DiscoveryInfo>> data, StateLayoutCallback callback) {
                        // Hands the adapter, the requested page, the returned list as received
                        // (null included) and the state callback to showPage, which merges and
                        // displays them.
                        showPage(discoveryAdapter, page, data.returnValue, callback);
                    }
                });
    }
}
