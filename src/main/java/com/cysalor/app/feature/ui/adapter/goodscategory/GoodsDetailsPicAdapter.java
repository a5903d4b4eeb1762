/*
 * Shows one detail image per string in the list, loading each into a RatioImageView.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import android.content.Context;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.view.widgets.RatioImageView;

import java.util.List;

public class GoodsDetailsPicAdapter extends QuickRcvAdapter<String> {

    public GoodsDetailsPicAdapter(Context mContext, List<String> mData) {
        super(mContext, mData, R.layout.item_goods_details);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, String item) {
        // The string goes to GlideImageLoader.loadGoodsDetailImage unchanged. Unlike the goods and
        // comment adapters, no toFullJossUrl call is made here.
        GlideImageLoader.loadGoodsDetailImage(item,(RatioImageView) holder.getView(R.id.iv_goods_details));
    }
}
