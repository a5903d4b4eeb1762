/*
 * Shows search history strings in a swipe-menu list and reports the tapped entry's text to a
 * listener. The swipe base class inflates the content view through onCreateContentView and wraps
 * it through onCompatCreateViewHolder, which delegates to newViewHolder. onBindViewHolder then
 * casts the holder back, and bindItem fills in the text and the click handler.
 */
package com.cysalor.app.feature.ui.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.cysalor.app.R;

import java.util.List;

public class SearchHistoryAdapter extends SwipeMenuAdapter {
    private List<String> historyList;
    private OnHistoryItemClickListener historyClickListener;

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return newViewHolder(realContentView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because newViewHolder creates only SearchHistoryViewHolder instances.
        bindItem((SearchHistoryViewHolder) holder, position);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, parent, false);
    }

    public SearchHistoryViewHolder newViewHolder(View realContentView, int viewType) {
        return new SearchHistoryViewHolder(realContentView);
    }

    public void bindItem(SearchHistoryViewHolder holder, int position) {
        holder.bindText(historyList.get(position));
        // At tap time the listener reads historyList at the position bound here; with no listener
        // set, the tap does nothing.
        holder.historyText.setOnClickListener(v -> {
            if (historyClickListener != null) {
                historyClickListener.onItemClick(historyList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        return historyList == null ? 0 : historyList.size();
    }

    public void setOnHistoryItemClickListener(OnHistoryItemClickListener listener) {
        this.historyClickListener = listener;
    }

    public static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView historyText;

        public SearchHistoryViewHolder(View realContentView) {
            super(realContentView);
            historyText = (TextView) realContentView.findViewById(R.id.tv_history);
        }

        public void bindText(String text) {
            historyText.setText(text);
        }
    }

    public interface OnHistoryItemClickListener {
        void onItemClick(String text);
    }

}
