/*
 * Binds the user's own group orders to item_my_groupon_new rows, showing goods info, price and
 * order number. A set of buttons follows the group status and, for formed groups, the order code.
 * Retry and mark clicks go to the OnGroupActionListener passed at construction, and the logistics
 * button is throttled and opens the logistics screen. The receive button runs confirmReceipt,
 * which asks in a dialog and then reports the order to the server.
 */
package com.cysalor.app.feature.ui.adapter.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.BaseResponse;
import com.cysalor.app.data.entity.response.group.MyGroup;
import com.cysalor.app.data.http.api.ApiRequests;
import com.cysalor.app.data.http.base.model.HttpResponse;
import com.cysalor.app.data.http.callback.DialogCallback;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.dialog.CommonDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 我的拼团
 */

public class MySpellGroupAdapter extends QuickRcvAdapter<MyGroup> {

    /**
     * May be null; both forwarding clicks check it before calling.
     */
    private OnGroupActionListener listener;

    public MySpellGroupAdapter(Context context, List<MyGroup> list, OnGroupActionListener listener) {
        super(context, list, R.layout.item_my_groupon_new);
        this.listener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(QuickRcvHolder holder, int position, final MyGroup item) {
        GlideImageLoader.loadGoodsImage(item.getGoodsPic(), (ImageView) holder.getView(R.id.iv_spell_group));
        holder.setText2(R.id.tv_title, item.getActivityName());
        holder.setText2(R.id.tv_goodsName, item.getGoodsDesc());
        holder.setText2(R.id.tv_goodsCount, "x" + item.getBuyNumber());
        // The unit price and the total both print getMemberPrice() unchanged, next to a fixed
        // one-item count text.
        holder.setText2(R.id.tv_goodsPrice, "¥" + item.getMemberPrice());
        holder.setText2(R.id.item_order_no, "订单号:" + item.getOrderNo());
        holder.setText2(R.id.goods_total_num, "共1个商品");
        holder.setText2(R.id.goods_total_price, "总计:¥" + item.getMemberPrice());

//        待成团：0 ，
//        已成团：1（再按订单状态区分），
//        拼团失败：2，
//        订单状态 出库中：4 ，
//        待收货：5，
//        交易成功：6
        switch (item.getStatusCode()) {
            // Status 0 and status 1 set every button explicitly. Status 2 changes only btn_invite,
            // check_logistics, tv_sure_receive and the state label, so the other views keep the
            // visibility the layout or an earlier binding left.
            case 0:
                holder.setVisible(R.id.btn_invite, true);
                holder.setVisible(R.id.invite_friend, false);
                holder.setVisible(R.id.check_logistics, false);
                holder.setVisible(R.id.btn_group_retry, true);
                holder.setVisible(R.id.btn_group_delete, false);
                holder.setVisible(R.id.tv_sure_receive, false);
                holder.setVisible(R.id.image_group_mark, true);
                holder.setText2(R.id.item_order_state, "待成团");
                break;
            case 1:
                holder.setVisible(R.id.btn_invite, true);
                holder.setVisible(R.id.invite_friend, false);
                holder.setVisible(R.id.btn_group_delete, false);
                holder.setVisible(R.id.image_group_mark, false);

                // Within status 1, order codes 4, 5 and 6 each set the label and three buttons.
                // Any other code sets none of them, so those views keep their earlier state.
                // getOrder() must be non-null here.
                if (item.getOrder().getOrderCode() == 4) {
                    holder.setText2(R.id.item_order_state, "已成团,出库中");
                    holder.setVisible(R.id.check_logistics, false);
                    holder.setVisible(R.id.btn_group_retry, true);
                    holder.setVisible(R.id.tv_sure_receive, false);
                } else if (item.getOrder().getOrderCode() == 5) {
                    holder.setText2(R.id.item_order_state, "待收货");
                    holder.setVisible(R.id.check_logistics, true);
                    holder.setVisible(R.id.btn_group_retry, false);
                    holder.setVisible(R.id.tv_sure_receive, true);
                } else if (item.getOrder().getOrderCode() == 6) {
                    holder.setText2(R.id.item_order_state, "已完成");
                    holder.setVisible(R.id.check_logistics, false);
                    holder.setVisible(R.id.btn_group_retry, true);
                    holder.setVisible(R.id.tv_sure_receive, false);
                }
                break;
            case 2:
                holder.setVisible(R.id.btn_invite, false);
                holder.setVisible(R.id.check_logistics, false);
                holder.setVisible(R.id.tv_sure_receive, false);
                holder.setText2(R.id.item_order_state, "拼团失败");
                break;
        }

        // Listeners are set again on every bind so a recycled view acts on the current row. The
        // retry and mark lambdas capture the bound item directly.
        holder.getView(R.id.btn_group_retry).setOnClickListener(view -> {
            if (listener != null) {
                listener.onPrimaryAction(item);
            }
        });
        // confirmReceipt gets the bind-time position and reads the item with getItem only after
        // confirmation. A list change in between makes it act on whatever item is then at that
        // position.
        holder.getView(R.id.tv_sure_receive).setOnClickListener(view -> {
            confirmReceipt(position);
        });
        holder.getView(R.id.image_group_mark).setOnClickListener(view -> {
            if (listener != null) {
                listener.onSecondaryAction(item);
            }
        });
        // 查看物流，1 秒内只响应一次点击
        com.jakewharton.rxbinding2.view.RxView
                .clicks(holder.getView(R.id.check_logistics))
                .throttleFirst(1L, TimeUnit.SECONDS).subscribe(o -> {
            // The order is looked up with getItem(position) when the click arrives, not taken from
            // the bound item. The cast requires an Activity context.
            CysaLorHelper.openLogistics((Activity) context, getItem(position).getOrder());
        });

    }


    /**
     * Shows a cancel/confirm dialog, and only the right button acts. It dismisses the dialog, then
     * calls ApiRequests.setOrder with the item's order id, the current user id and 2, through a
     * DialogCallback on the same context.
     */
    private void confirmReceipt(final int position) {
        final CommonDialog dialog = CommonDialog.createWithButtons(context.getString(R.string.cancel), context.getString(R.string.confirm), "确认收货后,资金将转入卖家,确认收货吗?");
        dialog.setOnButtonClickListener(new CommonDialog.ButtonClickListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                MyGroup my = getItem(position);
                ApiRequests.setOrder(context, my.getOrderId(), CysaLorHelper.getCurrentUserId(), 2, new DialogCallback<BaseResponse<Object>>(context) {
                    @Override
                    public void onSuccess(HttpResponse<BaseResponse<Object>> objectHttpResponse) {
                        ToastUtils.showShort("收货完成");
                        // Only on success is an EventMessage with code 339 posted.
                        EventBus.getDefault().post(new EventMessage<>(339));
                    }
                });
            }

            @Override
            public void onMiddleClick() {

            }
        });
        // The dialog is shown through the support fragment manager, so the context must be an
        // AppCompatActivity or this cast throws ClassCastException.
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "sure_receive");
    }

    /**
     * onPrimaryAction fires from btn_group_retry and onSecondaryAction from image_group_mark.
     */
    public interface OnGroupActionListener {
        void onPrimaryAction(MyGroup myGroup);

        void onSecondaryAction(MyGroup myGroup);
    }
}
