/*
 * Binds a CommentTitle into a title row. onCreateViewHolder inflates item_goods_comment_title
 * through createViewHolder, and onBindViewHolder casts the holder and item before bindTitle writes
 * the text. Any item that is not a CommentTitle makes that cast throw ClassCastException.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory.comment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysalor.app.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 评论列表标题
 */

public class CommentTitleAdapter extends ItemViewBinder {

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected CommentTitleViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_goods_comment_title, parent, false);
        return new CommentTitleViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindTitle((CommentTitleViewHolder) holder, (CommentTitle) item);
    }

    protected void bindTitle(@NonNull final CommentTitleViewHolder holder, @NonNull CommentTitle item) {
        holder.titleView.setText(item.getTitle());
    }

    static class CommentTitleViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found once when the holder is created and reused on every rebind of the recycled row.
         */
        private final TextView titleView;

        CommentTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(com.yalantis.ucrop.R.id.tv_title);
        }
    }
}
