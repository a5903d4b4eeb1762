/*
 * Lists the user's past top-ups under the current balance. newInstance stores the balance in the
 * arguments, and initAdapter shows it and builds a HistoryAdapter over the inherited dataList.
 * loadData fetches one page of fund records for the logged-in user and supplier and hands the
 * returned list to showPageData. isRefreshEnabled and isLoadMoreEnabled both return false, and the
 * recharge button leaves by popping this fragment.
 */
package com.cysalor.app.feature.ui.fragment.me.myaccount;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.taldavio.recyclerview.swipe.SwipeMenuCreator;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.HistoryResponse;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.adapter.me.HistoryAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorSwipeRefreshFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.MultiStateTypeLayout;

import java.util.List;

/**
 * @类说明 历史充值记录
 */
public class HistoryFragment extends CysaLorSwipeRefreshFragment<HistoryResponse> {

    /**
     * Stays null until initAdapter runs, so getAdapter returns null before then.
     */
    HistoryAdapter adapter;

    public static HistoryFragment newInstance(double balance) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle bundle = new Bundle();
        // The key must match the one initAdapter reads, which falls back to 0 when it is missing.
        bundle.putDouble("balance", balance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_balance_history;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public SwipeMenuAdapter getAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public SwipeMenuCreator getSwipeMenuCreator() {
        return null;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

    }

    @Override
    public void onItemSwipe(int adapterPosition, int direction) {

    }

    @Override
    public void onRefresh() {
        // Always restarts from page 1, with isShowView set to true.
        loadData(1, true);
    }

    @Override
    public void loadMore() {
        // Requests the page number stored by the last loadData call, for example 2 after
        // loadData(2, true).
        loadData(pageIndex, true);
    }

    @Override
    public void loadData(final int pageIndex, final boolean isShowView) {
        // Makes the state layout visible before every request, whatever its visibility was.
        mStateLayout.setVisibility(View.VISIBLE);
        // The parameter shadows the field, so this assignment records the requested page in the
        // inherited pageIndex that onData later reads.
        this.pageIndex = pageIndex;

        // Passes the user id from the stored login info, the supplier id, a fixed 0, the page
        // number and the inherited pageSize.
        ApiRequests.getFundRecordPageList(_mActivity,
                CysaLorHelper.getUserLoginInfo().getUserId(),
                CysaLorHelper.getSupplierId(),
                0, pageIndex, pageSize, new ListLoadCallback<BaseResponse<List<HistoryResponse>>>(isShowView) {

                    @Override
                    public void onRetry(View v) {
                        // Only the error states show a button here (the empty state has none, as
                        // shouldShowRetryButton is false), and it reloads page 1 without the
                        // loading view.
                        loadData(1, false);
                    }

                    @Override
                    public String emptyText() {
                        return "\u4eb2,\u5145\u503c\u5386\u53f2\u4e3a\u7a7a\u54e6\uff5e";
                    }

                    @Override
                    public void onData(BaseResponse<List<HistoryResponse>> response, StateLayoutCallback listener) {
                        // Reads the field, not the pageIndex parameter, so showPageData gets the
                        // page recorded by the most recent loadData call. For example, it gets 3
                        // if loadData(3, ...) ran after this request started.
                        showPageData(HistoryFragment.this.pageIndex, listener, response.returnValue);
                    }
                });
    }

    @BindView(R.id.balance)
    MoneyTextView mBalance;
    @BindView(R.id.tv_recharge_now)
    TextView mTvRechargeNow;
    @BindView(R.id.state_layout)
    MultiStateTypeLayout mStateLayout;

    @Override
    protected void initAdapter(Bundle savedInstanceState) {
        // Falls back to 0 when the balance argument is absent. getArguments must not be null,
        // which holds when newInstance built the fragment.
        double balance = getArguments().getDouble("balance", 0);
        mBalance.setAmount(balance);
        adapter = new HistoryAdapter(_mActivity, dataList);
    }

    public void bindItem(RecyclerView.ViewHolder holder, int position) {

    }

    @OnClick(R.id.tv_recharge_now)
    public void onViewClicked() {
        // The recharge-now tap closes this page through openRecharge rather than opening a
        // separate recharge screen.
        openRecharge();
    }

    /**
     * The top-up list (BalanceFragment) pushed this page: going back to it is where to recharge.
     */
    private void openRecharge() {
        pop();
    }
}
