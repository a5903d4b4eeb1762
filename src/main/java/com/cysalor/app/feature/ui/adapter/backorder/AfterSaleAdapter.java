/*
 * Binds after-sale order rows. Each row's order-item JSON is parsed with Gson into
 * ApplyServiceOrderItem objects, which feed a nested BackOrderItemAdapter and the item count. The
 * status label comes from the first item's back-order JSON when that JSON holds a positive status,
 * and from the order code otherwise. Three one-second-throttled buttons either open the after-sale
 * screen directly through CysaLorHelper or call the OnAfterSaleActionListener supplied by the
 * host.
 */
package com.cysalor.app.feature.ui.adapter.backorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.backorder.ApplyServiceOrderItem;
import com.cysalor.app.data.entity.response.backorder.BackOrderInfo;
import com.cysalor.app.data.entity.response.backorder.CustomerServiceListResponse;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.feature.ui.adapter.shoppingcart.BackOrderItemAdapter;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AfterSaleAdapter extends QuickRcvAdapter<CustomerServiceListResponse> {
    /**
     * This host callback is optional; both handlers that use it check it for null, so a null
     * listener makes the cancel and check taps do nothing.
     */
    private OnAfterSaleActionListener listener;

    public AfterSaleAdapter(Context context, List<CustomerServiceListResponse> dataList, OnAfterSaleActionListener listener) {
        super(context, dataList, R.layout.item_after_sale);
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(QuickRcvHolder holder, int position, CustomerServiceListResponse responseObject) {
        holder.setText2(R.id.item_order_no, context.getString(R.string.backorder_order_no, responseObject.getOrderNo()));
        // When parsing yields null, the list is replaced by an empty one, so the nested adapter
        // and the count always get a list; the row then shows 共0个商品.
        List<ApplyServiceOrderItem> orderItemList = JsonUtil.GsonUtils.fromJson(responseObject.getOrderItemJson(), new TypeToken<List<ApplyServiceOrderItem>>() {
        }.getType());
        if (orderItemList == null) {
            orderItemList = new ArrayList<>();
        }

        BackOrderItemAdapter orderItemAdapter = new BackOrderItemAdapter(context, orderItemList);
        LoadMoreRecyclerView recyclerView = holder.getView(R.id.rcv_order_item);
        // Vertical scrolling is disabled on the inner layout manager, so drags inside the item
        // list go to the outer list instead.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(orderItemAdapter);

        holder.setText2(R.id.goods_total_num, "共" + orderItemList.size() + "个商品");
        holder.setText2(R.id.goods_total_price, "总计:" + "¥" + CysaLorHelper.formatPriceNoTrailingZero(responseObject.getPaymentPrice()));
        // The status label and buttons are set only for rows that have at least one item.
        if (!StringUtils.isEmpty(orderItemList)) {
            holder.setVisible(R.id.item_order_state, true);
            // isBack 0 shows the apply button and 1 shows the check button; any other value hides
            // both. The cancel button is hidden in every case.
            holder.setVisible(R.id.tv_to_apply_after_sale, responseObject.getIsBack() == 0);
            holder.setVisible(R.id.tv_check_after_sale, responseObject.getIsBack() == 1);
            holder.setVisible(R.id.tv_cancel_apply_after_sale, false);
            ApplyServiceOrderItem goodsBean = orderItemList.get(0);
            // Only the first item's back-code JSON decides the label; if its first entry has
            // status 2, the row shows wait_to_refund whatever the other items hold.
            List<BackOrderInfo> backOrderInfoList = JsonUtil.GsonUtils.fromJson(goodsBean.getBackCodeJson(), new TypeToken<List<BackOrderInfo>>() {
            }.getType());
            // Missing or empty back-order data, or a status of 0 or below, means no after-sale is
            // running, so the label follows order code 5 or 6; any other code leaves the label
            // text unchanged.
            if (StringUtils.isEmpty(backOrderInfoList)
                    || backOrderInfoList.get(0).getBackOrderStatus() <= 0) {
                //正常的订单状态，显示待收货和已收货
                //orderCode 5待收货  6已收货
                switch (responseObject.getOrderCode()) {
                    case 5:
                        holder.setText2(R.id.item_order_state, context.getString(R.string.wait_to_receive));
                        break;
                    case 6:
                        holder.setText2(R.id.item_order_state, context.getString(R.string.has_finish));
                        break;
                }
            } else {
                //售后流程的几种状态：1申请售后  2等待退款   3、4等待寄回商品    5申请失败  6售后完成
                switch (backOrderInfoList.get(0).getBackOrderStatus()) {
                    case 1:
                        holder.setText2(R.id.item_order_state, context.getString(R.string.applying_after_sale));
                        break;
                    case 2:
                        holder.setText2(R.id.item_order_state, context.getString(R.string.wait_to_refund));
                        break;
                    case 3:
                        holder.setText2(R.id.item_order_state, context.getString(R.string.wait_to_return_goods));
                        break;
                    case 4:
                        holder.setText2(R.id.item_order_state, context.getString(R.string.wait_to_return_goods));
                        break;
                    case 5:
                        holder.setText2(R.id.item_order_state, context.getString(R.string.apply_fail));
                        break;
                    case 6:
                        holder.setText2(R.id.item_order_state, context.getString(R.string.finish_after_sale));
                        break;

                }
            }


        }


        // throttleFirst lets only the first tap in each one-second window through, so a double tap
        // opens the after-sale screen once.
        RxView.clicks(holder.getView(R.id.tv_to_apply_after_sale))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(s -> {
                    // The order is read back from the adapter's items at the bound position, not
                    // from the captured responseObject.
                    CysaLorHelper.openAfterSale((Activity) context, (CustomerServiceListResponse) items.get(position));
                });

        RxView.clicks(holder.getView(R.id.tv_cancel_apply_after_sale))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(s -> {
                    if (listener != null) {
                        // The callback receives the total price, not the payment price shown in
                        // the row.
                        listener.onApplyAfterSale(responseObject.getOrderId(), responseObject.getOrderNo(), responseObject.getTotalPrice());
                    }
                });

        RxView.clicks(holder.getView(R.id.tv_check_after_sale))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(s -> {
                    if (listener != null) {
                        listener.onCheckAfterSale(responseObject.getOrderId());
                    }
                });

    }

    /**
     * The cancel button fires onApplyAfterSale and the check button fires onCheckAfterSale; the
     * to-apply button bypasses this listener entirely.
     */
    public interface OnAfterSaleActionListener {
        void onCheckAfterSale(long orderId);

        void onApplyAfterSale(long orderId, String orderNo, double totalPrice);
    }
}
