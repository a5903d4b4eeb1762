/*
 * Binds each order line of an after-sales application list: goods info, a selection checkbox, a
 * quantity picker capped at the still-returnable amount, and a hint built from the item's earlier
 * after-sales records. convert writes canApplyService, selectNum and checked back into each
 * ApplyServiceOrderItem, so the item objects, not the views, hold what the user chose and keep it
 * across view recycling. buildServiceHint decides canApplyService, so convert must call it before
 * setting any visibility from that flag. Three optional listeners report checkbox toggles, taps on
 * the per-item service button and taps on the quantity editor to the host.
 */
package com.cysalor.app.feature.ui.adapter.backorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.LogUtils;
import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.roundview.RoundTextView;
import com.google.gson.reflect.TypeToken;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.backorder.ApplyServiceOrderItem;
import com.cysalor.app.data.entity.response.backorder.BackOrderInfo;
import com.cysalor.app.data.http.JsonUtil;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.QuantityView;

import java.util.List;

/**
 * 申请售后，订单商品列表
 */

public class ApplyServiceItemAdapter extends QuickRcvAdapter<ApplyServiceOrderItem> {
    /**
     * Optional; called after every checkbox toggle so the host can recount the selection.
     */
    private SelectChangeListener selectChangeListener;
    /**
     * Optional; receives the bind-time adapter position when the item's service button is tapped.
     */
    private ServiceClickListener applyServiceSingleListener;
    /**
     * Optional; receives the count and the bind-time position when the quantity editor is tapped.
     */
    private EditClickListener editClickListener;

    public ApplyServiceItemAdapter(Context context, List<ApplyServiceOrderItem> data) {
        super(context, data, R.layout.item_apply_service_order_item);
    }

    @Override
    protected void convert(QuickRcvHolder holder, final int position, final ApplyServiceOrderItem orderItem) {
        Context context = holder.itemView.getContext();
        final AnimationCheckBox animRb = (AnimationCheckBox) holder.getView(R.id.rbtn_select_goods);
        LinearLayout llBackOrder = (LinearLayout) holder.getView(R.id.ll_backorder);
        final QuantityView quantityView = (QuantityView) holder.getView(R.id.qv_view);
        MoneyTextView mtvGoodsPrice = (MoneyTextView) holder.getView(R.id.mtv_goods_price);
        RoundTextView rtvLabel = (RoundTextView) holder.getView(R.id.rtv_label);

        LogUtils.i("orderItem is expand " + orderItem.isExpand());
        // Collapsed items show the 4dp spacer and expanded ones the 0.5dp divider, so exactly one
        // of the two is visible.
        holder.setVisible(R.id.view_space_4dp, !orderItem.isExpand());
        holder.setVisible(R.id.view_space_0_5dp, orderItem.isExpand());

        holder.setText2(R.id.tv_goods_name, orderItem.getGoodsName());
        holder.setText2(R.id.tv_goods_num, String.format(context.getString(R.string.goods_num), orderItem.getNumber()));

        // Resets the flag on every bind so a value left by an earlier bind of the same item cannot
        // carry over; buildServiceHint then overwrites it from the records.
        orderItem.setCanApplyService(true);
        holder.setText2(R.id.tv_back_order_hint, buildServiceHint(orderItem));
        // The selection row, like the checkbox below, needs both an expanded item and
        // canApplyService; an expanded item that cannot apply shows the gray button instead.
        holder.setVisible(R.id.ll_backorder, orderItem.isExpand() && orderItem.isCanApplyService());//隐藏这个，，因为是灰色按钮了
        // Item type 1 is labelled as a gift; buildServiceHint also blocks service for that type
        // when it has records.
        if (orderItem.getItemType() == 1) {
            rtvLabel.setVisibility(View.VISIBLE);
            rtvLabel.setText("赠品");
        } else {
            rtvLabel.setVisibility(View.GONE);
        }
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(orderItem.getGoodsPic()), (ImageView) holder.getView(R.id.iv_goods_pic));

