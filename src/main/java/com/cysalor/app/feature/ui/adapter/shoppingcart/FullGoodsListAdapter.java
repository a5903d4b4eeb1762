/*
 * Lists promotion goods that can be picked, either as gifts (type 0) or as add-on purchases (any
 * other type). The type changes the tag, the button text and which price views are shown. Only one
 * good can be selected at a time: toggleSelect flips the check flags and redraws the list, and
 * getSelectedGood returns the current choice. The action button passes the good and the type to
 * the listener.
 */
package com.cysalor.app.feature.ui.adapter.shoppingcart;

import android.content.Context;
import android.widget.ImageView;

import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.shoppingcart.FullSendGoodInfo;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

public class FullGoodsListAdapter extends QuickRcvAdapter<FullSendGoodInfo> {

    private FullSendGoodInfo lastSelectedGood;
    private FullSendGoodInfo selectedGood;
    private OnActionBtnClickListener actionListener;
    /**
     * The mode fixed at construction: 0 for gifts, any other value for exchange.
     */
    private int type = 0;


    public FullGoodsListAdapter(Context context, List<FullSendGoodInfo> data, int type) {
        super(context, data, R.layout.item_full_goods);
        this.type = type;
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, FullSendGoodInfo item) {
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getGoodsPic()),
                (ImageView) holder.getView(R.id.iv_goods));
        holder.setText2(R.id.tv_goods_title, item.getGoodsName());
        // Goods of type 1 show their SKU item values; all other goods show their description.
        holder.setText2(R.id.tv_goods_desc, item.getGoodsType() == 1?item.getItemVals():item.getGoodsDesc());
        holder.setVisible(R.id.tv_goods_type, type != 0);
        holder.setText2(R.id.tv_goods_type, type == 0 ? context.getString(R.string.gift) : context.getString(R.string.exchange_price));
        holder.setText2(R.id.tv_action, type == 0 ? context.getString(R.string.select) : context.getString(R.string.exchange));
        holder.setVisible(2131298049, type != 0);
        // A good that arrives already checked becomes the current selection when it is bound, so
        // preselected data is respected.
        if (item.isCheck()) {
            selectedGood = item;
            lastSelectedGood = item;
        }

        AnimationCheckBox animationCheckBox = (AnimationCheckBox) holder.getView(R.id.anim_check_box);
        animationCheckBox.setChecked(item.isCheck(), false, false);

        // Both the checkbox and the info area toggle the selection, passing the flag the good has
        // at the moment of the click.
        holder.getView(R.id.anim_check_box).setOnClickListener(view -> toggleSelect(item.isCheck(), item));

        holder.getView(R.id.ll_info).setOnClickListener(view -> toggleSelect(item.isCheck(), item));

        ((MoneyTextView) holder.getView(2131298049)).setAmount(item.getPrice());
        ((MoneyTextView) holder.getView(R.id.tv_account_price)).setAmount(item.getGoodsType() == 1? item.getSkuPrice() : item.getMPrice());
        // The button does not change the selection; it only reports the good and the adapter's
        // type.
        holder.getView(R.id.tv_action).setOnClickListener(view -> {
            if (actionListener != null) {
                actionListener.onActionClick(item, type);
            }
        });
    }

    /**
     * Tapping the selected good clears the selection. Tapping another good checks it and unchecks
     * the previous one. notifyDataSetChanged redraws every row because the previous good may sit
     * anywhere in the list.
     */
    private void toggleSelect(boolean isChecked, FullSendGoodInfo good) {
        if (isChecked) {
            //假如是已选中的Item被点击
            good.setCheck(false);
            lastSelectedGood = null;
            selectedGood = null;
        } else {
            //假如是未选中的Item被点击
            good.setCheck(true);
            if (lastSelectedGood != null) {
                lastSelectedGood.setCheck(false);
            }
            lastSelectedGood = good;
            selectedGood = good;
        }

        notifyDataSetChanged();
    }

    public FullSendGoodInfo getSelectedGood() {
        return selectedGood;
    }

    public void setOnActionBtnClickListener(OnActionBtnClickListener actionBtnClickListener) {
        this.actionListener = actionBtnClickListener;
    }

    public interface OnActionBtnClickListener {

        /**
         * 操作按钮点击（赠品-选择  加价购-兑换）
         *
         * @param good 所在位置的商品
         * @param type 类型
         */
        void onActionClick(FullSendGoodInfo good, int type);
    }
}
