/*
 * Binds the goods rows of one order: picture, name, description, quantity, price, a gift label, a
 * type tag chosen by order type, and an evaluate button. Three values fixed at construction steer
 * the row: isHighlighted picks background and spacing, orderType picks the tag and gift labelling,
 * and orderStatus combined with orderType and the item type decides whether the evaluate button
 * appears. For an item not yet evaluated, the button opens CustomerCommentActivity with the item
 * and its position.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.roundview.RoundTextView;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.MyOrderResponse;
import com.cysalor.app.feature.ui.activity.backorder.CustomerCommentActivity;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

/**
 * <p>订单商品列表适配器</p>
 */
public class OrderItemAdapter extends QuickRcvAdapter<MyOrderResponse.OrderItemBean> {

    /**
     * True gives a white row with a 0.5dp spacer; false gives a light row with a 4dp spacer.
     */
    private boolean isHighlighted;
    private int orderType;
    private int orderStatus;

    public OrderItemAdapter(Context context, List<MyOrderResponse.OrderItemBean> list, boolean isHighlighted, int orderType, int orderStatus) {
        super(context, list, R.layout.item_my_order_goods);
        this.isHighlighted = isHighlighted;
        this.orderType = orderType;
        this.orderStatus = orderStatus;
    }

    @Override
    protected void convert(QuickRcvHolder helper, int position, MyOrderResponse.OrderItemBean item) {
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getGoodsPic()), (ImageView) helper.getView(R.id.iv_goods_icon));
        helper.setText2(R.id.tv_goods_name, item.getGoodsName());
        // Item type 1 shows the send-price view and any other type shows the unit-price view; both
        // receive the same unit price, so only which view is visible differs.
        helper.setVisible(R.id.tv_goods_unit_price, item.getItemType() != 1);
        helper.setVisible(R.id.tv_goods_unit_send_price, item.getItemType() == 1);
        ((MoneyTextView) helper.getView(R.id.tv_goods_unit_price)).setAmount(item.getUnitPrice());
        ((MoneyTextView) helper.getView(R.id.tv_goods_unit_send_price)).setAmount(item.getUnitPrice());
        helper.setText2(R.id.tv_goods_des, item.getGoodsDesc());
        // The label shows only for item type 1 in order type 0, and its text is cleared otherwise
        // so that a reused row does not keep an old label.
        helper.setVisible(R.id.rv_label, item.getItemType() == 1 && orderType == 0);
        helper.setText2(R.id.rv_label, item.getItemType() == 1 && orderType == 0 ? "赠品" : "");
        // Quantity is shown as x followed by the number, for example x3.
        helper.setText2(R.id.tv_goods_num, "x" + item.getNumber());
        // This visibility list matches the switch cases below, so a new tagged order type needs an
        // entry in both places.
        helper.setVisible(R.id.tv_goods_type, orderType == 2 || orderType == 3 || orderType == 5 || orderType == 6 || orderType == 7);
        switch (orderType) {
            case 2:
            case 3:
                helper.setText2(R.id.tv_goods_type, context.getString(R.string.recharge_type));
                break;
            case 5:
                helper.setText2(R.id.tv_goods_type, context.getString(R.string.spell_group_type));
                break;
            case 6:
            case 7:
                helper.setText2(R.id.tv_goods_type, context.getString(R.string.sale_card_type));
                break;
            default:
                break;
        }

        if (isHighlighted) {
            helper.setVisible(R.id.view_space_4dp, false);
            helper.setVisible(R.id.view_space_0_5dp, true);
            helper.getView(R.id.rl_content).setBackgroundResource(R.color.color_FFFFFF);
            // An empty listener makes the content clickable, so taps on it are consumed here and
            // do nothing.
            helper.getView(R.id.rl_content).setOnClickListener(v -> {
            });
        } else {
            helper.setVisible(R.id.view_space_4dp, true);
            helper.setVisible(R.id.view_space_0_5dp, false);
            helper.getView(R.id.rl_content).setBackgroundResource(R.color.color_fafafa);
        }

        // The button appears only when status is 6, the order type is 0, 5 or 8 and the item is
        // not type 1; every other path hides it. For example, status 6, order type 5 and item type
        // 0 shows it, and the same row with item type 1 hides it.
        if (orderStatus == 6) {
            if (orderType != 0 && orderType != 5 && orderType != 8) {
                helper.setVisible(R.id.rv_evaluate, false);
            } else {
                if (item.getItemType() == 1) {
                    helper.setVisible(R.id.rv_evaluate, false);
                } else {
                    helper.setVisible(R.id.rv_evaluate, true);
                    RoundTextView rv = (RoundTextView) helper.getView(R.id.rv_evaluate);
                    // isComment equal to 1 means the item is already evaluated: grey text and
                    // border, with an empty click handler so the old navigation no longer fires.
                    if (item.getIsComment() == 1) {
                        helper.setText2(R.id.rv_evaluate, "已评");
                        rv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
                        rv.getDelegate().setStrokeColor(ContextCompat.getColor(context, R.color.color_bbbbbb));
                        helper.getView(R.id.rv_evaluate).setOnClickListener(v -> {
                        });
                    } else {
                        helper.setText2(R.id.rv_evaluate, "评价");
                        rv.setTextColor(ContextCompat.getColor(context, R.color.color_f91c4c));
                        rv.getDelegate().setStrokeColor(ContextCompat.getColor(context, R.color.color_f91c4c));
                        helper.getView(R.id.rv_evaluate).setOnClickListener(
                                v -> {
                                    // The item goes in as a Serializable under "to_comment_goods"
                                    // and the position under "postion"; the receiving activity
                                    // must read these exact keys.
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("to_comment_goods", item);
                                    bundle.putInt("postion", position);
                                    // Casts the adapter's context to Activity, so the adapter must
                                    // be created with an activity.
                                    CysaLorHelper.startActivityWithBundle((Activity) context, CustomerCommentActivity.class, bundle);
                                }
                        );
                    }
                }
            }
        } else {
            helper.setVisible(R.id.rv_evaluate, false);
        }
    }
}