        mtvGoodsPrice.setAmount(orderItem.getUnitPrice());

        animRb.setVisibility(orderItem.isExpand() && orderItem.isCanApplyService() ? View.VISIBLE : View.GONE);
        holder.setVisible(R.id.iv_gray_button, orderItem.isExpand() && !orderItem.isCanApplyService());
        animRb.setChecked(orderItem.isChecked(), false, false);

        // Returnable quantity is the bought count minus intVal2; for example, number 3 and intVal2
        // 1 give a maximum of 2.
        int backNum = orderItem.getNumber() - orderItem.getIntVal2();
        quantityView.setMax(backNum);//最大数量为购买数量减去intVal2
        int selectNum = orderItem.getSelectNum();
        LogUtils.i("goodsname = " + orderItem.getGoodsName() + "  backNum = " + backNum + " selectNUm = " + selectNum);
        // A selectNum of 0 counts as unset, so the picker starts at the full returnable count and
        // that count is stored back into the item for later binds. If the user decreases the count
        // to 0, the next bind resets it to backNum.
        if (selectNum == 0) {
            quantityView.setEditCount(backNum);
            orderItem.setSelectNum(backNum);
        } else {
            quantityView.setEditCount(selectNum);
        }
        quantityView.setCountChangeListener(new QuantityView.CountChangeListener() {
            @Override
            public void onCountChanged(int count) {
                LogUtils.i("change");
            }

            @Override
            public void onIncrease(int count) {
                LogUtils.i("count = " + count);
                // Echoes the new count into both the view and the item, so the choice survives
                // recycling.
                quantityView.setEditCount(count);
                orderItem.setSelectNum(count);
            }

            @Override
            public void onDecrease(int count) {
                LogUtils.i("count = " + count);
                quantityView.setEditCount(count);
                orderItem.setSelectNum(count);
            }
        });
        quantityView.setEditClickListener(count -> {
            if (editClickListener != null) {
                editClickListener.onEditClick(count,position);
            }
        });

