package com.cysalor.app.feature.ui.adapter.me;

import android.content.Context;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.view.widgets.RatioImageView;

import java.util.List;

/**
 * 帮助详情图片适配器
 */

public class HelpDetailsPicAdapter extends QuickRcvAdapter<String> {

    public HelpDetailsPicAdapter(Context context, List<String> data) {
        super(context, data, R.layout.item_help_details);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, String url) {
        // item_help_details must hold a RatioImageView with id iv_goods_details, or the cast
        // fails. Each item is a picture path passed through CysaLorHelper.toFullJossUrl before loading.
        RatioImageView imageView = (RatioImageView) holder.getView(R.id.iv_goods_details);
        GlideImageLoader.loadGoodsDetailImage(CysaLorHelper.toFullJossUrl(url), imageView);
    }
}
