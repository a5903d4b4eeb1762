/*
 * Binds one VoucherListEntity comment into a list row: avatar, masked user alias, date, optional
 * note, optional picture grid, and the first reply if there is one. Each optional view is shown or
 * hidden on every bind, because recycled holders keep the previous row's visibility. Tapping a
 * picture rebuilds the full URL list from the comma-separated pics string and opens a preview at
 * the tapped position.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory.comment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavio.utils.DateUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.GoodsCommentResponse;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.CommentsImageLayout;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 商品评论
 */

public class GoodsCommentAdapter extends ItemViewBinder {

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected CommentViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_comment_content, parent, false);
        return new CommentViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindComment((CommentViewHolder) holder, (GoodsCommentResponse.VoucherListEntity) item);
    }

    protected void bindComment(@NonNull CommentViewHolder holder, @NonNull final GoodsCommentResponse.VoucherListEntity entity) {
        GlideImageLoader.loadAvatar(CysaLorHelper.toFullJossUrl(entity.getStrVal1()), holder.avatarView);
        holder.nameView.setText(CysaLorHelper.maskMiddle(entity.getUserAlias()));
        // voucherDtm has to be a numeric string; a null or non-numeric value makes parseLong throw
        // NumberFormatException. The parsed value is formatted as a yyyy-MM-dd date.
        holder.timeView.setText(DateUtils.format(Long.parseLong(entity.getVoucherDtm()), "yyyy-MM-dd"));
        // TextUtils.isEmpty treats a null note and an empty note alike, and both hide the
        // description.
        if (TextUtils.isEmpty(entity.getVoucherNote())) {
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(entity.getVoucherNote());
        }
        // Pictures are shown only when isPic equals 1. pics is then split on commas, so
        // "a.jpg,b.jpg" gives two entries, which are passed unchanged to the layout.
        if (entity.getIsPic() == 1) {
            holder.picsLayout.setVisibility(View.VISIBLE);
            List<String> templist = Arrays.asList(entity.getPics().split(","));
            holder.picsLayout.setData(templist);
        } else {
            holder.picsLayout.setVisibility(View.GONE);
        }
        // Only the first reply is shown, inserted into the comment_reply format; a null or empty
        // reply list hides the view.
        if (null != entity.getVoucherReplyList() && entity.getVoucherReplyList().size() > 0) {
            holder.replyView.setText(String.format(holder.itemView.getContext().getString(R.string.comment_reply), entity.getVoucherReplyList().get(0).getReplyNote()));
            holder.replyView.setVisibility(View.VISIBLE);
        } else {
            holder.replyView.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so the closure captures this row's entity rather
        // than the entity from a row bound earlier.
        holder.picsLayout.setOnItemClickListener(new CommentsImageLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The list is rebuilt at click time from the entity, and each entry is expanded
                // with toFullJossUrl for the preview, unlike the split entries given to setData.
                List<String> templist = Arrays.asList(entity.getPics().split(","));
                List<LocalMedia> images = new ArrayList<>();
                for (String url : templist) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(CysaLorHelper.toFullJossUrl(url));
                    images.add(localMedia);
                }
                // position is the tapped cell's index, and it lines up with images because both
                // come from the same comma split.
                CysaLorHelper.openPicturePreview(holder.itemView.getContext(), position, images);
            }
        });
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView descView;
        private TextView timeView;
        private CommentsImageLayout picsLayout;
        private TextView replyView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            replyView = (TextView) itemView.findViewById(R.id.tv_reply);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            picsLayout = (CommentsImageLayout) itemView.findViewById(R.id.miv_pics);
        }
    }
}
