package com.cysalor.app.feature.ui.adapter.shoppingcart;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.g;
import com.taldavio.utils.m;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.Coupon.CanUseCard;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Cards that can pay for an order. selectedCards is the list handed in by the caller and is
 * changed here. Each selected card's deduction price is recomputed on every check change.
 */
public class CardCanUseAdapter extends QuickRcvAdapter<CanUseCard> {

    private List<CanUseCard> cards;
    private List<CanUseCard> selectedCards;
    private OnSelectChangeListener selectChangeListener;
    private double totalLimit;


    public CardCanUseAdapter(Context context, List<CanUseCard> data, List<CanUseCard> selectedCards,double totalLimit) {
        super(context, data, R.layout.item_card_can_use);
        this.cards = data;
        this.selectedCards = selectedCards;
        this.totalLimit = totalLimit;
    }

    @Override
    protected void a(QuickRcvHolder holder, final int position, CanUseCard item) {
        // The header shows the card price rounded to two decimals, half-up. For example, a price
        // of 12.5 is shown as 12.50.
        final double cardBalance = item.getCardPrice();
        double enableBalance = m.b(item.getCardBalance(), item.getFrozenBalance());
        final BigDecimal cardMaxNum = new BigDecimal(cardBalance).setScale(2, RoundingMode.HALF_UP);
        final String cardNum = item.getCardNo();
        String startDay = g.a(Long.valueOf(item.getBeginDay()), "yyyy.MM.dd");
        String endDay = g.a(Long.valueOf(item.getEndDay()), "yyyy.MM.dd");
        holder.a(R.id.card_max_num, b.getString(R.string.amount) + cardMaxNum + b.getString(R.string.money));
        holder.a(R.id.card_use_day, b.getString(R.string.use_day) + startDay + b.getString(R.string.sub) + endDay);
        ((MoneyTextView)holder.a(R.id.mtv)).setAmount(enableBalance);

        // Item type 0 shows the card number on the plain background. Any other type shows the
        // recharge/sale block with its deduction percent, built from orderPayLimit.
        if (item.getCardItemType() == 0){
            holder.a(R.id.tv_card_num,true);
            holder.a(R.id.ll_recharge_sale_card,false);
            holder.a(R.id.tv_card_num, b.getString(R.string.card_mun) + cardNum);

            holder.a(R.id.ll_bg).setBackgroundResource(R.drawable.bg_card);
        }else {
            holder.a(R.id.tv_card_num,false);
            holder.a(R.id.ll_recharge_sale_card,true);
            holder.a(R.id.tv_card_des, item.getCardPwd());
            holder.a(R.id.ll_bg).setBackgroundResource(R.drawable.bg_order_sale_card);

            holder.a(R.id.tv_card_percent
                    ,b.getString(R.string.deduction_percent,""+item.getOrderPayLimit()));

        }



        AnimationCheckBox checkbox = (AnimationCheckBox) holder.a(R.id.checkbox);
        checkbox.a(item.isCheck(), false, false);
        // The position is kept in the tag and read back in the listener to find the card in cards.
        checkbox.setTag(position);
        checkbox.setOnCheckedChangeListener(new AnimationCheckBox.a() {
            @Override
            public void a(AnimationCheckBox cb, boolean isChecked) {
                int i = (int) cb.getTag();
                int selectedSaleCardNum = 0;
                for (CanUseCard card : selectedCards) {
                    if (card.getCardItemType() == 1){
                        selectedSaleCardNum = 1;
                        break;
                    }
                }
                if (isChecked && selectedSaleCardNum > 0 && cards.get(i).getCardItemType() == 1){
                    cb.a(false, false, false);
                    ToastUtils.showShort(b.getString(R.string.select_one_sale_card));
                    return;
                }
                // A new check is refused once the summed deduction prices of the selected cards
                // reach totalLimit. Those prices are the ones from the previous recompute.
                if (isChecked) {
                    double countDeductionPrice = 0d;
                    for (CanUseCard card : selectedCards) {
                        countDeductionPrice = m.a(countDeductionPrice,card.getDeductionPrice());
                    }
                    if (countDeductionPrice >= totalLimit) {
                        ToastUtils.showShort(b.getString(R.string.enough_no_select_card));
                        cb.a(false, false, false);
                        return;
                    } else {
                        selectedCards.add(cards.get(i));
                    }
                } else {
                    if (selectedCards.contains(cards.get(i))) {
                        selectedCards.remove(cards.get(i));
                    }
                }

                // Deductions are shared out in selection order. priceBalance starts at totalLimit.
                // If the remaining amount covers a card's share, the card takes that share and the
                // remainder shrinks. Otherwise the card is given the remainder.
                double priceBalance =totalLimit;
                for (CanUseCard card : selectedCards){
                    double kyye = m.b(card.getCardBalance(),card.getFrozenBalance());
                    if (card.getCardItemType() == 0){

                        if (priceBalance >= kyye){
                            card.setDeductionPrice(kyye);
                            priceBalance = m.b(priceBalance,kyye);
                        }else {
                            card.setDeductionPrice(priceBalance);
                        }
                    }else {
                        // Type 1 cards have a second cap derived from totalLimit and the card's
                        // orderPayLimit. The smaller of this cap and the available balance is the
                        // share used below.
                        double xkczDeductionPrice = m.c(totalLimit,m.d(card.getOrderPayLimit(),100d));
                        if (xkczDeductionPrice >= kyye){
                            if (priceBalance >= kyye){
                                card.setDeductionPrice(kyye);
                                priceBalance = m.b(priceBalance,kyye);
                            }else {
                                card.setDeductionPrice(priceBalance);
                            }
                        }else {
                            if (priceBalance >= xkczDeductionPrice){
                                card.setDeductionPrice(xkczDeductionPrice);
                                priceBalance = m.b(priceBalance,xkczDeductionPrice);
                            }else {
                                card.setDeductionPrice(priceBalance);
                            }
                        }

                    }
                }


                // The flag is stored on the item so a rebind restores the box state.
                cards.get(i).setCheck(isChecked);
                if (selectChangeListener != null) {
                    selectChangeListener.onSelectChanged(selectedCards);
                }
            }
        });
    }

    public void setOnSelectChangeListener(OnSelectChangeListener selectChangeListener) {
        this.selectChangeListener = selectChangeListener;
    }

    public interface OnSelectChangeListener {

        /**
         * 卡选择变化监听
         *
         * @param selectedCoupons 选择的卡
         */
        void onSelectChanged(List<CanUseCard> selectedCoupons);
    }
}
