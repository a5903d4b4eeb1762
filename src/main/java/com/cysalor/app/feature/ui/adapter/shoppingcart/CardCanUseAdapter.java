/*
 * Shows the cards that can pay an order and keeps a shared selection list and a per-card deduction
 * amount in step with checkbox taps. selectedCards is the caller's list and is changed in place.
 * After each accepted tap, totalLimit is shared out again over the selected cards in list order,
 * each card's deduction is rewritten, and the whole list is sent to the listener. Cards of item
 * type 0 show their card number; other types show a description and a percentage cap.
 */
package com.cysalor.app.feature.ui.adapter.shoppingcart;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.taldavio.animationcheckbox.AnimationCheckBox;
import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.DateUtils;
import com.taldavio.utils.MathUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.Coupon.CanUseCard;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class CardCanUseAdapter extends QuickRcvAdapter<CanUseCard> {

    private List<CanUseCard> cards;
    private List<CanUseCard> selectedCards;
    private OnSelectChangeListener selectChangeListener;
    /**
     * Amount the cards are meant to cover. It serves both as the ceiling for accepting another
     * card and as the starting pool for sharing out deductions.
     */
    private double totalLimit;


    public CardCanUseAdapter(Context context, List<CanUseCard> data, List<CanUseCard> selectedCards,double totalLimit) {
        super(context, data, R.layout.item_card_can_use);
        this.cards = data;
        this.selectedCards = selectedCards;
        this.totalLimit = totalLimit;
    }

    @Override
    protected void convert(QuickRcvHolder holder, final int position, CanUseCard item) {
        // The face value shown is the card price rounded half-up to two decimals (20.5 shows as
        // 20.50). The money view shows the usable amount instead: balance minus frozen balance.
        final double cardBalance = item.getCardPrice();
        double enableBalance = MathUtils.subtract2(item.getCardBalance(), item.getFrozenBalance());
        final BigDecimal cardMaxNum = new BigDecimal(cardBalance).setScale(2, RoundingMode.HALF_UP);
        final String cardNum = item.getCardNo();
        // Begin and end days arrive as strings of epoch milliseconds and are parsed to long before
        // formatting.
        String startDay = DateUtils.format(Long.valueOf(item.getBeginDay()), "yyyy.MM.dd");
        String endDay = DateUtils.format(Long.valueOf(item.getEndDay()), "yyyy.MM.dd");
        holder.setText2(R.id.card_max_num, context.getString(R.string.amount) + cardMaxNum + context.getString(R.string.money));
        holder.setText2(R.id.card_use_day, context.getString(R.string.use_day) + startDay + context.getString(R.string.sub) + endDay);
        ((MoneyTextView)holder.getView(R.id.mtv)).setAmount(enableBalance);

        // Item type 0 is the plain card layout with its number; every other type uses the
        // alternate background and shows the order-pay percentage from orderPayLimit.
        if (item.getCardItemType() == 0){
            holder.setVisible(R.id.tv_card_num,true);
            holder.setVisible(R.id.ll_recharge_sale_card,false);
            holder.setText2(R.id.tv_card_num, context.getString(R.string.card_mun) + cardNum);

            holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.bg_card);
        }else {
            holder.setVisible(R.id.tv_card_num,false);
            holder.setVisible(R.id.ll_recharge_sale_card,true);
            holder.setText2(R.id.tv_card_des, item.getCardPwd());
            holder.getView(R.id.ll_bg).setBackgroundResource(R.drawable.bg_order_sale_card);

            holder.setText2(R.id.tv_card_percent
                    ,context.getString(R.string.deduction_percent,""+item.getOrderPayLimit()));

        }



        AnimationCheckBox checkbox = (AnimationCheckBox) holder.getView(R.id.checkbox);
        checkbox.setChecked(item.isCheck(), false, false);
        // The position is stored in the tag, and the listener reads it back to find which entry of
        // cards was tapped.
        checkbox.setTag(position);
        checkbox.setOnCheckedChangeListener(new AnimationCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(AnimationCheckBox cb, boolean isChecked) {
                int i = (int) cb.getTag();
                // This flag is set if any already selected card has item type 1. Checking another
                // type-1 card is then reverted with a toast, so taps through this path keep at
                // most one such card selected.
                int selectedSaleCardNum = 0;
                for (CanUseCard card : selectedCards) {
                    if (card.getCardItemType() == 1){
                        selectedSaleCardNum = 1;
                        break;
                    }
                }
                if (isChecked && selectedSaleCardNum > 0 && cards.get(i).getCardItemType() == 1){
                    cb.setChecked(false, false, false);
                    ToastUtils.showShort(context.getString(R.string.select_one_sale_card));
                    return;
                }
                if (isChecked) {
                    // Adds up the deductions already given to the selected cards. If they already
                    // reach totalLimit, the new card is refused: with totalLimit 100 and
                    // deductions of 60 and 40, the sum is 100 and the box is unchecked again.
                    double countDeductionPrice = 0d;
                    for (CanUseCard card : selectedCards) {
                        countDeductionPrice = MathUtils.add2(countDeductionPrice,card.getDeductionPrice());
                    }
                    if (countDeductionPrice >= totalLimit) {
                        ToastUtils.showShort(context.getString(R.string.enough_no_select_card));
                        cb.setChecked(false, false, false);
                        return;
                    } else {
                        selectedCards.add(cards.get(i));
                    }
                } else {
                    // Unchecking removes the card only if it is in the list, so a card that was
                    // never added causes no change.
                    if (selectedCards.contains(cards.get(i))) {
                        selectedCards.remove(cards.get(i));
                    }
                }

                // Walks the selected cards in order with priceBalance starting at totalLimit. A
                // type-0 card gets its usable amount if the remainder covers it, and that amount
                // is subtracted from the remainder; otherwise it gets the remainder. For example,
                // with a limit of 100 and a usable amount of 60, the card gets 60 and 40 remains.
                double priceBalance =totalLimit;
                for (CanUseCard card : selectedCards){
                    double kyye = MathUtils.subtract2(card.getCardBalance(),card.getFrozenBalance());
                    if (card.getCardItemType() == 0){

                        if (priceBalance >= kyye){
                            card.setDeductionPrice(kyye);
                            priceBalance = MathUtils.subtract2(priceBalance,kyye);
                        }else {
                            card.setDeductionPrice(priceBalance);
                        }
                    }else {
                        // A type-1 card is capped at totalLimit times orderPayLimit/100, and it
                        // takes the smaller of that cap and its usable amount, bounded by the
                        // remainder. Continuing the example, a limit of 100 with orderPayLimit 30
                        // gives a cap of 30; usable is 50, and the remaining 40 covers 30, so the
                        // card gets 30 and 10 remains.
                        double xkczDeductionPrice = MathUtils.multiply2(totalLimit,MathUtils.divide2(card.getOrderPayLimit(),100d));
                        if (xkczDeductionPrice >= kyye){
                            if (priceBalance >= kyye){
                                card.setDeductionPrice(kyye);
                                priceBalance = MathUtils.subtract2(priceBalance,kyye);
                            }else {
                                card.setDeductionPrice(priceBalance);
                            }
                        }else {
                            if (priceBalance >= xkczDeductionPrice){
                                card.setDeductionPrice(xkczDeductionPrice);
                                priceBalance = MathUtils.subtract2(priceBalance,xkczDeductionPrice);
                            }else {
                                card.setDeductionPrice(priceBalance);
                            }
                        }

                    }
                }


                // The check flag is stored only after the deductions are recomputed, so the
                // listener receives a list whose amounts already reflect this tap.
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
