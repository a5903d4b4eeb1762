/*
 * The same wrapping as LoadMoreRecyclerView, on top of a SwipeMenuRecyclerView. One wrapper
 * adapter is created with the view and kept, and every load-more, click and footer setting goes to
 * it. The caller's adapter is placed inside the wrapper, and the wrapper is what the parent class
 * receives.
 */
package com.cysalor.app.view.refresh.loadmoreview;

import android.content.Context;
import android.util.AttributeSet;

import com.taldavio.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * LoadMoreRecyclerView for swipe-menu rows (a SwipeMenuAdapter): asks for the next page at the
 * end, shows a loading row meanwhile and reports row clicks.
 */
public class LoadMoreSwipeRecyclerView extends SwipeMenuRecyclerView {

    /**
     * Built with the view, so listeners and flags can be set before the first adapter arrives.
     */
    private final HeaderAndFooterRecyclerViewAdapter footerAdapter = new HeaderAndFooterRecyclerViewAdapter();

    public LoadMoreSwipeRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreSwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreSwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The wrapper's inner adapter is set before the parent class receives the wrapper, so its
        // counts already include the new rows.
        footerAdapter.setAdapter(adapter);
        // Passing null clears the parent's adapter rather than leaving an empty wrapper installed.
        super.setAdapter(adapter == null ? null : footerAdapter);
    }

    public void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        footerAdapter.setOnItemClickListener(listener);
    }

    public void setOnLoadMoreListener(HeaderAndFooterRecyclerViewAdapter.OnLoadMoreListener listener) {
        footerAdapter.setOnLoadMoreListener(listener);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        footerAdapter.setCanLoadMore(canLoadMore);
    }

    public void setHideLoadingView(boolean hide) {
        footerAdapter.setHideLoadingView(hide);
    }

    public void loadMoreComplete() {
        footerAdapter.loadMoreComplete();
    }
}
