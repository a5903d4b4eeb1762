/*
 * Binds an EmptyCommentItem into the placeholder row shown when there are no comments. It sets the
 * message text and the empty-comments icon, and gives the icon a top margin computed from the
 * screen height. createViewHolder inflates item_comment_empty and caches the text and image views,
 * which bindEmpty updates on every bind.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory.comment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.util.CysaLorHelper;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyCommentAdapter extends ItemViewBinder {

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected EmptyCommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_comment_empty, parent, false);
        return new EmptyCommentViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindEmpty((EmptyCommentViewHolder) holder, (EmptyCommentItem) item);
    }

    protected void bindEmpty(@NonNull EmptyCommentViewHolder holder, @NonNull EmptyCommentItem item) {
        holder.contentView.setText(item.getText());
        holder.imageView.setImageDrawable(CysaLorApplication.getInstance().getResources().getDrawable(R.drawable.icon_empty_goods_comment));
        // The cast requires the image view's parent in item_comment_empty to be a RelativeLayout.
        // The params object is changed in place and then set back so the view lays itself out
        // again.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        LogUtils.i("bottom = " + holder.imageView.getTop());
        // The margin is a quarter of the screen height passed through pxToDp; for example, a
        // height of 1920 gives 480 before conversion. The division is done on integers before the
        // float cast, so 1921 also gives 480.
        params.setMargins(0, CysaLorHelper.pxToDp((float)( CysaLorHelper.getScreenHeight()/4)), 0, 0);
        holder.imageView.setLayoutParams(params);
    }

    static class EmptyCommentViewHolder extends RecyclerView.ViewHolder {

        private final TextView contentView;
        private final ImageView imageView;

        EmptyCommentViewHolder(View itemView) {
            super(itemView);
            contentView = (TextView) itemView.findViewById(R.id.emptyStateContentTextView);
            imageView = (ImageView) itemView.findViewById(R.id.emptyStateImageView);

        }
    }
}
