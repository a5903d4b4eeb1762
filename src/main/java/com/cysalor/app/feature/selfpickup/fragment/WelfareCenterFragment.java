/*
 * Lists the coupons of the shop and supplier given to newInstance, 20 per page, with
 * pull-to-refresh and load-more. The two ids travel as fragment arguments, are read back in
 * initContent and are sent with every loadCoupons request. onLazyLoad, refresh, load-more and
 * retry all go through loadCoupons. Its reply is merged into coupons and advances pageNo.
 */
package com.cysalor.app.feature.selfpickup.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.TakeCoupon;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.me.CouponNewAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利中心: the coupons of one shop (ApiRequests.getCouponsList), page by page; the adapter's
 * button receives one (receiveCoupons).
 */
public class WelfareCenterFragment extends CysaLorFragment {

    private static final int PAGE_SIZE = 20;

    private final List<TakeCoupon> coupons = new ArrayList<>();
    private CouponNewAdapter adapter;
    private LoadMoreRecyclerView mRcvLoadMore;
    private PtrClassicFrameLayout mPrtLayout;
    /**
     * Read from the arguments in initContent; getLong gives 0 when a key is absent.
     */
    private long shopId;
    private long supplierId;
    /**
     * Next page for load-more; 1 until the first reply arrives, then page + 1.
     */
    private int pageNo = 1;

    public static WelfareCenterFragment newInstance(long shopId, long supplierId) {
        // Arguments survive fragment recreation, so the ids are stored there rather than only in
        // fields.
        Bundle bundle = new Bundle();
        bundle.putLong("shopId", shopId);
        bundle.putLong("supplierId", supplierId);
        WelfareCenterFragment fragment = new WelfareCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_ptr_load;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Expects the fragment to come from newInstance, because getArguments() returns null when
        // no arguments were set.
        shopId = getArguments().getLong("shopId");
        supplierId = getArguments().getLong("supplierId");
    }

    @Override
    protected void initViews() {
        mRcvLoadMore = getView().findViewById(R.id.rcv_load_more);
        mPrtLayout = getView().findViewById(R.id.prt_layout);
        adapter = new CouponNewAdapter(_mActivity, coupons, true, 1);
        mRcvLoadMore.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRcvLoadMore.setAdapter(adapter);
        // Requests pageNo, for example 2 after the first page.
        mRcvLoadMore.setOnLoadMoreListener(() -> loadCoupons(pageNo, true));
        mPrtLayout.setOnRefreshListener(new PtrRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCoupons(1, true);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        loadCoupons(1, false);
    }

    private void loadCoupons(int page, boolean isRefresh) {
        // shopId and supplierId stay the same for every page, refresh and retry.
        ApiRequests.getCouponsList(_mActivity, shopId, supplierId, page, PAGE_SIZE,
                new StateLayoutCallback<BaseResponse<List<TakeCoupon>>>(getView(), isRefresh) {
                    @Override
                    public void onData(BaseResponse<List<TakeCoupon>> data, StateLayoutCallback callback) {
                        // Page 1 replaces the list, so refresh and retry start from an empty list.
                        if (page == 1) {
                            coupons.clear();
                        }
                        // A null list adds nothing, but pageNo still advances.
                        if (data.returnValue != null) {
                            coupons.addAll(data.returnValue);
                        }
                        pageNo = page + 1;
                        adapter.notifyDataSetChanged();
                        // Load-more stays on only after a full page: 20 coupons keep it on, while
                        // 5 coupons or a null list turn it off.
                        mRcvLoadMore.setCanLoadMore(data.returnValue != null && data.returnValue.size() == PAGE_SIZE);
                        // The empty view appears only when no coupon is loaded at all.
                        if (coupons.isEmpty()) {
                            callback.showEmpty();
                        }
                    }

                    @Override
                    public void onRetry(View view) {
                        // A retry restarts at page 1 without the refresh flag.
                        loadCoupons(1, false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both indicators are stopped because either gesture may have started this
                        // request.
                        mPrtLayout.refreshComplete();
                        mRcvLoadMore.loadMoreComplete();
                    }
                });
    }
}
