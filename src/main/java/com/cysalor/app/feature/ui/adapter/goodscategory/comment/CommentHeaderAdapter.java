/*
 * Binds a CommentHeader into the comment list's header row: one selectable tag per voucher type,
 * the praise-rate text, and a star rating derived from that rate. bindHeader rebuilds the tag
 * factory on every bind and reselects the tag stored in selectedPosition, so the highlight
 * survives rebinds. Tag clicks arrive in onTagClick, which records the position and, when the
 * factory reports a click, passes the matching voucher type to the OnVoucherTypeClickListener.
 * voucherTypes and tagAdapter are set only in bindHeader, so onTagClick depends on a bind having
 * happened first.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory.comment;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.category.GoodsCommentResponse;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.tagview.SelectableTagFactory;
import com.cysalor.app.view.tagview.TagContainerLayout;
import com.cysalor.app.view.tagview.TagFactory;
import com.cysalor.app.view.tagview.TagView;
import com.cysalor.app.view.widgets.RatingBar;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 评论列表头部
 */

public class CommentHeaderAdapter extends ItemViewBinder implements TagView.OnTagClickListener {

    /**
     * The list from the last bind; onTagClick indexes it by tag position, so tag order has to
     * match this list's order.
     */
    private List<GoodsCommentResponse.VoucherTypeListEntity> voucherTypes;
    private OnVoucherTypeClickListener listener;
    /**
     * Recreated on every bind over the freshly created tag views; onTagClick hands the selection
     * decision to it.
     */
    private SelectableTagFactory tagAdapter;
    /**
     * Index of the last clicked tag. It starts at 0, so the first tag is highlighted before any
     * click, and it is kept across binds.
     */
    private int selectedPosition;

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * The listener may be null; in that case a click only updates the selection.
     */
    public CommentHeaderAdapter(OnVoucherTypeClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    protected CommentHeaderViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.goods_comments_header, parent, false);
        return new CommentHeaderViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindHeader((CommentHeaderViewHolder) holder, (CommentHeader) item);
    }

    protected void bindHeader(@NonNull final CommentHeaderViewHolder holder, @NonNull CommentHeader item) {
        voucherTypes = item.getVoucherTypes();
        List<String> items = new ArrayList<String>();
        // Each label is the comment_tag_text format filled with the type's name and its count as a
        // string; for example, a count of 12 is passed as "12".
        for (GoodsCommentResponse.VoucherTypeListEntity voucherType : voucherTypes) {
            items.add(String.format(holder.itemView.getContext().getString(R.string.comment_tag_text), voucherType.getName(), String.valueOf(voucherType.getCount())));
        }
        // Tags are set before the factory is built because the factory receives the tag layout's
        // child views, which setTags creates.
        holder.tagLayout.setTags(items);
        tagAdapter = new SelectableTagFactory(items, holder.tagLayout.getAllChildViews(),
                new TagContainerLayout.TagColor(Color.parseColor("#ffffff"), Color.parseColor("#aeaeae"), Color.parseColor("#333333")),
                new TagContainerLayout.TagColor(Color.parseColor("#ffffff"), Color.parseColor("#f91c4c"), Color.parseColor("#f91c4c")));
        LogUtils.i("position = " + selectedPosition);
        // Restores the highlight on the tag clicked most recently, or on the first tag if none has
        // been clicked yet.
        tagAdapter.selectTag(selectedPosition);
        holder.tagLayout.setOnTagClickListener(this);
        // The same praise-rate string is inserted unchanged into the format text and converted by
        // ratingToStars into the star value for the rating bar.
        holder.praiseRateView.setText(String.format(CysaLorApplication.getInstance().getString(R.string.customer_comments_praise_rate), item.getPraiseRate()));
        holder.ratingBar.setStar(CysaLorHelper.ratingToStars(item.getPraiseRate()));
    }

    @Override
    public void onTagClick(TagView tagView, int position, String text) {
        selectedPosition = position;
        // selectedPosition is updated on every click, but the listener is told only when the
        // factory returns CLICK, not for other click statuses.
        if (TagFactory.ClickStatus.CLICK == tagAdapter.onTagClick(position)) {
            if (null != listener) {
                listener.onVoucherTypeClick(tagView, position, voucherTypes.get(position));
            }
        }
    }

    static class CommentHeaderViewHolder extends RecyclerView.ViewHolder {

        private RatingBar ratingBar;
        private TextView praiseRateView;
        private TagContainerLayout tagLayout;

        CommentHeaderViewHolder(View itemView) {
            super(itemView);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingbar);
            praiseRateView = (TextView) itemView.findViewById(R.id.tv_percent);
            tagLayout = (TagContainerLayout) itemView.findViewById(R.id.tag_layout);
        }
    }

    public interface OnVoucherTypeClickListener {
        void onVoucherTypeClick(View v, int position, GoodsCommentResponse.VoucherTypeListEntity data);
    }
}
