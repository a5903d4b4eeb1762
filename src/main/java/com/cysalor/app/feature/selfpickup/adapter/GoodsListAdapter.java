/*
 * Binds self-pickup site goods into list rows: name, description, the picture resolved through
 * toFullJossUrl, and two MoneyTextView prices. The add button posts an EventMessage with code
 * 13704 on the default EventBus. It carries an AddToCartBean holding the row's goods and its
 * picture view, and the cart handling is left to subscribers of that code.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.EventMessage;
import com.cysalor.app.R;
import com.cysalor.app.feature.selfpickup.model.AddToCartBean;
import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.MoneyTextView;

import org.greenrobot.eventbus.EventBus;

/**
 * desc 自提点商品列表
 */

public class GoodsListAdapter extends QuickRcvAdapter<SelfPickUpSiteBean.SelfPurchaseGood> {

    @Override
    protected void convert(QuickRcvHolder holder, int position, final SelfPickUpSiteBean.SelfPurchaseGood data) {
        holder.setText2(R.id.tv_goods_name, data.getGoodsName());
        holder.setText2(R.id.tv_goods_des, data.getGoodsDesc());

        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(data.getGoodsPic()), (ImageView) holder.getView(R.id.iv_goods_pic));
        ((MoneyTextView) holder.getView(R.id.tv_account_price)).setAmount(data.getPrice());
        ((MoneyTextView) holder.getView(R.id.tv_origin_price)).setAmount(data.getGoodsPrice());


        holder.getView(R.id.iv_add).setOnClickListener(v -> EventBus.getDefault().post(new EventMessage<>(13704, new AddToCartBean(data, (ImageView) holder.getView(R.id.iv_goods_pic), 1, 3))));
    }

    /**
     * Protected, so instances come only from subclasses or this package; it passes null for all
     * three base-class arguments.
     */
    protected GoodsListAdapter() {
        super(null, null, null);
    }
}
