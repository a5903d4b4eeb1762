/*
 * A paged list of the user's group-buy orders for the status a subclass returns. initViews finds
 * the pull frame and the list by id and wires pull, load-more and the adapter over groups. Every
 * path ends in loadGroups, whose callback merges the page into groups and sets currentPage and
 * load-more. The two row actions first fetch the group of the tapped order, then open either the
 * order details or the group details screen, and event 339 reloads the first page.
 */
package com.cysalor.app.feature.ui.fragment.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.group.MyGroup;
import com.cysalor.app.data.entity.response.group.SpellGroupDetails;
import com.cysalor.app.data.http.api.GrouponApi;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.feature.ui.activity.group.SpellGroupDetailsActivity;
import com.cysalor.app.feature.ui.adapter.group.MySpellGroupAdapter;
import com.cysalor.app.feature.ui.fragment.base.CysaLorFragment;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拼团的一页：按拼团状态（null 全部，0 待成团，1 已成团，2 拼团失败）分页列出用户的拼团订单。
 */
public abstract class BaseMySpellGroupFragment extends CysaLorFragment implements MySpellGroupAdapter.OnGroupActionListener {
    /**
     * A page of exactly ten orders keeps load-more on; fewer turns it off.
     */
    private static final int PAGE_SIZE = 10;

    private PtrClassicFrameLayout mPrtLayout;
    private LoadMoreRecyclerView mRcvLoadMore;
    /**
     * The rows the adapter reads; onData changes them and then notifies the adapter.
     */
    private final List<MyGroup> groups = new ArrayList<>();
    private MySpellGroupAdapter adapter;
    /**
     * Next page for load-more; only onData moves it.
     */
    private int currentPage = 1;

    /**
     * 拼团状态，null 表示全部
     */
    public abstract Integer getGroupStatus();

    @Override
    protected int getLayoutId() {
        return R.layout.view_ptr_load;
    }

    @Override
    protected void initViews() {
        mPrtLayout = getView().findViewById(R.id.prt_layout);
        mRcvLoadMore = getView().findViewById(R.id.rcv_load_more);
        adapter = new MySpellGroupAdapter(_mActivity, groups, this);
        mRcvLoadMore.setLayoutManager(new LinearLayoutManager(_mActivity));
        mRcvLoadMore.setAdapter(adapter);
        // Load-more asks for currentPage without the loading state.
        mRcvLoadMore.setOnLoadMoreListener(() -> loadGroups(currentPage, true));
        mPrtLayout.setOnRefreshListener(new PtrRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // currentPage is not reset here; onData sets it once the pull's page 1 arrives.
                loadGroups(1, true);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // The first show uses the loading state, since isRefresh is false.
        loadGroups(1, false);
    }

    private void loadGroups(int page, boolean isRefresh) {
        // getGroupStatus() is read on every request, so the subclass's status applies to refreshes
        // and later pages too.
        GrouponApi.getUserGrouponList(this, CysaLorHelper.getSupplierId(), getGroupStatus(), page, PAGE_SIZE,
                new StateLayoutCallback<BaseResponse<List<MyGroup>>>(getView(), isRefresh) {
                    @Override
                    public void onRetry(View view) {
                        // A retry always goes back to page 1 with the loading state.
                        loadGroups(1, false);
                    }

                    @Override
                    public void onData(BaseResponse<List<MyGroup>> data, StateLayoutCallback callback) {
                        // A null page counts as empty.
                        List<MyGroup> list = data.returnValue == null ? new ArrayList<>() : data.returnValue;
                        if (page == 1) {
                            groups.clear();
                        }
                        groups.addAll(list);
                        // Example: page 1 with 10 orders sets currentPage 2 and keeps load-more
                        // on; page 2 with 4 sets 3 and turns it off.
                        currentPage = page + 1;
                        adapter.notifyDataSetChanged();
                        mRcvLoadMore.setCanLoadMore(list.size() == PAGE_SIZE);
                        // Judged on all rows, so an empty later page keeps the earlier list.
                        if (groups.isEmpty()) {
                            callback.showEmpty();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Both indicators stop when the request ends, whichever way the load was
                        // started.
                        super.onFinish();
                        mPrtLayout.refreshComplete();
                        mRcvLoadMore.loadMoreComplete();
                    }
                });
    }

    /**
     * 查看拼团订单详情
     */
    @Override
    public void onPrimaryAction(MyGroup myGroup) {
        // The order details get both the row's order and the fetched group.
        loadGroupDetails(myGroup, details -> CysaLorHelper.openGrouponOrderDetails(myGroup.getOrder(), details));
    }

    /**
     * 查看拼团详情（成员与倒计时）
     */
    @Override
    public void onSecondaryAction(MyGroup myGroup) {
        loadGroupDetails(myGroup, details -> {
            Bundle bundle = new Bundle();
            // The group id comes from the fetched details, the order id from the row.
            bundle.putLong("spell_group_id", details.getGrouponId());
            bundle.putLong("order_id", myGroup.getOrderId());
            CysaLorHelper.startActivityWithBundle(_mActivity, SpellGroupDetailsActivity.class, bundle);
        });
    }

    /**
     * 按订单号取得该订单所在的团
     */
    private void loadGroupDetails(MyGroup myGroup, GroupDetailsListener listener) {
        GrouponApi.getGrouponOpenDetail(this, 0, myGroup.getOrderNo(), new DialogCallback<BaseResponse<SpellGroupDetails>>(_mActivity) {
            @Override
            public void onSuccess(HttpResponse<BaseResponse<SpellGroupDetails>> response) {
                // With no group in the response the listener is not called, and the tap shows no
                // result.
                if (response.body().returnValue != null) {
                    listener.onLoaded(response.body().returnValue);
                }
            }
        });
    }

    @Override
    protected void handleResultCode(EventMessage message) {
        // 确认收货后刷新
        if (message.getCode() == 339) {
            // Reloads page 1 without the loading state, replacing the list.
            loadGroups(1, true);
        }
    }

    /**
     * Lets both row actions share one lookup and differ only in what they open.
     */
    private interface GroupDetailsListener {
        void onLoaded(SpellGroupDetails details);
    }
}
