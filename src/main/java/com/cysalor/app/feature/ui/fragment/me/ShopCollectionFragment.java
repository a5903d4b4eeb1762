/*
 * Shows the user's collected pick-up sites in a pull-to-refresh list that grows a page at a time.
 * loadShops is the one request path. The first lazy load, pull-to-refresh, retry and the event
 * handler all ask for page 1, while load-more asks for pageIndex. The shops list is shared with
 * the adapter, so each response edits it in place and then notifies. Only a received page moves
 * pageIndex forward, which keeps load-more one page past the last page that arrived.
 */
package com.cysalor.app.feature.ui.fragment.me;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.selfpurchase.SelfSiteShopEntity;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.selfpickup.adapter.ShopCollectionAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺收藏: the self pick-up sites the user has collected (enshrine type 2, as the site page sets
 * it), a page at a time; a row opens the site. The site page posts 1470 when a site is collected or
 * let go, and the list then reloads.
 */
public class ShopCollectionFragment extends CysaLorFragment {

    /**
     * Also the test for more pages: a response shorter than this turns load-more off.
     */
    private static final int PAGE_SIZE = 10;

    private LoadMoreRecyclerView mRcvLoadMore;
    private PtrClassicFrameLayout mPrtLayout;
    /**
     * The same instance the adapter draws from; it is cleared and refilled, never replaced.
     */
    private final List<SelfSiteShopEntity> shops = new ArrayList<>();
    private ShopCollectionAdapter adapter;
    /**
     * Next page for load-more, set to the received page plus one, so after page 1 arrives it is 2.
     */
    private int pageIndex = 1;

    public static ShopCollectionFragment newInstance() {
        return new ShopCollectionFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_collection;
    }

    @Override
    protected void initViews() {
        mRcvLoadMore = getView().findViewById(R.id.rcv_load_more);
        mPrtLayout = getView().findViewById(R.id.prt_layout);
        adapter = new ShopCollectionAdapter(_mActivity, shops);
        mRcvLoadMore.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRcvLoadMore.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // The position indexes shops directly, which holds because the adapter was built on this
        // same list.
        mRcvLoadMore.setOnItemClickListener((holder, position) -> CysaLorHelper.openSelfPurchaseDetails(_mActivity,
                shops.get(position).getSelfPurchaseResponse().getSelfPurchaseId(), 0));
        mRcvLoadMore.setOnLoadMoreListener(() -> loadShops(pageIndex, true));
        mPrtLayout.setOnRefreshListener(new PtrRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadShops(1, true);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        loadShops(1, false);
    }

    /**
     * Page 1 replaces the rows and any other page is appended; isRefresh is passed to
     * StateLayoutCallback as it stands.
     */
    private void loadShops(int page, boolean isRefresh) {
        ApiRequests.getUserEnshrineList(_mActivity, CysaLorHelper.getCurrentUserId(), CysaLorHelper.getSupplierId(), 2, page, PAGE_SIZE,
                new StateLayoutCallback<BaseResponse<List<SelfSiteShopEntity>>>(getView(), isRefresh) {
                    @Override
                    public void onRetry(View view) {
                        loadShops(1, false);
                    }

                    @Override
                    public void onData(BaseResponse<List<SelfSiteShopEntity>> data, StateLayoutCallback callback) {
                        // The page captured from the call decides this, so a page 1 response
                        // arriving late wipes rows appended before it.
                        if (page == 1) {
                            shops.clear();
                        }
                        if (data.returnValue != null) {
                            shops.addAll(data.returnValue);
                        }
                        pageIndex = page + 1;
                        // E.g. page 2 returning 7 rows against PAGE_SIZE 10 stops load-more, and a
                        // null list stops it too; 10 rows keeps it on with pageIndex at 3.
                        mRcvLoadMore.setCanLoadMore(data.returnValue != null && data.returnValue.size() >= PAGE_SIZE);
                        adapter.notifyDataSetChanged();
                        if (shops.isEmpty()) {
                            callback.showEmpty();
                        }
                    }

                    @Override
                    public String emptyText() {
                        return getString(R.string.empty_shop_collection);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Skips both completion calls while mPrtLayout is still null; initViews
                        // sets it and mRcvLoadMore together.
                        if (mPrtLayout != null) {
                            mPrtLayout.refreshComplete();
                            mRcvLoadMore.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        super.handleResultCode(message);
        // super runs first so the base handling still applies to every code, then the list reloads
        // from page 1.
        if (message.getCode() == 1470) {
            loadShops(1, true);
        }
    }
}
