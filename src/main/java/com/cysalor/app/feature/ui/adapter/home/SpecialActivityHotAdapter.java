/*
 * Renders activity pages whose layout arrives as JSON in each item's pageJson. GsonUtils parses it
 * into a background picture, a page height and a goods list. The row is resized from that height,
 * and each goods entry becomes a transparent image view over the background that opens the goods
 * screen with the adapter's isDirectJump flag. Old overlays are removed first because rows are
 * recycled.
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
import com.cysalor.app.R;
import com.cysalor.app.data.entity.response.home.SpecialActivityHotList;
import com.cysalor.app.data.entity.response.home.SpecialActivityInfo;
import com.cysalor.app.data.http.JsonUtil.GsonUtils;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * @description :专题活动
 */
public class SpecialActivityHotAdapter extends QuickRcvAdapter<SpecialActivityInfo.MallActivityPageVoListBean> {
    /**
     * Passed unchanged to every goods tap; set once at construction.
     */
    private boolean isDirectJump;

    /**
     * Passes null for the context, the data list and the layout to the base class.
     */
    protected SpecialActivityHotAdapter() {
        super(null, null, null);
    }

    public SpecialActivityHotAdapter(Context context, List<SpecialActivityInfo.MallActivityPageVoListBean> datas, boolean isDirectJump) {
        super(context, datas, R.layout.item_special_activity_hot);
        this.isDirectJump = isDirectJump;
    }

    @Override
    protected void convert(QuickRcvHolder holder, int position, SpecialActivityInfo.MallActivityPageVoListBean item) {
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl_content);
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            // Overlays are recognised by a GoodsListBean tag, which only the views added below
            // carry. Walking backwards keeps the remaining indices valid while views are removed.
            if (layout.getChildAt(i).getTag() instanceof SpecialActivityHotList.GoodsListBean) {
                layout.removeViewAt(i);
            }
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)layout.getLayoutParams();
        SpecialActivityHotList data = GsonUtils.fromJson(item.getPageJson(), SpecialActivityHotList.class);
        // When fromJson yields null, the row keeps its previous height and background and has no
        // overlays.
        if(data != null){
            layoutParams.width = -1;
            layoutParams.height = (int) MathUtils.multiply2(MathUtils.divide2(data.getHeight(), 1920.0), CysaLorHelper.getScreenHeight());
            layout.setLayoutParams(layoutParams);
            GlideImageLoader.loadImageSimple(CysaLorHelper.toFullJossUrl(data.getPagePic()), (ImageView) holder.getView(R.id.iv_activity_bg));
            for(SpecialActivityHotList.GoodsListBean bean : data.getGoodsList()){
                ImageView imageView = new ImageView(context);
                RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(-2, -2);
                // Widths and left offsets scale against 1080.0 and the screen width, and heights
                // and top offsets against 1920.0 and the screen height. Each result is truncated
                // by the int cast.
                params.width = (int) MathUtils.multiply2(MathUtils.divide2(bean.getWidth(), 1080.0), CysaLorHelper.getScreenWidth());
                params.height = (int) MathUtils.multiply2(MathUtils.divide2(bean.getHeight(), 1920.0), CysaLorHelper.getScreenHeight());
                params.leftMargin = (int) MathUtils.multiply2(MathUtils.divide2(bean.getLeft(), 1080.0), CysaLorHelper.getScreenWidth());
                params.topMargin = (int) MathUtils.multiply2(MathUtils.divide2(bean.getTop(), 1920.0), CysaLorHelper.getScreenHeight());
                imageView.setLayoutParams(params);
                imageView.setTag(bean);
                imageView.setOnClickListener(v-> {
                    // Needs an Activity context, or the cast throws ClassCastException; the goods
                    // and sku ids are narrowed by the int casts.
                    CysaLorHelper.openGoodsActivity((Activity) context,(int) bean.getGoodsId(),(int) bean.getGoodsSkuId(), isDirectJump);
                });
                layout.addView(imageView);
            }
        }
    }
}
