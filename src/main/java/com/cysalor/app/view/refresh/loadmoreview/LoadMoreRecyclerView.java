/*
 * Owns one wrapper adapter for its whole life and passes every load-more and click setting to it,
 * so the settings survive a change of adapter. setAdapter() hands the caller's adapter to the
 * wrapper and installs the wrapper in its place. getAdapter() on this view then returns the
 * wrapper, not the caller's adapter.
 */
package com.cysalor.app.view.refresh.loadmoreview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A list that asks for the next page when scrolled to its end, shows a loading row meanwhile and
 * reports row clicks; the adapter given to it is wrapped in a HeaderAndFooterRecyclerViewAdapter.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /**
     * Created with the view, so the listener setters can be called before any adapter is set.
     */
    private final HeaderAndFooterRecyclerViewAdapter footerAdapter = new HeaderAndFooterRecyclerViewAdapter();

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The wrapper is updated first, so it has registered its observer and reports the right
        // counts before the list attaches it.
        footerAdapter.setAdapter(adapter);
        // A null adapter takes the wrapper off the list, which also removes its scroll trigger
        // through onDetachedFromRecyclerView.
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
