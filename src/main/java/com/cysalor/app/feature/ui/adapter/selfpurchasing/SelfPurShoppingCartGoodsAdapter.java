/*
 * Binds each cart line to a row showing its name, its price, and either a quantity stepper or an
 * out-of-stock label. Stepper and edit events are not applied here; they go to the registered
 * listeners together with the row position. The host then writes a confirmed count back through
 * updateGoodNumber, which stores it on the item and redraws that one row.
 */
package com.cysalor.app.feature.ui.adapter.selfpurchasing;

import android.content.Context;
import android.view.View;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.shoppingcart.ShoppingCartGood;
import com.cysalor.app.view.widgets.MoneyTextView;
import com.cysalor.app.view.widgets.QuantityView;

import java.util.List;

public class SelfPurShoppingCartGoodsAdapter extends QuickRcvAdapter<ShoppingCartGood> {

    private OnNumChangeListener numChangeListener;
    private OnEditClickListener editListener;

    public SelfPurShoppingCartGoodsAdapter(Context context, List<ShoppingCartGood> list) {
        super(context, list, R.layout.item_selfpur_shopping_cart);
        // Keeps a reference to the same list handed to the base class, so getGoodList returns the
        // list the adapter actually draws from.
        this.items = list;
    }

    @Override
    protected void convert(QuickRcvHolder holder, final int position, ShoppingCartGood item) {
        holder.setText2(R.id.tv_goods_name, item.getGoodsName());
        ((MoneyTextView)holder.getView(R.id.tv_price)).setAmount(item.getPrice());

        QuantityView quantityView = (QuantityView) holder.getView(R.id.counter_view);
        // A stock status of 1 hides the stepper and shows the no-stock label; any other value does
        // the reverse. Both branches set the visibility of both views because recycled rows may
        // still carry the previous item's state.
        if (item.getStockStatus() != 1) {
            quantityView.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.tv_no_stock,false);
            quantityView.setEditCount(item.getNumber());
            // The listener is replaced on every bind, so each callback reports the position
            // captured for this row rather than the position of a row the view was bound to
            // earlier.
            quantityView.setCountChangeListener(new QuantityView.CountChangeListener() {
                @Override
                public void onIncrease(int count) {
                    if (numChangeListener!=null){
                        numChangeListener.onCountIncreased(count,position);
                    }
                }

                @Override
                public void onDecrease(int count) {
                    // A decrease is reported through onCountChanged with a change amount of 0,
                    // while an increase has its own callback; the view's own onCountChanged is
                    // ignored.
                    if (numChangeListener!=null){
                        numChangeListener.onCountChanged(count,0,position);
                    }
                }

                @Override
                public void onCountChanged(int count) {

                }
            });
            // The adapter does not store the typed count; the host is expected to call
            // updateGoodNumber once it accepts the value.
            quantityView.setEditClickListener((editCount -> {
                if (editListener!=null){
                    editListener.onEditConfirmed(editCount,position);
                }
            }));
        }else {
            quantityView.setVisibility(View.GONE);
            holder.setVisible(R.id.tv_no_stock,true);
        }
    }

    public List<ShoppingCartGood> getGoodList() {
        return items;
    }

    /**
     * For example, updateGoodNumber(3, 2) sets item 2's number to 3 and rebinds only row 2, which
     * redraws the stepper showing 3.
     */
    public void updateGoodNumber(int editCount, int position) {
        getItem(position).setNumber(editCount);
        notifyItemChanged(position);
    }

    public void setOnEditClickListener(OnEditClickListener editListener){
        this.editListener = editListener;
    }

    public void setOnNumChangeListener(OnNumChangeListener numChangeListener){
        this.numChangeListener = numChangeListener;
    }

    public interface OnEditClickListener {

        /**
         * 编辑商品数量确定监听
         *
         * @param count    确定后的数量
         * @param position adapter中的位置
         */
        void onEditConfirmed(int count, int position);
    }

    public interface OnNumChangeListener {

        /**
         * 商品数量变化监听
         *
         * @param count        数量
         * @param changeAmount
         * @param position     adapter中的位置
         */
        void onCountChanged(int count, int changeAmount, int position);

        /**
         * 商品数量增加监听
         *
         * @param count    数量
         * @param position adapter中的位置
         */
        void onCountIncreased(int count, int position);

    }

}
