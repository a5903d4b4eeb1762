/*
 * Binds slider beans into image cells in a RecyclerView. Each cell's size depends on how many
 * items the adapter holds. The image is loaded through GlideImageLoader from a full URL built from
 * the bean's image path. A tap passes the bean's type, ids, name and web URL to
 * CysaLorHelper.openMenuTarget.
 */
package com.cysalor.app.feature.ui.adapter.home.appimgs;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.adapter.home.slider.HomeAppSlider;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

public class HomeAppImgsAdapter extends QuickRcvAdapter<HomeAppSlider.HomeAppSliderData.HomeAppSliderBean> {

    protected HomeAppImgsAdapter() {
        super(null,null,null);
    }

    @Override
    protected void convert(QuickRcvHolder holder, final int i, final HomeAppSlider.HomeAppSliderData.HomeAppSliderBean item) {
        ImageView iv_img = holder.getView(R.id.iv_img);
        // The cast requires the iv_img view to sit inside a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
        // The width depends on the list size, not the position. One item fills the row, two take
        // half the screen each, and three or more take two-thirds so the next image shows at the
        // edge. For example, a 1080 px screen gives 540 px for two items and 720 px for three. The
        // height is 125 dp in every branch.
        if(items.size() == 1){
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = CysaLorHelper.dpToPx(125);
        }else if(items.size() == 2){
            layoutParams.width = CysaLorHelper.getScreenWidth()/2;
            layoutParams.height = CysaLorHelper.dpToPx(125);
            layoutParams.rightMargin = CysaLorHelper.dpToPx(8);
        }else if(items.size() >= 3){//>=3
            layoutParams.width = CysaLorHelper.getScreenWidth() * 2/3;
            layoutParams.height = CysaLorHelper.dpToPx(125);
            layoutParams.rightMargin = CysaLorHelper.dpToPx(8);
        }
        iv_img.setLayoutParams(layoutParams);
        GlideImageLoader.loadGoodsImage(CysaLorHelper.toFullJossUrl(item.getImg()),(ImageView) holder.getView(R.id.iv_img));

        // The cast means the adapter's context must be an Activity. The id and SKU id are cast to
        // int before the call.
        iv_img.setOnClickListener(view -> {
            CysaLorHelper.openMenuTarget((Activity) context,item.getType(),(int)item.getId(),(int)item.getGoodsSkuId(),item.getName(),item.getWeburl());
        });
    }
}
