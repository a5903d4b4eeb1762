package com.cysalor.app.feature.ui.adapter.goodscategory;

import android.content.Context;
import android.widget.ImageView;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

/**
 * @Description: 底部图文adapter
 */
public class InfoBottomAdapter extends QuickRcvAdapter<String> {

    /**
     * Each item is an image path. It is passed through CysaLorHelper.toFullJossUrl before it is
     * loaded into the details image view.
     */
    @Override
    protected void convert(QuickRcvHolder holder, int position, String s) {
        ImageView imageView= (ImageView) holder.getView(R.id.iv_goods_details);
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(s),imageView);
    }

    public InfoBottomAdapter(Context context, java.util.List<String> datas) {
        super(context, datas, R.layout.item_goods_details);
    }
}
