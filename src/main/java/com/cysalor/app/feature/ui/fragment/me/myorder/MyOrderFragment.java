/*
 * Lists the user's orders under status tabs, with pull-to-refresh and load-more, and opens
 * customer service for an order's after-sale action. Two fields drive every request: orderPage,
 * the selected tab sent as the order state, and pageIndex, the next page for load-more. Tab
 * switches, refreshes, retries and events all restart at page 1, which clears the list when its
 * data arrives, while load-more appends. initViews finds the views and initListeners wires them,
 * so those fields must be set before any listener fires.
 */
package com.cysalor.app.feature.ui.fragment.me.myorder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.taldavio.tablayout.CommonTabLayout;
import com.taldavio.tablayout.listener.CustomTabEntity;
import com.taldavio.tablayout.listener.OnTabSelectListener;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.entity.TabEntity;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.api.OrderApi;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.me.MyOrderAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.TabResources;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: one list of orders under the tabs of TabResources.getMyOrderTabs(); the tab position is
 * the order state asked for (0 all, 1 to pay, 2 to send, 3 to receive, 4 finished). Cancelling or
 * confirming an order (336, 339, 780) reloads the first page.
 */
public class MyOrderFragment extends CysaLorFragment implements MyOrderAdapter.OrderActionListener {

    /**
     * Also the threshold for load-more: a full page of 10 means another page may exist.
     */
    private static final int PAGE_SIZE = 10;

    private CommonTabLayout mTabLayout;
    private LoadMoreRecyclerView mRcvLoadMore;
    private PtrClassicFrameLayout mPrtLayout;

    private final List<MyOrderResponse> orders = new ArrayList<>();
    private MyOrderAdapter adapter;
    /**
     * Holds both the selected tab and the order state; set from the arguments, then from each tab
     * tap.
     */
    private int orderPage;
    /**
     * The next page for load-more, set to page + 1 after each response, so it is 2 after page 1
     * arrives.
     */
    private int pageIndex = 1;

    public static MyOrderFragment newInstance(int orderPage) {
        MyOrderFragment fragment = new MyOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("order_page", orderPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        orderPage = getArguments() == null ? 0 : getArguments().getInt("order_page", 0);
    }

    @Override
    protected void initViews() {
        mTabLayout = getView().findViewById(R.id.ctl_tab);
        mRcvLoadMore = getView().findViewById(R.id.rcv_load_more);
        mPrtLayout = getView().findViewById(R.id.prt_layout);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : TabResources.getMyOrderTabs()) {
            tabs.add(new TabEntity(title, 0, 0));
        }
        mTabLayout.setTabData(tabs);
        mTabLayout.setCurrentTab(orderPage);
        adapter = new MyOrderAdapter(_mActivity, orders, this);
        mRcvLoadMore.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRcvLoadMore.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position, int oldPosition) {
                orderPage = position;
                // Restarts at page 1 for the new state; the old tab's orders are cleared when the
                // response arrives.
                loadOrders(1, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Asks for pageIndex, so load-more only appends pages after the last one received.
        mRcvLoadMore.setOnLoadMoreListener(() -> loadOrders(pageIndex, true));
        mPrtLayout.setOnRefreshListener(new PtrRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrders(1, true);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // The first load happens here, on lazy load, not in initData.
        loadOrders(1, false);
    }

    private void loadOrders(int page, boolean isRefresh) {
        ApiRequests.getOrderList(_mActivity, CysaLorHelper.getCurrentUserId(), CysaLorHelper.getSupplierId(), orderPage, 0, "",
                page, PAGE_SIZE, new StateLayoutCallback<BaseResponse<List<MyOrderResponse>>>(getView(), isRefresh) {
                    @Override
                    public void onRetry(View view) {
                        loadOrders(1, false);
                    }

                    @Override
                    public void onData(BaseResponse<List<MyOrderResponse>> data, StateLayoutCallback callback) {
                        // Page 1 clears and later pages append. For example, 10 orders on page 1
                        // and then 4 on page 2 give 14 rows with load-more turned off.
                        if (page == 1) {
                            orders.clear();
                        }
                        List<MyOrderResponse> list = data.returnValue;
                        if (list != null) {
                            orders.addAll(list);
                        }
                        pageIndex = page + 1;
                        // A short or null page turns load-more off. Exactly 10 leaves it on even
                        // if nothing more exists; the next page then comes back empty and turns it
                        // off.
                        mRcvLoadMore.setCanLoadMore(list != null && list.size() >= PAGE_SIZE);
                        adapter.notifyDataSetChanged();
                        if (orders.isEmpty()) {
                            callback.showEmpty();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Resets the refresh header and the load-more footer after every request,
                        // whichever one started it; skipped when mPrtLayout was never assigned.
                        if (mPrtLayout != null) {
                            mPrtLayout.refreshComplete();
                            mRcvLoadMore.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * The refund and after-sale button asks the customer service about this order.
     */
    @Override
    public void onOrderAction(long orderId, String orderNo, double totalPrice) {
        // The subscription is registered through addDisposable. A null payload passes null for
        // both cinfo and key to buildCustomerServiceUrl, and failures are only printed.
        addDisposable(OrderApi.fetchAliKeFuKeyByOrderId(orderId, orderNo, totalPrice)
                .subscribe(response -> CysaLorHelper.openWebUrl(_mActivity, CysaLorHelper.buildCustomerServiceUrl(
                        response.returnValue == null ? null : response.returnValue.getCinfo(),
                        response.returnValue == null ? null : response.returnValue.getKey())), Throwable::printStackTrace));
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        // The base class handles the message first; only the three listed codes reload the orders.
        super.handleResultCode(message);
        switch (message.getCode()) {
            case 336:
            case 339:
            case 780:
                // Page 1 with isRefresh true, the same request that pull-to-refresh makes.
                loadOrders(1, true);
                break;
        }
    }
}
