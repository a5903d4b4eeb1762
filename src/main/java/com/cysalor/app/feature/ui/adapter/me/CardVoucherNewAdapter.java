/*
 * Renders card vouchers through the QuickRcvAdapter base with one layout, using the same balance,
 * validity, serial and status rules as the swipe-menu voucher list. The view references are
 * adapter fields that convert overwrites for each row. setTextColors therefore acts on the row
 * currently being converted and works only after those assignments.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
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

public class CardVoucherNewAdapter extends QuickRcvAdapter<MyCardVoucherResponse> {
    /**
     * These fields refer only to the row most recently passed to convert; they hold nothing
     * between binds.
     */
    private RelativeLayout itemLayout;
    private TextView cardNumText;
    private MoneyTextView moneyText;
    private TextView maxNumText;
    private TextView serialNumText;
    private TextView payLimitText;
    private ImageView usedImage;
    private TextView moneyTitleText;

    public CardVoucherNewAdapter(Context c, List<MyCardVoucherResponse> data) {
        super(c, data, R.layout.item_card_voucher);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, MyCardVoucherResponse cardBean) {
        // The lookups must come first, because everything below, including setTextColors, writes
        // through these fields.
        itemLayout = (RelativeLayout) holder.getView(R.id.item_card_voucher);
        cardNumText = (TextView) holder.getView(R.id.tv_card_num);
        moneyText = (MoneyTextView) holder.getView(R.id.card_money_num);
        maxNumText = (TextView) holder.getView(R.id.card_max_num);
        serialNumText = (TextView) holder.getView(R.id.card_serial_number);
        payLimitText = (TextView) holder.getView(R.id.card_pay_limit);
        usedImage = (ImageView) holder.getView(R.id.iv_has_used);
        moneyTitleText = (TextView) holder.getView(R.id.card_money_title);

        long endDay = cardBean.getEndDay();
        long beginDay = cardBean.getBeginDay();
        int cardType = cardBean.getCardItemType(); //卡券类型
        String passWord = cardBean.getCardPwd(); // 卡密
        int payLimit = cardBean.getOrderPayLimit();
        String beginTimeStr = DateUtils.format(beginDay, "yyyy.MM.dd");
        String endTimeStr = DateUtils.format(endDay, "yyyy.MM.dd");
        // Both dates are cut to the day and parsed back, so a voucher ending today is still
        // active.
        String nowTimeStr = DateUtils.format(System.currentTimeMillis(), "yyyy.MM.dd");
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        // Balance minus frozen balance, e.g. 200 - 50 = 150, is what is shown and what decides the
        // used-up state.
        double moneyNum = MathUtils.subtract2(cardBean.getCardBalance(), cardBean.getFrozenBalance());
        double maxNum = cardBean.getCardPrice();
        // Rounded half-up to two places for the total label, e.g. 30 becomes "30.00".
        BigDecimal maxNumBigDecimal = new BigDecimal(maxNum).setScale(2, RoundingMode.HALF_UP);
        String cardNo = cardBean.getCardNo();
        cardNumText.setText("有效期: " + beginTimeStr + "-" + endTimeStr);
        maxNumText.setText("总额: " + maxNumBigDecimal + "元");
        moneyText.setAmount(moneyNum);
        // Type 0 shows the prefixed card number, other types the bare password; visibility below
        // tests the raw value.
        serialNumText.setText(cardType == 0 ? "卡号: " + cardNo : passWord);

        if (cardType == 0) { //cardNo
            serialNumText.setVisibility(!TextUtils.isEmpty(cardNo) ? View.VISIBLE : View.GONE);
        } else { //password
            serialNumText.setVisibility(!TextUtils.isEmpty(passWord) ? View.VISIBLE : View.GONE);
        }

        // Hidden and emptied for type 0 so a reused row does not keep another card's limit.
        payLimitText.setVisibility(cardType == 0 ? View.GONE : View.VISIBLE);
        payLimitText.setText(cardType == 0 ? "" : String.format(context.getString(R.string.card_pay_limit), payLimit)); //支付上限
        try {
            Date nowTime = format.parse(nowTimeStr);
            Date endTime = format.parse(endTimeStr);

            // Used up takes priority over expired when both hold.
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
                itemLayout.setBackground(cardType == 0 ? context.getResources().getDrawable(R.drawable.bg_card_blue) : context.getResources().getDrawable(R.drawable.bg_card_green));
                usedImage.setVisibility(View.GONE);
                setTextColors(context.getResources().getColor(R.color.white));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On the 0-255 scale of ImageView.setAlpha(int), 70 is about 27% opacity.
        usedImage.setAlpha(70);
    }

    /**
     * Uses the fields set by the current convert call, so it colors only that row.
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
