/*
 * Lists the user's card vouchers in a swipe-menu RecyclerView. Each CardVoucherViewHolder looks
 * its views up once. bind computes the spendable balance as card balance minus frozen balance,
 * then fills the validity range, total, card number or password and pay limit. It then chooses one
 * of three looks: used up, expired, or active. setTextColors applies one color to every text view,
 * so the active and greyed-out styles switch together.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavio.recyclerview.swipe.SwipeMenuAdapter;
import com.taldavio.utils.DateUtils;
import com.taldavio.utils.MathUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.MyCardVoucherResponse;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CardVoucherAdapter extends SwipeMenuAdapter<CardVoucherAdapter.CardVoucherViewHolder> {
    /**
     * Kept only to pass to bind for strings, drawables and colors.
     */
    private Context context;
    private List<MyCardVoucherResponse> voucherList;

    public CardVoucherAdapter(Context context, List<MyCardVoucherResponse> voucherList) {
        this.voucherList = voucherList;
        this.context = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_voucher, parent, false);
    }

    @Override
    public CardVoucherViewHolder onCompatCreateViewHolder(View view, int viewType) {
        return new CardVoucherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CardVoucherViewHolder holder, int position) {
        holder.bind(context, voucherList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which keeps onBindViewHolder from indexing it.
        return voucherList == null ? 0 : voucherList.size();
    }

    static class CardVoucherViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView cardNumText;
        private MoneyTextView moneyText;
        private TextView maxNumText;
        private TextView serialNumText;
        private TextView payLimitText;
        private ImageView usedImage;
        private final TextView moneyTitleText;

        public CardVoucherViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_card_voucher);
            cardNumText = (TextView) itemView.findViewById(R.id.tv_card_num);
            moneyText = (MoneyTextView) itemView.findViewById(R.id.card_money_num);
            maxNumText = (TextView) itemView.findViewById(R.id.card_max_num);
            serialNumText = (TextView) itemView.findViewById(R.id.card_serial_number);
            payLimitText = (TextView) itemView.findViewById(R.id.card_pay_limit);
            usedImage = (ImageView) itemView.findViewById(R.id.iv_has_used);
            moneyTitleText = (TextView) itemView.findViewById(R.id.card_money_title);
        }

        public void bind(Context context, MyCardVoucherResponse cardBean) {
            long endDay = cardBean.getEndDay();
            long beginDay = cardBean.getBeginDay();
            int cardType = cardBean.getCardItemType(); //卡券类型
            String passWord = cardBean.getCardPwd(); // 卡密
            int payLimit = cardBean.getOrderPayLimit();
            String beginTimeStr = DateUtils.format(beginDay, "yyyy.MM.dd");
            String endTimeStr = DateUtils.format(endDay, "yyyy.MM.dd");
            // Today and the end day are both formatted to whole days and parsed back, so the
            // comparison below works per calendar day. A card ending at any time today yields the
            // same Date as now and still counts as active.
            String nowTimeStr = DateUtils.format(System.currentTimeMillis(), "yyyy.MM.dd");
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
            // Spendable balance is the balance minus the frozen part, e.g. 100 - 30 = 70, and this
            // value drives the used-up check.
            double moneyNum = MathUtils.subtract2(cardBean.getCardBalance(), cardBean.getFrozenBalance());
            double maxNum = cardBean.getCardPrice();
            // The price is rounded to two places half-up for the total text, e.g. 50 shows as
            // "50.00" and 49.995 as "50.00".
            BigDecimal maxNumBigDecimal = new BigDecimal(maxNum).setScale(2, RoundingMode.HALF_UP);
            String cardNo = cardBean.getCardNo();
            cardNumText.setText("有效期: " + beginTimeStr + "-" + endTimeStr);
            maxNumText.setText("总额: " + maxNumBigDecimal + "元");
            moneyText.setAmount(moneyNum);
            // Type 0 shows the card number with a prefix; every other type shows the raw password.
            serialNumText.setText(cardType == 0 ? "卡号: " + cardNo : passWord);

            // Visibility tests the raw value, not the prefixed text, which is never empty.
            if (cardType == 0) { //cardNo
                serialNumText.setVisibility(!TextUtils.isEmpty(cardNo) ? View.VISIBLE : View.GONE);
            } else { //password
                serialNumText.setVisibility(!TextUtils.isEmpty(passWord) ? View.VISIBLE : View.GONE);
            }

            // The pay limit appears only for non-zero card types. Its text is also cleared for
            // type 0 so a reused holder keeps no old value.
            payLimitText.setVisibility(cardType == 0 ? View.GONE : View.VISIBLE);
            payLimitText.setText(cardType == 0 ? "" : String.format(context.getString(R.string.card_pay_limit), payLimit)); //支付上限

            try {
                Date nowTime = format.parse(nowTimeStr);
                Date endTime = format.parse(endTimeStr);

                // Used up is checked first, so a card that is both empty and past its end day
                // shows the used-up label.
                if (moneyNum == 0.0) { //已用完
                    itemLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_card_white));
                    usedImage.setVisibility(View.VISIBLE);
                    usedImage.setImageResource(R.drawable.label_use_up);
                    setTextColors(context.getResources().getColor(R.color.color_999999));
                } else if (nowTime.getTime() > endTime.getTime()) { //已过期
                    itemLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_card_white));
                    usedImage.setVisibility(View.VISIBLE);
                    usedImage.setImageResource(R.drawable.label_expired);
                    setTextColors(context.getResources().getColor(R.color.color_999999));
                } else { //未过期
                    // Active cards get a blue background for type 0 and green for other types,
                    // with the status image hidden.
                    itemLayout.setBackground(cardType == 0 ? context.getResources().getDrawable(R.drawable.bg_card_blue) : context.getResources().getDrawable(R.drawable.bg_card_green));
                    usedImage.setVisibility(View.GONE);
                    setTextColors(context.getResources().getColor(R.color.white));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // ImageView.setAlpha(int) uses a 0-255 scale, so 70 is roughly 27% opacity, applied
            // whether or not the image is shown.
            usedImage.setAlpha(70);
        }

        /**
         * Recolors each of the money view's three parts and all six text views at once.
         */
        private void setTextColors(int color) {
            moneyText.setBaseColor(color);
            moneyText.setSymbolColor(color);
            moneyText.setDecimalsColor(color);
            cardNumText.setTextColor(color);
            maxNumText.setTextColor(color);
            moneyTitleText.setTextColor(color);
            serialNumText.setTextColor(color);
            payLimitText.setTextColor(color);
        }
    }
}
