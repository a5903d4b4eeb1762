/*
 * Binds one product comment per row: avatar, masked user alias, date, text, optional picture strip
 * and first reply. Pictures arrive as one comma-separated string that is split for the image
 * strip. On a tap it is split again to build LocalMedia items for
 * CysaLorHelper.openPicturePreview. Text, pictures and reply are each shown or set GONE per row,
 * so a recycled row never shows another comment's content.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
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

public class GoodsCommentsAdapter extends QuickRcvAdapter<GoodsCommentResponse.VoucherListEntity> {

    public GoodsCommentsAdapter(Context mContext, List<GoodsCommentResponse.VoucherListEntity> mData) {
        super(mContext, mData, R.layout.item_comment_content);
    }


    @Override
    protected void convert(QuickRcvHolder holder, int position, GoodsCommentResponse.VoucherListEntity item) {

        GlideImageLoader.loadAvatar(CysaLorHelper.toFullJossUrl(item.getStrVal1()), (ImageView) holder.getView(R.id.iv_avatar));

        holder.setText2(R.id.tv_name, CysaLorHelper.maskMiddle(item.getUserAlias()));

        // voucherDtm must hold a numeric string; Long.parseLong throws NumberFormatException
        // otherwise, and the number is shown in yyyy-MM-dd form.
        holder.setText2(R.id.tv_time, DateUtils.format(Long.parseLong(item.getVoucherDtm()),
                "yyyy-MM-dd"));


        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
        TextView tv_reply = (TextView) holder.getView(R.id.tv_reply);
        CommentsImageLayout imageView = (CommentsImageLayout) holder.getView(R.id.miv_pics);

        if (TextUtils.isEmpty(item.getVoucherNote())) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(item.getVoucherNote());
        }

        // 图片
        if (item.getIsPic() == 1) {
            imageView.setVisibility(View.VISIBLE);
            // getPics must be non-null when isPic is 1. "a.jpg,b.jpg" gives two entries, and the
            // strip gets the raw strings while the preview below passes each through
            // toFullJossUrl.
            imageView.setData(Arrays.asList(item.getPics().split(",")));

        } else {
            imageView.setVisibility(View.GONE);

        }
        // 回复
        if (item.getVoucherReplyList() != null && item.getVoucherReplyList().size() > 0) {
            // Only the first reply is shown, filled into comment_reply.
            tv_reply.setText(String.format(context.getString(R.string.comment_reply),
                    item.getVoucherReplyList().get(0).getReplyNote()));
            tv_reply.setVisibility(View.VISIBLE);
        } else {
            tv_reply.setVisibility(View.GONE);
        }

        imageView.setOnItemClickListener(new CommentsImageLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Here position is the tapped image's index and shadows the row position, so
                // tapping the second of two pictures opens the preview at 1.
                List<LocalMedia> selectList = new ArrayList<>();
                for (String url : Arrays.asList(item.getPics().split(","))) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(CysaLorHelper.toFullJossUrl(url));
                    selectList.add(localMedia);
                }
                CysaLorHelper.openPicturePreview(holder.itemView.getContext(), position, selectList);
            }
        });


    }


}