        // The listener is replaced on every bind; it writes the new state into the item before
        // notifying the host, so the host sees the updated checked flag.
        animRb.setOnCheckedChangeListener(new AnimationCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(AnimationCheckBox animationCheckBox, boolean b) {
                LogUtils.i("orderItem is checked = " + b);
                orderItem.setChecked(b);
                if (selectChangeListener != null){
                    selectChangeListener.onSelectChanged();
                }
            }
        });
        holder.getView(R.id.rtv_service_single).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyServiceSingleListener != null){
                    applyServiceSingleListener.onServiceClick(v,position);
                }
            }
        });
    }

    /**
     * 根据售后单记录生成提示文字，并更新是否可申请售后
     */
    private String buildServiceHint(ApplyServiceOrderItem orderItem) {
        // With no record JSON, the item is applicable and has no hint. This check runs before the
        // gift rule, so a gift without records stays applicable.
        if (TextUtils.isEmpty(orderItem.getBackCodeJson())){
            orderItem.setCanApplyService(true);
            return "";
        }
        List<BackOrderInfo> backOrderInfoList = (List<BackOrderInfo>) JsonUtil.GsonUtils.fromJson(orderItem.getBackCodeJson(), new TypeToken<List<BackOrderInfo>>() {
        }.getType());
        // Gifts (type 1) that have records are blocked outright, and the parsed list is not
        // consulted.
        if (orderItem.getItemType() == 1) {
            orderItem.setCanApplyService(false);
            return "赠品不支持售后";
        }
        String content = "";
        int refundSucsNum = 0;//退款成功数量
        int returnSucsNum = 0;//退货成功数量
        // Each record overwrites canApplyService, so the last record in the list decides it.
        // Status 6 counts a finished record, status 5 reopens the item, and any other status
        // blocks it and picks an in-progress message by type.
        for (BackOrderInfo backOrderInfo : backOrderInfoList) {
            if (backOrderInfo.getBackOrderStatus() == 6) {
                // A finished record still leaves the item applicable while some bought quantity
                // remains beyond intVal2.
                if (orderItem.getNumber() > orderItem.getIntVal2()) {
                    //如果还没有申请售后的数量，则显示申请售后按钮
                    orderItem.setCanApplyService(true);
                } else {
                    //如果申请售后的数量已经等于购买的商品数量，则不让退
                    orderItem.setCanApplyService(false);
                }
                // Types 2 and 3 add to the refunded count and type 4 to the returned count; other
                // types are not counted.
                if (backOrderInfo.getBackOrderType() == 2 || backOrderInfo.getBackOrderType() == 3) {
                    refundSucsNum += backOrderInfo.getBackNumber();
                } else if (backOrderInfo.getBackOrderType() == 4) {
                    returnSucsNum += backOrderInfo.getBackNumber();
                }
            } else if (backOrderInfo.getBackOrderStatus() == 5) {
                orderItem.setCanApplyService(true);
            } else {
                orderItem.setCanApplyService(false);
                // content keeps the message of the last in-progress record whose type is 2, 3 or
                // 4.
                if (backOrderInfo.getBackOrderType() == 2) {
                    content = getResString(R.string.msg_service_money_refunding);
                } else if (backOrderInfo.getBackOrderType() == 3) {
                    content = getResString(R.string.msg_service_all_refunding);
                } else if (backOrderInfo.getBackOrderType() == 4) {
                    content = getResString(R.string.msg_service_goods_returning);
                }
            }
        }

        // Without counted successes, the hint is just the in-progress message, which may be empty.
        if (refundSucsNum == 0 && returnSucsNum == 0) {
            return content;
        }
        // The success text comes first and is wrapped in parentheses when an in-progress message
        // follows it.
        if (refundSucsNum != 0 && returnSucsNum == 0) {//退款成功
            if (TextUtils.isEmpty(content)) {
                return String.format(getResString(R.string.msg_service_refund_sucs), refundSucsNum);
            }
            return "(" + String.format(getResString(R.string.msg_service_refund_sucs), refundSucsNum) + ")" + content;
        }
        if (refundSucsNum == 0 && returnSucsNum != 0) {//退货成功
            if (TextUtils.isEmpty(content)) {
                return String.format(getResString(R.string.msg_service_return_sucs), returnSucsNum);
            }
            return "(" + String.format(getResString(R.string.msg_service_return_sucs), returnSucsNum) + ")" + content;
        }

        // Example: two status-6 records, type 2 with backNumber 1 and type 4 with backNumber 2,
        // and nothing else give msg_service_refund_and_return_sucs formatted with 1 and 2.
        if (refundSucsNum != 0 && returnSucsNum != 0) {//退款退货成功
            if (TextUtils.isEmpty(content)) {
                return String.format(getResString(R.string.msg_service_refund_and_return_sucs), refundSucsNum, returnSucsNum);
            }
            return "(" + String.format(getResString(R.string.msg_service_refund_and_return_sucs), refundSucsNum, returnSucsNum) + ")" + content;
        }
        orderItem.setCanApplyService(true);
        return "";
    }


    /**
     * Reads a string through the context field held by the base adapter.
     */
    private String getResString(int resId) {
        return context.getString(resId);
    }

    public void setOnSelectChange(SelectChangeListener listener) {
        this.selectChangeListener = listener;
    }


    public void setOnApplyServiceSingleListener(ServiceClickListener listener) {
        this.applyServiceSingleListener = listener;
    }

    public void setOnEditClickListener(EditClickListener editClickListener){
        this.editClickListener = editClickListener;
    }

    public interface SelectChangeListener {
        void onSelectChanged();
    }

    public interface ServiceClickListener {
        void onServiceClick(View view, int position);
    }

    public interface EditClickListener{
        void onEditClick(int count,int position);
    }
}
