/*
 * Shows one card per after-sales order: its number, state and service-type texts derived from two
 * integer codes, a nested list of the goods it covers, and the refund amount unless the order is
 * an exchange. Each bind builds a fresh EnquiryProgressItemAdapter for that order's goods. Any
 * goods tap reaches the host as a tap on the outer card, with the card's position. getStateText
 * and getTypeText map the codes to fixed text and return an empty string for codes they do not
 * know.
 */
package com.cysalor.app.feature.ui.adapter.backorder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.backorder.EnquiryProgressOrderItem;
import com.cysalor.app.data.entity.response.backorder.EnquiryProgressResponse;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

/**
 * 售后进度
 */
public class EnquiryProgressAdapter extends QuickRcvAdapter<EnquiryProgressResponse> {
    private ProgressClickListener itemClickListener;

    public EnquiryProgressAdapter(Context context, List<EnquiryProgressResponse> data) {
        super(context, data, R.layout.item_enquiry_progress);
    }

    @Override
    protected void convert(QuickRcvHolder holder, final int position, final EnquiryProgressResponse progressResponse) {
        holder.setText2(R.id.tv_order_num, String.format(context.getString(R.string.backorder_back_order_no), progressResponse.getBackOrderNo()));
        holder.setText2(R.id.tv_order_state, getStateText(progressResponse.getBackOrderType(), progressResponse.getStatusCode()));
        holder.setText2(R.id.order_service_type, getTypeText(progressResponse.getBackOrderType()));
        MoneyTextView mtvRefundPrice = (MoneyTextView) holder.getView(R.id.mtv_refund_price);
        TextView labelRefundAmount = (TextView) holder.getView(R.id.label_refund_amount);
        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) holder.getView(R.id.rcv_order_item);
        List<EnquiryProgressOrderItem> orderItemList = progressResponse.getBackOrderItemList();
        // A new inner adapter per bind keeps the nested list in step with this card's data after
        // recycling. The listener captures the outer position, so the host learns which order was
        // tapped, not which goods line.
        EnquiryProgressItemAdapter adapter = new EnquiryProgressItemAdapter(context,orderItemList);
        adapter.setOnItemClickListener(new EnquiryProgressItemAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                if (itemClickListener != null){
                    itemClickListener.onItemClick(view,position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Type 4 (exchange) has no refund amount, so the label and amount are hidden. The else
        // branch must make both visible again because the views are recycled.
        if (progressResponse.getBackOrderType() == 4){
            labelRefundAmount.setVisibility(View.GONE);
            mtvRefundPrice.setVisibility(View.GONE);
        }else {
            labelRefundAmount.setVisibility(View.VISIBLE);
            mtvRefundPrice.setVisibility(View.VISIBLE);
            mtvRefundPrice.setAmount(progressResponse.getActualRefundAmount());
        }
    }

    public void setOnItemClickListener(ProgressClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Types 1 and 2 share one mapping: status 5 fails, 6 succeeds, and anything else means the
     * merchant is still handling it. Types 3 and 4 also treat status 1 as merchant handling and
     * any other unlisted status as in progress; for example, type 3 with status 2 yields 退款退货中.
     * Type 5 and unknown types give an empty string.
     */
    private String getStateText(int backOrderType, int statusCode) {
        switch (backOrderType) {
            case 1://取消订单
                if (statusCode == 5) {
                    return "退款失败";
                } else if (statusCode == 6) {
                    return "退款成功";
                } else {
                    return "商家处理中";
                }
            case 2://仅退款
                if (statusCode == 5) {
                    return "退款失败";
                } else if (statusCode == 6) {
                    return "退款成功";
                } else {
                    return "商家处理中";
                }
            case 3://退款退货
                if (statusCode == 1) {
                    return "商家处理中";
                } else if (statusCode == 5) {
                    return "退款退货失败";
                } else if (statusCode == 6) {
                    return "退款退货成功";
                } else {
                    return "退款退货中";
                }
            case 4://换货
                if (statusCode == 1) {
                    return "商家处理中";
                } else if (statusCode == 5) {
                    return "换货失败";
                } else if (statusCode == 6) {
                    return "换货成功";
                } else {
                    return "换货中";
                }
            case 5://维修
            default:
                return "";
        }
    }

    /**
     * Type 5 gets a label here even though getStateText gives it no state text.
     */
    private String getTypeText(int backOrderType){
        switch (backOrderType) {
            case 1://取消订单
               return "取消";
            case 2://仅退款
                return "仅退款";
            case 3://退款退货
               return "退款退货";
            case 4://换货
                return "换货";
            case 5://维修
                return "维修";
            default:
                return "";
        }
    }

    /**
     * position is the outer card's adapter position at bind time.
     */
    public interface ProgressClickListener{
        void onItemClick(View view,int position);
    }
}
