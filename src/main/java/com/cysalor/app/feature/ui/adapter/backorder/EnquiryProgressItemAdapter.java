/*
 * Binds the goods lines inside one after-sales progress card, showing name, count, unit price and
 * picture, and reports row taps through a listener that carries only the tapped view. It reuses
 * the apply-service item layout but sets only the name, count, price, picture and spacer views. It
 * does not set the checkbox, quantity picker, hint or label views of that layout.
 */
package com.cysalor.app.feature.ui.adapter.backorder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.backorder.EnquiryProgressOrderItem;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

/**
 * 售后进度（列表中的商品item）
 */
public class EnquiryProgressItemAdapter extends QuickRcvAdapter<EnquiryProgressOrderItem> {
    private ItemClickListener itemClickListener;

    public EnquiryProgressItemAdapter(Context context, List<EnquiryProgressOrderItem> data) {
        super(context, data, R.layout.item_apply_service_order_item);
    }

    @Override
    protected void convert(QuickRcvHolder holder, final int position, final EnquiryProgressOrderItem orderItem) {
        holder.setText2(R.id.tv_goods_name, orderItem.getGoodsName());
        holder.setText2(R.id.tv_goods_num, String.format(context.getString(R.string.goods_num), orderItem.getNumber()));
        // Always shows the 4dp spacer, matching a collapsed item in ApplyServiceItemAdapter.
        holder.setVisible(R.id.view_space_4dp, true);
        MoneyTextView mtvGoodsPrice = (MoneyTextView) holder.getView(R.id.mtv_goods_price);
        mtvGoodsPrice.setAmount(orderItem.getUnitPrice());
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(orderItem.getGoodsPic()), (ImageView) holder.getView(R.id.iv_goods_pic));
        holder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null){
                    // No position is passed here; EnquiryProgressAdapter adds the outer card's
                    // position when it forwards the tap.
                    itemClickListener.onItemClick(view);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    public interface ItemClickListener{
        void onItemClick(View view);
    }
}
