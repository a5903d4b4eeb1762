/*
 * Renders each ad page as a background image whose row height comes from the item's height.
 * Transparent, clickable image views are laid over it, one per goods entry, placed by that entry's
 * left, top, width and height. Rows are recycled, so convert first strips the overlays it added
 * before, found by a shared tag, then rebuilds them for the new item.
 */
package com.cysalor.app.feature.ui.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldavio.baseadapter.recycleView.QuickRcvAdapter;
import com.taldavio.baseadapter.recycleView.QuickRcvHolder;
import com.taldavio.utils.MathUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.home.AdSpecialItem;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * 广告专题
 */
public class AdSpecialAdapter extends QuickRcvAdapter<AdSpecialItem> {

    /**
     * Marks the overlay views this adapter creates, so a rebind removes only those and leaves the
     * layout's own children alone.
     */
    private static final String HOT_ZONE_TAG = "hot_zone";

    public AdSpecialAdapter(Context context, List<AdSpecialItem> datas) {
        super(context, datas, R.layout.item_special_activity_hot);
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, AdSpecialItem item) {
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl_content);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)layout.getLayoutParams();
        // Walks from the last child down, so removing index i does not shift the children still to
        // be checked.
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            if (HOT_ZONE_TAG.equals(layout.getChildAt(i).getTag())) {
                layout.removeViewAt(i);
            }
        }
        // When item is null the old overlays are already gone, but the layout keeps its previous
        // height and background.
        if(item != null){
            // -1 is MATCH_PARENT. The height is the item's height put through divide2 with 1920.0
            // and multiply2 with the screen height, then truncated by the int cast.
            layoutParams.width = -1;
            layoutParams.height = (int) MathUtils.multiply2(MathUtils.divide2(item.getHeight(), 1920.0), CysaLorHelper.getScreenHeight());
            layout.setLayoutParams(layoutParams);
            GlideImageLoader.loadImageSimple(CysaLorHelper.toFullJossUrl(item.getPagePic()), (ImageView) holder.getView(R.id.iv_activity_bg));
            for(AdSpecialItem.AdGoodsListBean bean : item.getAdGoodsList()){
                ImageView imageView = new ImageView(context);
                // Starts as WRAP_CONTENT (-2), but every size and margin is overwritten below.
                // Widths and left offsets scale against 1080.0 and the screen width; heights and
                // top offsets scale against 1920.0 and the screen height.
                RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(-2, -2);
                params.width = (int) MathUtils.multiply2(MathUtils.divide2(bean.getWidth(), 1080.0), CysaLorHelper.getScreenWidth());
                params.height = (int) MathUtils.multiply2(MathUtils.divide2(bean.getHeight(), 1920.0), CysaLorHelper.getScreenHeight());
                params.leftMargin = (int) MathUtils.multiply2(MathUtils.divide2(bean.getLeft(), 1080.0), CysaLorHelper.getScreenWidth());
                params.topMargin = (int) MathUtils.multiply2(MathUtils.divide2(bean.getTop(), 1920.0), CysaLorHelper.getScreenHeight());
                imageView.setLayoutParams(params);
                imageView.setTag(HOT_ZONE_TAG);
                // An empty type makes the zone ignore taps. The context is cast to Activity here,
                // so the adapter must be built with an Activity context or a tap throws
                // ClassCastException.
                imageView.setOnClickListener(v-> {
                    if(!StringUtils.isEmpty(bean.getType())){
                        CysaLorHelper.openMenuTarget((Activity) context, MathUtils.parseIntOrDefault(bean.getType(),0), MathUtils.parseIntOrDefault(bean.getId(), 0),
                                MathUtils.parseIntOrDefault(bean.getGoodsSkuId(), 0), bean.getName(),"");
                    }
                });
                layout.addView(imageView);
            }
        }
    }
}
