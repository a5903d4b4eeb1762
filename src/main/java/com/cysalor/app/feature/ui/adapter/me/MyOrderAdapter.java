/*
 * Renders the user's order list: each row shows the order number, a nested list of its goods
 * parsed from JSON, a goods count, the paid total, a status text and action buttons chosen by the
 * order code. Button taps are throttled, then open other screens through CysaLorHelper, open a
 * confirmation dialog whose confirm button calls ApiRequests.setOrder and posts an EventBus
 * message, or go to the OrderActionListener supplied by the owner. The constructor's context is
 * cast to Activity and AppCompatActivity on these paths, so it must be an AppCompatActivity.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import org.greenrobot.eventbus.EventBus;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.data.http.JsonUtil.GsonUtils;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.feature.ui.adapter.shoppingcart.OrderDetailsGoodsAdapter;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.dialog.CommonDialog;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 我的订单列表的适配器
 *
 * </p>
 */
public class MyOrderAdapter extends QuickRcvAdapter<MyOrderResponse> {

    /**
     * Receives refund and return requests; when null, that button does nothing.
     */
    private OrderActionListener orderActionListener;

    public MyOrderAdapter(Context context, List<MyOrderResponse> dataList, OrderActionListener orderActionListener) {
        super(context, dataList, R.layout.item_my_order);
        this.orderActionListener = orderActionListener;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(QuickRcvHolder helper, int position, MyOrderResponse item) {
        // 设置订单号
        helper.setText2(R.id.item_order_no, "订单号:" + item.getOrderNo());


        // The goods are stored on the order as a JSON string and parsed again on every bind; the
        // TypeToken keeps the element type so Gson builds OrderItemBean objects.
        List<MyOrderResponse.OrderItemBean> orderItemBeanList = (List<MyOrderResponse.OrderItemBean>) GsonUtils.fromJson(item.getOrderItemJson(), new TypeToken<List<MyOrderResponse.OrderItemBean>>() {
        }.getType());
        // A null parse result becomes an empty list so the nested adapter still gets a list. The
        // count below shows list entries, not quantities: two beans with number 3 each still
        // display 共2个商品.
        if (orderItemBeanList == null) {
            orderItemBeanList = new ArrayList<>();
        }
        // A fresh nested adapter and layout manager are set on every bind, replacing whatever the
        // recycled row held.
        OrderDetailsGoodsAdapter ordersApdapter = new OrderDetailsGoodsAdapter(context, orderItemBeanList);
        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) helper.getView(R.id.list_item_order_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            // Vertical scrolling is switched off so the inner list does not take scroll gestures
            // and the outer order list scrolls instead.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(ordersApdapter);
        recyclerView.setHideLoadingView(true);
        // Tapping any goods row opens the same order detail screen that the pay button opens.
        recyclerView.setOnItemClickListener((holder, position1) -> {
            CysaLorHelper.openOrderDetail((Activity) context, item.getOrderId(), false);
        });

        // 订单商品总数
        helper.setText2(R.id.goods_total_num, "共" + orderItemBeanList.size() + "个商品");

        // 订单商品总价
        helper.setText2(R.id.goods_total_price, "总计:¥" + CysaLorHelper.formatPriceNoTrailingZero(item.getPaymentPrice()));

        // Codes 1 to 3 show cancel and pay, 4 and 6 show refund, and 5 shows logistics and confirm
        // receipt; each of these cases sets every group explicitly. Code 99 only hides the divider
        // and sets the status text, and any other code changes neither visibility nor status text.
        switch (item.getOrderCode()) {
            case 1:      // 待支付
            case 2:      // 待支付
            case 3:      // 待支付
                helper.setVisible(R.id.cl_divider, true);

                helper.setVisible(R.id.item_share_group, false);    // 分享
                helper.setVisible(R.id.item_logistics_group, false);    // 物流信息
                helper.setVisible(R.id.item_receive_group, false);  // 确认收货
                helper.setVisible(R.id.item_refund_group, false);   // 退款退货显示
                helper.setVisible(R.id.item_cancel_group, true);    // 取消支付
                helper.setVisible(R.id.item_pay_group, true);       // 立即付款

                helper.setText2(R.id.item_order_state, context.getString(R.string.wait_to_pay));
                break;
            case 4:      // 待出库(待发货)
                helper.setVisible(R.id.cl_divider, true);

                helper.setVisible(R.id.item_share_group, false);    // 分享
                helper.setVisible(R.id.item_logistics_group, false);    // 物流信息
                helper.setVisible(R.id.item_receive_group, false);  // 确认收货
                helper.setVisible(R.id.item_refund_group, true);    // 退款退货显示
                helper.setVisible(R.id.item_cancel_group, false);   // 取消支付
                helper.setVisible(R.id.item_pay_group, false);      // 立即付款

                helper.setText2(R.id.item_order_state, context.getString(R.string.out_of_treasury));
                break;
            case 5:      // 待收货
                helper.setVisible(R.id.cl_divider, true);

                helper.setVisible(R.id.item_share_group, false);    // 分享
                helper.setVisible(R.id.item_logistics_group, true);    // 物流信息
                helper.setVisible(R.id.item_receive_group, true);  // 确认收货
                helper.setVisible(R.id.item_refund_group, false);   // 退款退货显示
                helper.setVisible(R.id.item_cancel_group, false);   // 取消支付
                helper.setVisible(R.id.item_pay_group, false);      // 立即付款

                helper.setText2(R.id.item_order_state, context.getString(R.string.wait_to_receive));
                break;
            case 6:      // 完成
                helper.setVisible(R.id.cl_divider, true);

                helper.setVisible(R.id.item_share_group, false);    // 分享
                helper.setVisible(R.id.item_logistics_group, false);    // 物流信息
                helper.setVisible(R.id.item_receive_group, false);  // 确认收货
                helper.setVisible(R.id.item_refund_group, true);   // 退款退货显示
                helper.setVisible(R.id.item_cancel_group, false);   // 取消支付
                helper.setVisible(R.id.item_pay_group, false);      // 立即付款

                helper.setText2(R.id.item_order_state, context.getString(R.string.has_finish));
                break;
            case 99:      // 已取消
                helper.setVisible(R.id.cl_divider, false);

                helper.setText2(R.id.item_order_state, context.getString(R.string.has_cancel));
                break;
            default:
                break;
        }

        // 确认支付
        RxView.clicks(helper.getView(R.id.item_pay_group))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v ->
                {
                    // The pay button opens the order detail rather than paying here. Like the
                    // other buttons, it passes through throttleFirst of one second: taps at 0 ms
                    // and 400 ms open one screen, and a tap at 1200 ms opens another.
                    CysaLorHelper.openOrderDetail((Activity) context, item.getOrderId(), false);
                });

        // 取消提交
        RxView.clicks(helper.getView(R.id.item_cancel_group))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v ->
                {
                    // The position is captured at bind time, and the dialog looks up the order by
                    // that position only when the user confirms.
                    showCancelDialog(position);
                });
        // 确认收货
        RxView.clicks(helper.getView(R.id.item_receive_group))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v ->
                {
                    showReceiveDialog(position);
                });
        // 查看物流
        RxView.clicks(helper.getView(R.id.item_logistics_group))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v ->
                {
                    // Reads the order from items by the bound position rather than using item,
                    // which yields the same order only while the list is unchanged since this row
                    // was bound.
                    CysaLorHelper.openLogistics((Activity) context, (MyOrderResponse) items.get(position));
                });

        // 申请退款退货
        RxView.clicks(helper.getView(R.id.item_refund_group))
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(v ->
                {
                    if (orderActionListener != null) {
                        // Passes the order's total price, while the row's footer shows the payment
                        // price.
                        orderActionListener.onOrderAction(item.getOrderId(), item.getOrderNo(), item.getTotalPrice());
                    }
                });

    }

    /**
     * 取消订单
     *
     * @param position - 位置
     */
    private void showCancelDialog(int position) {
        // The left button carries the cancel text and the right button the confirm text; the
        // middle handler does nothing.
        CommonDialog dialog = CommonDialog.createWithButtons(context.getString(R.string.cancel), context.getString(R.string.confirm), "优惠不等人，确定要取消吗?");
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                // The left button only closes the dialog; no request is sent.
                dialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                // Action 1 is sent here and action 2 in the receipt dialog; the order is fetched
                // by position at the moment of confirmation.
                MyOrderResponse order = (MyOrderResponse) MyOrderAdapter.this.items.get(position);
                ApiRequests.setOrder(context, order.getOrderId(), order.getUserId(), 1, new DialogCallback<BaseResponse<Object>>(context) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                        ToastUtils.showShort("订单取消成功");
                        // Posts an EventMessage with code 336 on the default EventBus; this
                        // adapter does not change its own rows, so any refresh of the list depends
                        // on subscribers to that code.
                        EventBus.getDefault().post(new EventMessage<>(336));
                    }
                });
                // Closed as soon as the request is started, without waiting for the callback.
                dialog.dismiss();
            }
        });
        // Shown through the activity's support fragment manager under the tag "cancel", which
        // requires the context to be an AppCompatActivity.
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "cancel");
    }

    /**
     * 确认收货
     *
     * @param position - 位置
     */
    private void showReceiveDialog(int position) {
        CommonDialog dialog = CommonDialog.createWithButtons(context.getString(R.string.cancel), context.getString(R.string.confirm),
                "确认收货后,资金将转入卖家,确认收货吗?");
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onRightClick() {
                // Unlike the cancel dialog, this one closes before the request is sent.
                dialog.dismiss();
                MyOrderResponse order = (MyOrderResponse) MyOrderAdapter.this.items.get(position);
                // Action 2 marks receipt, in contrast to action 1 used for cancelling.
                ApiRequests.setOrder(context, order.getOrderId(), order.getUserId(), 2, new DialogCallback<BaseResponse<Object>>(context) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<Object>> response) {
                        ToastUtils.showShort("收货完成");
                        // On success it posts code 339, a different code from the one the cancel
                        // path posts.
                        EventBus.getDefault().post(new EventMessage<>(339));
                    }
                });
            }
        });
        // Shown under the tag "sure_receive" through the same AppCompatActivity cast as the cancel
        // dialog.
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "sure_receive");
    }

    /**
     * Implemented by the adapter's owner to handle the refund button, receiving the order id,
     * order number and total price.
     */
    public interface OrderActionListener {


        void onOrderAction(long orderId, String orderNo, double totalPrice);

    }


}
