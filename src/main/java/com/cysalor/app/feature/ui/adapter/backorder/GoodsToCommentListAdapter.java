/*
 * Lists the goods of an order that can be reviewed, with one comment button per row. The button's
 * look and enabled state follow the item's isComment flag, and taps are forwarded with the row
 * position to an optional listener.
 */
package com.cysalor.app.feature.ui.adapter.backorder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.GlideImageLoader;

import java.util.List;

/**
 * 待评价的商品列表
 */
public class GoodsToCommentListAdapter extends QuickRcvAdapter<MyOrderResponse.OrderItemBean> {
    private CommentClickListener commentClickListener;

    public GoodsToCommentListAdapter(Context context, List<MyOrderResponse.OrderItemBean> data) {
        super(context, data, R.layout.item_goods_to_comment);
    }

    @Override
    protected void convert(QuickRcvHolder holder, final int position, final MyOrderResponse.OrderItemBean goodsInfo) {
        holder.setText2(R.id.tv_goods_name, goodsInfo.getGoodsName());

        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(goodsInfo.getGoodsPic()), (ImageView) holder.getView(R.id.iv_goods_logo));
        RoundTextView rtvComment = (RoundTextView) holder.getView(R.id.rtv_comment);
        LogUtils.i("isComment = " + goodsInfo.getIsComment());
        // isComment == 1 means the item is already reviewed: the button is grayed, disabled and
        // reads 已评价. Any other value gives the dark, enabled 评价 button. All three properties are
        // set on every bind, so a recycled row never keeps the previous item's state.
        rtvComment.setTextColor(context.getResources().getColor(goodsInfo.getIsComment() == 1 ? R.color.color_e3e3e3 : R.color.color_033333));
        rtvComment.setEnabled(goodsInfo.getIsComment() == 1 ? false : true);
        rtvComment.setText(goodsInfo.getIsComment() == 1 ? "已评价" : "评价");
        // The listener is attached on every row, but a disabled view does not deliver touch
        // clicks, so only rows not yet reviewed reach it.
        holder.getView(R.id.rtv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(v, position);
                }
            }
        });
    }

    public void setOnCommentClickListener(CommentClickListener listener) {
        this.commentClickListener = listener;
    }

    public interface CommentClickListener {
        void onCommentClick(View view, int position);
    }

}
