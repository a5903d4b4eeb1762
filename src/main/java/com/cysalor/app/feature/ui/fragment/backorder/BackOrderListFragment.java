/*
 * Pages through back orders with pull-to-refresh and load-more, and opens the tapped one in a
 * detail screen. It also holds static helpers that the other list pages in this package reuse.
 * initList wires the RecyclerView and the two refresh paths. Each load goes through ApiRequests
 * with a StateLayoutCallback, and showPage merges the page that arrives into the shared list and
 * returns it as the current page. pageNo moves only when a page actually arrives, so a failed
 * load-more asks for the same page again.
 */
package com.cysalor.app.feature.ui.fragment.backorder;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.backorder.EnquiryProgressResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.activity.backorder.CustomerServiceDetailActivity;
import com.cysalor.app.feature.ui.adapter.backorder.EnquiryProgressAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 售后单列表：参数 order_id 为 0 时是全部售后单，否则是该订单的售后单；点选后打开售后详情。
 */
public class BackOrderListFragment extends CysaLorFragment implements EnquiryProgressAdapter.ProgressClickListener {
    /**
     * Shared page size; showPage also compares each response against it, so a page shorter than
     * this turns load-more off.
     */
    static final int PAGE_SIZE = 10;

    private final List<EnquiryProgressResponse> backOrders = new ArrayList<>();
    private EnquiryProgressAdapter adapter;
    /**
     * Stays 0 when no arguments are given, and is passed unchanged to the back order request.
     */
    private long orderId;
    /**
     * Last page shown; load-more asks for pageNo + 1, and a refresh that lands sets it back to 1.
     */
    private int pageNo = 1;

    public static BackOrderListFragment newInstance(Bundle bundle) {
        BackOrderListFragment fragment = new BackOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_back_order_list;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // EnquiryProgressFragment creates this page without a bundle, so the arguments may be null
        // here.
        if (getArguments() != null) {
            orderId = getArguments().getLong("order_id");
        }
        adapter = new EnquiryProgressAdapter(_mActivity, backOrders);
        adapter.setOnItemClickListener(this);
        // The load-more lambda reads pageNo when it fires, not when it is wired, so it always
        // follows the latest page shown.
        initList(getView(), adapter, () -> loadBackOrders(1), () -> loadBackOrders(pageNo + 1));
    }

    @Override
    protected void onLazyLoad() {
        // The first request waits until the page is first shown, not until the view is created.
        loadBackOrders(1);
    }

    private void loadBackOrders(int page) {
        // page > 1 tells the callback that this request is a follow-up page rather than a first
        // load.
        ApiRequests.getBackOrderList(this, orderId, page, PAGE_SIZE, new StateLayoutCallback<BaseResponse<List<EnquiryProgressResponse>>>(getView(), page > 1) {
            @Override
            public void onData(BaseResponse<List<EnquiryProgressResponse>> response, StateLayoutCallback callback) {
                pageNo = showPage(getView(), page, response.returnValue, backOrders, adapter, callback);
            }

            @Override
            public void onRetry(View view) {
                // A retry repeats the same page number rather than starting again from page 1.
                loadBackOrders(page);
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes backOrders, the same list the adapter draws from.
        addDisposable(openBackOrderDetail(_mActivity, backOrders.get(position).getBackOrderId(), CustomerServiceDetailActivity.class));
    }

    /**
     * The list pages of this package: multi_state_view > prt_layout > rcv_load_more.
     */
    static void initList(View root, RecyclerView.Adapter adapter, Runnable refresh, Runnable loadMore) {
        // The id lookups require the layout to contain rcv_load_more and prt_layout.
        LoadMoreRecyclerView rcvLoadMore = root.findViewById(R.id.rcv_load_more);
        rcvLoadMore.setLayoutManager(new LinearLayoutManager(root.getContext()));
        rcvLoadMore.setAdapter(adapter);
        rcvLoadMore.setOnLoadMoreListener(loadMore::run);
        ((PtrFrameLayout) root.findViewById(R.id.prt_layout)).setOnRefreshListener(new PtrRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh.run();
            }
        });
    }

    /**
     * Shows a loaded page (page 1 replaces the rows) and returns it as the current page.
     */
    static <T> int showPage(View root, int page, List<T> loaded, List<T> shown, RecyclerView.Adapter adapter, StateLayoutCallback callback) {
        LoadMoreRecyclerView rcvLoadMore = root.findViewById(R.id.rcv_load_more);
        ((PtrFrameLayout) root.findViewById(R.id.prt_layout)).refreshComplete();
        rcvLoadMore.loadMoreComplete();
        // Example: a refresh returns 10 rows, which replace the list, and load-more stays on; the
        // next load-more returns 4 rows, the list grows to 14 and load-more turns off.
        if (page == 1) {
            shown.clear();
        }
        if (loaded != null) {
            shown.addAll(loaded);
        }
        rcvLoadMore.setCanLoadMore(loaded != null && loaded.size() == PAGE_SIZE);
        adapter.notifyDataSetChanged();
        // The empty state is shown only when the whole list is empty, so an empty later page keeps
        // the rows already shown.
        if (shown.isEmpty()) {
            callback.showEmpty();
        }
        return page;
    }

    /**
     * Loads the back order and opens the detail screen with it under "after_sale_details".
     */
    static Disposable openBackOrderDetail(Activity activity, long backOrderId, Class<?> detailActivity) {
        // The caller adds the returned Disposable to its page, so the request is cancelled if the
        // view is destroyed first; on error nothing opens.
        return ApiRequests.getBackOrderDetail(backOrderId)
                .subscribe(response -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("after_sale_details", response.returnValue);
                    CysaLorHelper.startActivityWithBundle(activity, detailActivity, bundle);
                }, throwable -> {
                });
    }
}
