/*
 * Sits between the RecyclerView and the real adapter. Counts, view types, holder creation and
 * binding go to the inner adapter, with one extra footer slot at the end while loading. Any change
 * the inner adapter reports becomes a full refresh of the wrapper. Loading works as a latch: the
 * scroll listener sets it and calls onLoadMore(), and only loadMoreComplete() clears it, so one
 * page request is pending at a time.
 */
package com.cysalor.app.view.refresh.loadmoreview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Wraps a list's adapter: rows are the wrapped adapter's, clicks on a row reach the
 * OnItemClickListener, and a "loading" footer row shows while more is loading (unless hidden).
 * Scrolling to the end asks the OnLoadMoreListener for more while more can be loaded; the list
 * calls loadMoreComplete() when the page has arrived.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The footer is told apart from inner rows only by this view type, in both onCreateViewHolder
     * and onBindViewHolder.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private RecyclerView.Adapter inner;
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the start, so the first scroll to the end asks for a page unless
     * setCanLoadMore(false) was called.
     */
    private boolean canLoadMore = true;
    private boolean hideLoadingView;
    /**
     * True from the scroll trigger until loadMoreComplete(); while it is true no further request
     * is made and the footer can show.
     */
    private boolean loading;

    /**
     * Each notification from the inner adapter, whatever its range, becomes a full
     * notifyDataSetChanged() on the wrapper, so the list rebinds every row and runs no item
     * animations.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Fires only on a downward scroll (dy > 0) that has reached the bottom, with more
            // allowed, nothing loading and a listener set; canScrollVertically(1) is false when no
            // content is left below.
            if (dy > 0 && canLoadMore && !loading && onLoadMoreListener != null && !recyclerView.canScrollVertically(1)) {
                // Set before the callback, so a scroll event during onLoadMore() cannot start a
                // second request.
                loading = true;
                // Refreshed so the footer row appears at once, before the page arrives.
                notifyDataSetChanged();
                onLoadMoreListener.onLoadMore();
            }
        }
    };

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Detaches from the old adapter, so its later changes no longer refresh this wrapper.
        if (inner != null) {
            inner.unregisterAdapterDataObserver(observer);
        }
        inner = adapter;
        // A null adapter is accepted, and getItemCount() then counts zero inner rows.
        if (inner != null) {
            inner.registerAdapterDataObserver(observer);
        }
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter getAdapter() {
        return inner;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * Only gates the next trigger; it neither ends a load in progress nor hides the footer.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /**
     * Refreshes at once because the item count changes when the footer is shown or hidden.
     */
    public void setHideLoadingView(boolean hide) {
        hideLoadingView = hide;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        // Clears the latch and refreshes so the footer disappears and the new rows show; until
        // this is called no further page is requested.
        loading = false;
        notifyDataSetChanged();
    }

    private boolean isFooterShown() {
        return loading && !hideLoadingView;
    }

    @Override
    public int getItemCount() {
        int count = inner == null ? 0 : inner.getItemCount();
        // With 10 inner rows and a shown footer the count is 11, and the footer sits at position
        // 10.
        return isFooterShown() ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is only ever the last position, and only while it is shown; every other
        // position goes to the inner adapter unchanged, since no header shifts it.
        if (isFooterShown() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            TextView footer = new TextView(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setGravity(Gravity.CENTER);
            // The padding is 24 raw pixels, not scaled by density.
            footer.setPadding(0, 24, 0, 24);
            footer.setText("加载中...");
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The footer view is fixed, so binding it does nothing.
        if (holder.getItemViewType() == TYPE_FOOTER) {
            return;
        }
        inner.onBindViewHolder(holder, position, payloads);
        if (onItemClickListener != null) {
            // A new listener is set on every bind. getAdapterPosition() is read at click time, so
            // a row that moved since binding reports where it is now, or NO_POSITION (-1) once
            // removed.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(holder, holder.getAdapterPosition()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two-argument form forwards with an empty payload list, so both paths share one body.
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The scroll trigger exists only while attached, and it is removed on detach so the old
        // list stops calling it.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
