/*
 * Lists a goods item's detail pictures in an item_goods_details row each. Every string in the data
 * is an image path, which is turned into a full URL and loaded into that row's RatioImageView in
 * the data's order.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.content.Context;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.RatioImageView;

import java.util.List;

public class SelfPurGoodsDetailAdapter extends QuickRcvAdapter<String> {

    public SelfPurGoodsDetailAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_goods_details);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, String item) {
        RatioImageView imageView = (RatioImageView) holder.getView(R.id.iv_goods_details);
        GlideImageLoader.loadGoodsDetailImage(CysaLorHelper.toFullJossUrl(item), imageView);
    }
}
