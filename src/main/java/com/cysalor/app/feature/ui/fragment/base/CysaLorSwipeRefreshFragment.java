/*
 * Base for a fragment listing dataList in a LoadMoreSwipeRecyclerView inside a pull frame; the
 * layout is fragment_swipe_refresh unless a subclass overrides getLayoutId. onViewBound hands the
 * list the subclass's layout manager, swipe-menu creator and adapter plus the fragment's own
 * handlers. Every load path (first show, refresh, pull, end of list) ends in loadData.
 * showPageData merges a page and decides from its size which page comes next and whether load-more
 * stays on, while ListLoadCallback.onFinish stops the pull and load-more indicators.
 */
package com.cysalor.app.feature.ui.fragment.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.taldavio.recyclerview.swipe.SwipeMenuCreator;
import com.taldavio.recyclerview.swipe.SwipeMenuRecyclerView;
import com.taldavio.recyclerview.swipe.SwipeRefresher;
import com.cysalor.app.R;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreSwipeRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of T with swipe menus, pull-to-refresh and load-more. The subclass makes its
 * adapter over dataList in initAdapter() and loads pages in loadData(page, isRefresh) with a
 * ListLoadCallback, whose result goes to showPageData(). The first page loads when the list is
 * first shown; a pull calls onRefresh(), the end of the list loadMore(), a row tap onItemClick(),
 * a swipe-menu item onDeleteClick().
 */
public abstract class CysaLorSwipeRefreshFragment<T> extends CysaLorFragment implements SwipeRefresher,
        SwipeMenuRecyclerView.OnItemMoveListener, SwipeMenuRecyclerView.OnItemStateChangedListener {

    protected LoadMoreSwipeRecyclerView mRcvLoadMoreSwipe;
    protected PtrClassicFrameLayout mPrtLayout;

    /**
     * Rows shown by the subclass's adapter; showPageData fills it and then notifies getAdapter(),
     * so that adapter has to read from this list.
     */
    protected final List<T> dataList = new ArrayList<>();
    /** The next page to load. */
    protected int pageIndex = 1;
    /**
     * A page of at least this many rows counts as full.
     */
    protected int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_swipe_refresh;
    }

    @Override
    void onViewBound(Bundle savedInstanceState) {
        // Set before the adapter exists; showPageData later keeps it on only after full pages.
        mRcvLoadMoreSwipe.setCanLoadMore(isLoadMoreEnabled());
        // Must create the adapter, since getAdapter() is read below when it is set on the list.
        initAdapter(savedInstanceState);
        mRcvLoadMoreSwipe.setLayoutManager(getLayoutManager());
        mRcvLoadMoreSwipe.setSwipeMenuCreator(getSwipeMenuCreator());
        mRcvLoadMoreSwipe.setSwipeMenuItemClickListener(this::onDeleteClick);
        mRcvLoadMoreSwipe.setOnItemMoveListener(this);
        mRcvLoadMoreSwipe.setOnItemStateChangedListener(this);
        mRcvLoadMoreSwipe.setItemViewSwipeEnabled(isSwipeEnabled());
        mRcvLoadMoreSwipe.setOnItemClickListener(this::onItemClick);
        mRcvLoadMoreSwipe.setOnLoadMoreListener(this::loadMore);
        mRcvLoadMoreSwipe.setAdapter(getAdapter());
        // The pull frame is used here without a null check, so the layout must provide prt_layout.
        mPrtLayout.setEnabled(isRefreshEnabled());
        mPrtLayout.setOnRefreshListener(new PtrRefreshListener() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        // Posted to the pull frame, so it runs on the main thread after the current message
        // instead of inside onLazyLoad.
        mPrtLayout.post(RefreshRunnable.create(this));
    }

    /**
     * Loads the first page, showing the loading state.
     */
    @Override
    public void refresh() {
        pageIndex = 1;
        loadData(1, false);
    }

    public void onRefresh() {
        // Unlike refresh(), this passes isRefresh true, so the pull's own indicator is the only
        // progress shown.
        pageIndex = 1;
        loadData(1, true);
    }

    public void loadMore() {
        // pageIndex is the next page after a full page, or the same page again after a short one.
        loadData(pageIndex, true);
    }

    /**
     * Puts a loaded page into dataList (page 1 replaces it): a full page lets the next one load,
     * and an empty list shows the empty state.
     */
    protected void showPageData(int page, StateLayoutCallback callback, List<T> list) {
        if (page == 1) {
            dataList.clear();
        }
        if (list != null) {
            dataList.addAll(list);
        }
        // A null list counts as having no more.
        boolean hasMore = list != null && list.size() >= pageSize;
        // Example with pageSize 10: page 3 with 10 rows sets pageIndex 4 and keeps load-more on;
        // with 7 rows pageIndex stays 3 and load-more turns off.
        pageIndex = hasMore ? page + 1 : page;
        mRcvLoadMoreSwipe.setCanLoadMore(isLoadMoreEnabled() && hasMore);
        // The whole list is redrawn, since page 1 may have replaced every row.
        getAdapter().notifyDataSetChanged();
        // Judged on dataList, so a short later page keeps the earlier rows and shows no empty
        // state.
        if (dataList.isEmpty()) {
            callback.showEmpty();
        }
    }

    public abstract void loadData(int page, boolean isRefresh);

    protected abstract void initAdapter(Bundle savedInstanceState);

    public abstract SwipeMenuAdapter getAdapter();

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract SwipeMenuCreator getSwipeMenuCreator();

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /** Whether a row can be swiped away sideways (onItemSwipe). */
    protected boolean isSwipeEnabled() {
        return false;
    }

    /**
     * These hooks do nothing by default; subclasses override the ones they need.
     */
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
    }

    /** A swipe-menu item of a row was tapped. */
    public void onDeleteClick(int position, int menuIndex) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
    }

    @Override
    public void onItemSwipe(int position, int direction) {
    }

    @Override
    public void onSwipeChanged(int swipeState, int position) {
    }

    /**
     * Callback of a page request: finds the state layout in this page's view; a refresh
     * (isRefresh) shows no loading or error state. When it ends, the pull and the load-more stop.
     */
    public abstract class ListLoadCallback<R> extends StateLayoutCallback<R> {

        public ListLoadCallback(boolean isRefresh) {
            // getView() is read when the callback is built, so requests must be started while the
            // view exists.
            super(CysaLorSwipeRefreshFragment.this.getView(), isRefresh);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Both fields are checked for null, so onFinish leaves alone any view that is no
            // longer bound.
            if (mPrtLayout != null) {
                mPrtLayout.refreshComplete();
            }
            if (mRcvLoadMoreSwipe != null) {
                mRcvLoadMoreSwipe.loadMoreComplete();
            }
        }
    }
}
