/*
 * Drives the customer-service order list, where a user picks goods for after-sale. Each row binds
 * one order and builds a nested ApplyServiceItemAdapter over that order's item list. Expand,
 * select-all, checked and select-count state live on the CustomerServiceListResponse and
 * ApplyServiceOrderItem objects, so a rebound row and its item views read the same state again.
 * The main button switches between an apply mode, which expands the items for selection, and a
 * submit mode, which packs the checked items into a Bundle for RefundAndServiceActivity. Item
 * events flow back through listeners on the nested adapter, and edits go on to the host through
 * OnEditClickListener.
 */
package com.cysalor.app.feature.ui.adapter.backorder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.address.AdJson;
import com.cysalor.app.data.entity.response.backorder.ApplyServiceOrderItem;
import com.cysalor.app.data.entity.response.backorder.CustomerServiceListResponse;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.feature.ui.activity.backorder.BackOrderListActivity;
import com.cysalor.app.feature.ui.activity.backorder.RefundAndServiceActivity;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.refresh.loadmoreview.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ApplyServiceAdapter extends QuickRcvAdapter<CustomerServiceListResponse> {
    /**
     * This stays null until setOnEditClickListener is called, and edit taps are dropped while it
     * is null.
     */
    private OnEditClickListener editListener;

    public ApplyServiceAdapter(Context context, List<CustomerServiceListResponse> dataList) {
        super(context, dataList, R.layout.item_customer_service_list);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, CustomerServiceListResponse customerServiceListResponse) {

        // String.format puts the order number into the backorder_order_no template.
        holder.setText2(R.id.tv_order_num, String.format(context.getString(R.string.backorder_order_no), customerServiceListResponse.getOrderNo()));
        // 申请售后
        TextView tvOrderService = holder.getView(R.id.order_apply_service);
        // 取消
        TextView tvCancel = holder.getView(R.id.order_cancel);
        // 全选
        AnimationCheckBox cbSelectAll = holder.getView(R.id.cb_select_all);

        final LinearLayout llSelectAll = holder.getView(R.id.ll_select_all);
        //查看售后订单
        TextView tvLookOrder = holder.getView(R.id.look_order);

        // Order code 5 shows the sending text and 6 the finished text; other codes keep whatever
        // text the recycled view had.
        if (customerServiceListResponse.getOrderCode() == 5) {
            holder.setText2(R.id.tv_order_state, context.getString(R.string.order_status_sending));
        } else if (customerServiceListResponse.getOrderCode() == 6) {
            holder.setText2(R.id.tv_order_state, context.getString(R.string.order_status_finish));
        }
        // The view-after-sale link shows only for orders with an after-sale record (isBack 1) that
        // are not in selection mode.
        tvLookOrder.setVisibility(customerServiceListResponse.getIsBack() == 1 && !customerServiceListResponse.isShowCancelBtn() ? View.VISIBLE : View.GONE);

        // Expanded rows get the submit caption and select-all bar back on rebind; this matters
        // because the click handler below branches on the caption text.
        tvOrderService.setText(customerServiceListResponse.isExpand() ? context.getString(R.string.submit_service_application) : context.getString(R.string.apply_for_service));
        llSelectAll.setVisibility(customerServiceListResponse.isExpand() ? View.VISIBLE : View.GONE);
        tvCancel.setVisibility(customerServiceListResponse.isShowCancelBtn() ? View.VISIBLE : View.GONE);

        // isShowCustomer 1 gives a red, enabled button. Any other value greys the button out and
        // disables it, so neither caption can be tapped.
        tvOrderService.setBackground(customerServiceListResponse.getIsShowCustomer() == 1 ? context.getResources().getDrawable(R.drawable.corner_rec_red_sure) : context.getResources().getDrawable(R.drawable.corner_rec_gray_balance));
        tvOrderService.setTextColor(customerServiceListResponse.getIsShowCustomer() == 1 ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.color_e3e3e3));

        tvOrderService.setEnabled(customerServiceListResponse.getIsShowCustomer() == 1);


        LoadMoreRecyclerView rcvOrderItem = holder.getView(R.id.rcv_order_item);
        // Change animations are switched off, so the notifyDataSetChanged calls below redraw items
        // in place without a cross-fade.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) rcvOrderItem.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        // The nested adapter gets this same list, so flags set here and in the item adapter are
        // seen by both.
        List<ApplyServiceOrderItem> orderItem = customerServiceListResponse.getOrderItem();
        ApplyServiceItemAdapter adapter = new ApplyServiceItemAdapter(context, orderItem);
        rcvOrderItem.setLayoutManager(new LinearLayoutManager(context));
        rcvOrderItem.setAdapter(adapter);
        rcvOrderItem.setHideLoadingView(true);

        // 判断全选状态
        refreshSelectAll(cbSelectAll, orderItem);

        // Toggling select-all writes the state to the order and to each item that can apply for
        // service. Items that cannot apply keep their state, and the flagged items are marked for
        // a checkbox-only refresh before the redraw.
        cbSelectAll.setOnCheckedChangeListener(new AnimationCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(AnimationCheckBox view, boolean isChecked) {
                customerServiceListResponse.setSelectAll(isChecked);
                for (ApplyServiceOrderItem item : orderItem) {
                    if (item.isCanApplyService()) {
                        item.setChecked(isChecked);
                        item.setOnlyRefreshCheckBox(true);
                    }
                }
                adapter.notifyDataSetChanged();
            }

        });

        tvOrderService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv = (TextView) v;
                // The current caption decides the action: the apply caption enters selection mode,
                // and the submit caption submits the checked items.
                if (tv.getText().toString().equals(context.getString(R.string.apply_for_service))) {
                    for (ApplyServiceOrderItem item : orderItem) {
                        // Items receive the negation of the order's flag before the order's own
                        // flag is flipped below, so both end with the same value; for example, a
                        // false order flag makes the items true and then the order true.
                        item.setExpand(!customerServiceListResponse.isExpand());
                        item.setOnlyRefreshCheckBox(false);
                    }
                    adapter.notifyDataSetChanged();
                    customerServiceListResponse.setShowCancelBtn(true);
                    tvOrderService.setText(context.getString(R.string.submit_service_application));
                    customerServiceListResponse.setExpand(!customerServiceListResponse.isExpand());
                    llSelectAll.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvLookOrder.setVisibility(View.GONE);

                    // Select-all is recomputed after expanding, because checked states from an
                    // earlier selection may still be on the items.
                    refreshSelectAll(cbSelectAll, orderItem);
                } else if (tv.getText().toString().equals(context.getString(R.string.submit_service_application))) {
                    // 多选提交
                    startRefundService(customerServiceListResponse, false, 0);
                }
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clears each item's count and check and flips expand the same way as
                // apply, so the next apply starts with nothing selected.
                for (ApplyServiceOrderItem item : orderItem) {
                    // 改为0
                    item.setSelectNum(0);
                    item.setChecked(false);
                    item.setOnlyRefreshCheckBox(false);
                    item.setExpand(!customerServiceListResponse.isExpand());
                }
                adapter.notifyDataSetChanged();
                customerServiceListResponse.setShowCancelBtn(false);
                tvOrderService.setText(context.getString(R.string.apply_for_service));
                customerServiceListResponse.setExpand(!customerServiceListResponse.isExpand());
                cbSelectAll.setChecked(false, false, false);
                llSelectAll.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                // Unlike the bind step, the link comes back for any isBack 1 order, since the
                // cancel button has just been hidden.
                tvLookOrder.setVisibility(customerServiceListResponse.getIsBack() == 1 ? View.VISIBLE : View.GONE);
            }
        });

        // Any selection change inside the item list recomputes the select-all box.
        adapter.setOnSelectChange(new ApplyServiceItemAdapter.SelectChangeListener() {
            @Override
            public void onSelectChanged() {
                refreshSelectAll(cbSelectAll, orderItem);
            }
        });

        // A single-item service tap submits just that item, by its index.
        adapter.setOnApplyServiceSingleListener(new ApplyServiceItemAdapter.ServiceClickListener() {
            @Override
            public void onServiceClick(View v, int index) {
                 /*将选中的跳到售后详情列表*/
                startRefundService(customerServiceListResponse, true, index);
            }
        });

        tvLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBackOrderList(customerServiceListResponse.getOrderId());
            }
        });

        // Forwards the item's index within the order, this row's position and the chosen count.
        adapter.setOnEditClickListener(new ApplyServiceItemAdapter.EditClickListener() {
            @Override
            public void onEditClick(int index, int selectNum) {
                if (editListener != null) {
                    editListener.onEdit(index, position, selectNum);
                }
            }
        });
    }

    /**
     * The box ends checked when every item that can apply for service is checked, and items that
     * cannot apply are skipped. For example, [checked, unchecked but not applicable] gives true,
     * [checked, unchecked applicable] gives false, and an empty list gives true.
     */
    private void refreshSelectAll(AnimationCheckBox cbSelectAll,
                                  List<ApplyServiceOrderItem> orderItem) {
        boolean isSelectAll = true;
        for (int i = 0; i < orderItem.size(); i++) {
            ApplyServiceOrderItem item = orderItem.get(i);
            if (!item.isChecked()) {
                // 不可申请售后的商品不受全选控制
                if (!item.isCanApplyService()) {
                    continue;
                }
                isSelectAll = false;
                break;
            }
        }
        cbSelectAll.setChecked(isSelectAll, false, false);
    }

    /**
     * 去 售后流程
     *
     * @param isSimple true: 单个退货
     */
    private void startRefundService(CustomerServiceListResponse order, boolean isSimple, int position) {
        // 售后商品列表
        boolean isSelect = false;
        // isFull starts true and is cleared by any unselected or partly selected item; it reaches
        // the refund screen as is_refund_all.
        boolean isFull = true;
        int selectNum = 0;
        ArrayList<ApplyServiceOrderItem> refundOrderList = new ArrayList<>();
        // In multi mode the position is 0, so this reads the first item, and only the single path
        // uses it.
        ApplyServiceOrderItem modelResponse = order.getOrderItem().get(position);
        if (isSimple) {
            // 单个退货
            refundOrderList.add(modelResponse);
            // A single return counts as full only when the order has exactly one item and its
            // chosen count reaches its number. For example, one item with selectNum 3 of 3 is
            // full, while any order with two items never is.
            if (order.getOrderItem().size() > 1 || (order.getOrderItem().size() == 1 && modelResponse.getSelectNum() < modelResponse.getNumber())) {
                isFull = false;
            }
            isSelect = true;
            // selectNum is fixed at 1 for a single return, so the zero check below always passes
            // on this path.
            selectNum = 1;
        } else {
            // Multi mode sums the counts of checked items. For example, A checked with 2 of 3 and
            // B unchecked gives the list [A], selectNum 2 and isFull false.
            for (int i = 0; i < order.getOrderItem().size(); i++) {
                ApplyServiceOrderItem itemModel = order.getOrderItem().get(i);
                if (itemModel.isChecked()) {
                    // 选中
                    refundOrderList.add(itemModel);
                    selectNum = selectNum + itemModel.getSelectNum();
                    isSelect = true;
                }
                if (!itemModel.isChecked()) {
                    isFull = false;
                }
                if (itemModel.isChecked() && itemModel.getSelectNum() < itemModel.getNumber()) {
                    isFull = false;
                }
            }

        }

        // This is true only when something was selected and the summed count is non-zero, so
        // checked items whose counts are all 0 lead to the toast.
        if (isSelect && (!isSelect || selectNum != 0)) {
            Bundle bundle = new Bundle();
            bundle.putInt("order_status", order.getOrderCode());
            bundle.putLong("order_id", order.getOrderId());
            bundle.putLong("is_service_from_detail", order.getShopId());
            // The order's adJson string is parsed with Gson into an AdJson and stored as a
            // Serializable.
            bundle.putSerializable("ad_json", JsonUtil.GsonUtils.fromJson(order.getAdJson(), AdJson.class));
            bundle.putParcelableArrayList("refund_order_list", refundOrderList);
            bundle.putBoolean("is_refund_all", isFull);//是否是全额退款
            bundle.putInt("express_status", order.getExpressStatus());
            // Casting context to Activity requires the adapter to be built with an Activity
            // context.
            CysaLorHelper.startActivityWithBundle((Activity) context, RefundAndServiceActivity.class, bundle);
        } else {
            ToastUtils.showShort(context.getString(R.string.msg_select_refund_goods));
        }
    }

    /**
     * Opens the after-sale order list for one order, passing its id as order_id.
     */
    private void openBackOrderList(long orderId) {
        Bundle bundle = new Bundle();
        bundle.putLong("order_id", orderId);
        CysaLorHelper.startActivityWithBundle((Activity) context, BackOrderListActivity.class, bundle);
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.editListener = listener;
    }

    /**
     * onEdit receives the item's index within its order, the order's row position and the selected
     * count.
     */
    public interface OnEditClickListener {
        void onEdit(int position, int itemPosition, int selectNum);
    }
}
