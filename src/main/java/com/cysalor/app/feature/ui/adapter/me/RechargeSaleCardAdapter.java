/*
 * Lays out sale cards in a two-column grid, each with a square picture, name, usage rule, sale
 * price and face value. Every bind recomputes the card's left margin and the picture size from the
 * screen width, so cells have the same size in either column whatever the recycled view held
 * before.
 */
package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.me.RechargeSaleCard;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import java.util.List;

public class RechargeSaleCardAdapter extends QuickRcvAdapter<RechargeSaleCard> {


    public RechargeSaleCardAdapter(Context context, List<RechargeSaleCard> list) {
        super(context, list, R.layout.item_recharge_sale_card);
    }

    @Override
    protected void convert(QuickRcvHolder helper, int position, RechargeSaleCard item) {

        // 右列卡片与左列之间留出间距
        // The cast assumes a two-column GridLayoutManager, where odd positions sit in the right
        // column; a recycled left-column card gets its margin back to 0.
        GridLayoutManager.LayoutParams cardLp = (GridLayoutManager.LayoutParams) helper.getView(R.id.rl_sale_card).getLayoutParams();
        // Odd positions get 4dp and even positions 0: position 3 gets the gap and position 2 does
        // not.
        cardLp.leftMargin = position % 2 == 1 ? CysaLorHelper.dpToPx(4.0F) : 0;
        helper.getView(R.id.rl_sale_card).setLayoutParams(cardLp);

        ViewGroup.LayoutParams lp = helper.getView(R.id.iv_card).getLayoutParams();
        // Width and height are both set to half of the screen width minus the gap, using integer
        // division; with a 1080 px screen and dpToPx(4) returning 12, each side is (1080 - 12) / 2
        // = 534 px.
        lp.height = lp.width = (CysaLorHelper.getScreenWidth() - CysaLorHelper.dpToPx(4.0F)) / 2;
        helper.getView(R.id.iv_card).setLayoutParams(lp);

        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getSaleCardPic()), (ImageView) helper.getView(R.id.iv_card));
        helper.setText2(R.id.tv_card_name, item.getSaleCardName());
        helper.setText2(R.id.tv_card_desc, item.getSaleCardUseRule());
        ((MoneyTextView) helper.getView(R.id.tv_card_price)).setAmount(item.getSalePrice());
        ((MoneyTextView) helper.getView(R.id.tv_card_value)).setAmount(item.getCardPrice());
    }


}
