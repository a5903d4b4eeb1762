/*
 * Base for a fragment that shows a paged list in a LoadMoreRecyclerView, with an optional
 * pull-to-refresh frame around it. onViewBound gives the list its layout manager, the adapter over
 * items and the load-more listener, then hooks up the pull. Every trigger (first show, pull, end
 * of list, retry) ends in the subclass's loadData(page, isRefresh). The subclass passes a
 * DataLoadCallback to its request and, once data arrives, may hand the page to showPage, which
 * moves currentPage and turns load-more on or off. DataLoadCallback.onFinish stops both
 * indicators, so each request must use it or the spinners keep running.
 */
package com.cysalor.app.feature.ui.fragment.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.cysalor.app.data.http.callback.StateLayoutCallback;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.refresh.ultraptr.PtrClassicFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrFrameLayout;
import com.cysalor.app.view.refresh.ultraptr.PtrRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A page made of a list of mixed rows: the subclass registers a binder per row type on adapter
 * and fills items in loadData(page, isRefresh) with a DataLoadCallback. The first page loads when
 * the page is first shown, a pull (when the layout has prt_layout) loads page 1 again, and the
 * end of the list asks loadMore().
 */
public abstract class CysaLorMultiTypeFragment extends CysaLorFragment {

    protected LoadMoreRecyclerView mRcvLoadMore;
    protected PtrClassicFrameLayout mPrtLayout;

    protected final Items items = new Items();
    protected final MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    /**
     * The page loadMore asks for next; showPage sets it to the loaded page plus one, and a pull
     * resets it to 1.
     */
    protected int currentPage = 1;
    /**
     * Only a page of exactly this many rows counts as full and keeps load-more on.
     */
    protected int mPageSize = 20;

    @Override
    void onViewBound(Bundle savedInstanceState) {
        mRcvLoadMore.setLayoutManager(getLayoutManager());
        mRcvLoadMore.setAdapter(adapter);
        // Turns load-more on or off as a whole; showPage later keeps it on only after full pages.
        mRcvLoadMore.setCanLoadMore(isLoadMoreEnabled());
        mRcvLoadMore.setOnLoadMoreListener(this::loadMore);
        // mPrtLayout is bound as optional, so a layout without prt_layout simply has no pull.
        if (mPrtLayout != null) {
            mPrtLayout.setEnabled(isRefreshEnabled());
            mPrtLayout.setOnRefreshListener(new PtrRefreshListener() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Reset at once, so a load-more that fires before the pull's data arrives asks
                    // for page 1 rather than the page after the old list.
                    currentPage = 1;
                    loadData(1, true);
                }
            });
        }
    }

    @Override
    protected void onLazyLoad() {
        loadData(1, false);
    }

    public void loadMore() {
        // isRefresh true keeps the state layout from covering the list with a loading or error
        // view while more rows load.
        loadData(currentPage, true);
    }

    public abstract void loadData(int page, boolean isRefresh);

    /**
     * Puts a loaded page into pageAdapter (page 1 replaces what it holds; no list counts as an
     * empty one): a full page lets the next one load, and an empty adapter shows the empty state.
     */
    protected <T> void showPage(QuickRcvAdapter<T> pageAdapter, int page, List<T> list, StateLayoutCallback callback) {
        List<T> loaded = list == null ? new ArrayList<>() : list;
        if (page == 1) {
            pageAdapter.replaceAll(loaded);
        } else {
            pageAdapter.addAll(loaded);
        }
        // Moves on even after a short page; load-more is then off, so the value only matters again
        // after a pull resets it.
        currentPage = page + 1;
        // Example with mPageSize 20: page 2 bringing 20 rows sets currentPage to 3 and keeps
        // load-more on; 13 rows also set 3 but turn it off.
        mRcvLoadMore.setCanLoadMore(isLoadMoreEnabled() && loaded.size() == mPageSize);
        // Counted on the whole adapter, so an empty later page under earlier rows shows no empty
        // state.
        if (pageAdapter.getItemCount() == 0) {
            callback.showEmpty();
        }
    }

    public abstract RecyclerView.LayoutManager getLayoutManager();

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Callback of a page request: finds the state layout in this page's view; a refresh
     * (isRefresh) shows no loading or error state. When it ends, the pull and the load-more stop.
     */
    public abstract class DataLoadCallback<R> extends StateLayoutCallback<R> {

        public DataLoadCallback(boolean isRefresh) {
            // getView() is read when the callback is built, so it must be created while the page's
            // view exists.
            super(CysaLorMultiTypeFragment.this.getView(), isRefresh);
        }

        /**
         * By default a retry loads the first page again, showing the loading state.
         */
        @Override
        public void onRetry(View view) {
            loadData(1, false);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Null-checked because the pull frame is optional; the list is a required binding.
            if (mPrtLayout != null) {
                mPrtLayout.refreshComplete();
            }
            mRcvLoadMore.loadMoreComplete();
        }
    }
}
