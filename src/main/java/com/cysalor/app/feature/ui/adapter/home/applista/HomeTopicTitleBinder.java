/*
 * Renders a HomeTopicTitle as a text row. onCreateViewHolder inflates item_home_topic_title and
 * caches its tv_topic_title view in the holder. onBindViewHolder then sets that view's text from
 * the item's title on every bind.
 */
package com.cysalor.app.feature.ui.adapter.home.applista;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalor.app.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeTopicTitleBinder extends ItemViewBinder{
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume this binder is registered for HomeTopicTitle items and only receives
        // holders it created itself; any other pairing throws ClassCastException.
        bindHolder((HomeTopicTitleHolder) holder, (HomeTopicTitle) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    @NonNull
    protected HomeTopicTitleHolder createHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_home_topic_title, parent, false);
        return new HomeTopicTitleHolder(root);
    }

    protected void bindHolder(@NonNull HomeTopicTitleHolder holder, @NonNull HomeTopicTitle item) {
        holder.titleView.setText(item.getTitle());
    }

    static class HomeTopicTitleHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder in the constructor, so binding does not repeat findViewById.
         */
        private TextView titleView;

        HomeTopicTitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_topic_title);
        }
    }
}
