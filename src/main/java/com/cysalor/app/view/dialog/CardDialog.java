/*
 * Reads the card list, the earlier selection and the order price from the arguments in onCreate,
 * before the view exists, and hands them to a CardCanUseAdapter in initContent(). The adapter
 * reports each change of selection through onSelectChanged(), which replaces the kept list.
 * Confirming passes that latest list to the ConfirmListener and closes the dialog.
 */
package com.cysalor.app.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cysalor.app.data.entity.response.Coupon.CanUseCard;
import com.cysalor.app.feature.ui.adapter.shoppingcart.CardCanUseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Card picker: several cards can pay one order up to "current_order_price"; the cards chosen
 * ("select_card_list" at the start) go to the listener when confirmed.
 */
public class CardDialog extends BaseCouponDialog implements CardCanUseAdapter.OnSelectChangeListener {

    private List<CanUseCard> cardList;
    private List<CanUseCard> selectedCards;
    private double orderPrice;
    private ConfirmListener confirmListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardList = getArguments().getParcelableArrayList("coupon_data");
        selectedCards = getArguments().getParcelableArrayList("select_card_list");
        // A missing selection becomes an empty list, so the adapter and the confirm listener never
        // get null from here.
        if (selectedCards == null) {
            selectedCards = new ArrayList<>();
        }
        // Bundle.getDouble gives 0.0 when the key is absent.
        orderPrice = getArguments().getDouble("current_order_price");
    }

    @Override
    void initContent() {
        mCenterTv.setText("代金卡");
        CardCanUseAdapter adapter = new CardCanUseAdapter(getActivity(), cardList, selectedCards, orderPrice);
        adapter.setOnSelectChangeListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    String getTitle() {
        return "可多张叠加使用";
    }

    @Override
    public void onSelectChanged(List<CanUseCard> selectedCards) {
        // Keeps the very list the adapter reports, so what is confirmed is whatever list the
        // adapter reported last.
        this.selectedCards = selectedCards;
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        if (confirmListener != null) {
            confirmListener.onCardConfirmed(selectedCards);
        }
        // Dismisses even when no listener is set, so the button always closes the dialog.
        dismiss();
    }

    public void setOnConfirmClickListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    public interface ConfirmListener {
        void onCardConfirmed(List<CanUseCard> cards);
    }
}
