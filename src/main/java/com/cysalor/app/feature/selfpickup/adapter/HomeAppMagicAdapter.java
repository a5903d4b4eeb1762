/*
 * vlayout section adapter that lays out a "magic cube" of image blocks. Each bean carries x, y, w
 * and h in its own units, and renderMagic scales them by one ratio into absolutely positioned
 * ImageViews inside a RelativeLayout. The container starts as a screen-wide square and is made
 * shorter afterwards when the blocks end above origH. Each block opens its menu target on tap.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.taldavio.utils.StringUtils;
import com.taldavio.utils.MathUtils;
import com.cysalor.app.R;
import com.cysalor.app.feature.ui.adapter.home.magic.HomeAppMagic;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

/**
 * desc app 首页 魔法方块图
 */

public class HomeAppMagicAdapter extends CommonDelegateAdapter {
    private HomeAppMagic magic;

    public HomeAppMagicAdapter(Context context, LayoutHelper layoutHelper, int itemCount, HomeAppMagic magic) {
        super(context, layoutHelper, itemCount);
        this.magic = magic;
    }

    public MagicViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MagicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_app_magic, parent, false));
    }

    public void bindHolder(MagicViewHolder holder, int position) {
        // Nothing is rendered when data is null or the list is empty, so a recycled holder keeps
        // its previous blocks.
        if (magic.getData() != null && !StringUtils.isEmpty(magic.getData().getList()))
            holder.renderMagic(0, magic.getData().getType(), magic.getData().getList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MagicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class MagicViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;

        MagicViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_magic_content);
        }

        /**
         * An origW of 0 means the screen width is used; bindHolder always passes 0, with the
         * data's type value as origH.
         */
        private void renderMagic(int origW, int origH, List<HomeAppMagic.HomeAppMagicData.HomeAppMagicBean> magicBeans) {
            // Clearing first stops blocks from an earlier bind from stacking under the new ones.
            container.removeAllViews();
            Context context = container.getContext();

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(origW == 0 ? CysaLorHelper.getScreenWidth() : origW, origW == 0 ? CysaLorHelper.getScreenWidth() : origW);
            container.setLayoutParams(lp);

            // percent is the screen width (or origW) over origH, computed by MathUtils.divide2.
            // For example, 1080 / 360 = 3, so a block at x 20 with w 100 becomes a 60px left
            // margin and a 300px width.
            double percent = MathUtils.divide2(origW == 0 ? (double) CysaLorHelper.getScreenWidth() : (double) origW, (double) origH);
            //先假设安卓的屏幕宽和魔法方块宽一致 然后先一股脑在这里塞button一个个的塞进去（100%宽 height 100%）
            int tempH = 0;
            for (HomeAppMagic.HomeAppMagicData.HomeAppMagicBean mb : magicBeans) {
                // tempH tracks the lowest block edge, y + h, in unscaled units.
                tempH = Math.max(mb.getY() + mb.getH(), tempH);
                // Inflated with no parent, so the RelativeLayout params set below are its only
                // params. The ImageView cast below requires the root of item_magic_img to be an
                // ImageView.
                View top_btn_layout = LayoutInflater.from(context).inflate(R.layout.item_magic_img, null);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = (int) MathUtils.multiply2((double) mb.getW(), percent);
                params.height = (int) MathUtils.multiply2((double) mb.getH(), percent);
                params.leftMargin = (int) MathUtils.multiply2((double) mb.getX(), percent);
                params.topMargin = (int) MathUtils.multiply2((double) mb.getY(), percent);

                top_btn_layout.setLayoutParams(params);
                GlideImageLoader.loadSpellGroupImageFull(CysaLorHelper.toFullJossUrl(mb.getImg()), (ImageView) top_btn_layout);//图片加载
                top_btn_layout.setOnClickListener(v -> CysaLorHelper.openMenuTarget((Activity) context, mb.getType(), (int) mb.getId(), (int) mb.getGoodsSkuId(), mb.getName(), mb.getWeburl()));

                container.addView(top_btn_layout);
            }

            // With origH 360, tempH 300 and percent 3, surplusH is 60 and the height becomes 1080
            // − 180 = 900, the scaled bottom of the lowest block. When the blocks reach origH, the
            // square height stays; the height is based on screen width even when origW is set.
            int surplusH = origH - tempH;  //多出来的是等比缩放后的值 需要再缩放回去
            if (surplusH > 0) {
                lp = new LinearLayout.LayoutParams(origW == 0 ? CysaLorHelper.getScreenWidth() : origW, (int) (CysaLorHelper.getScreenWidth() - MathUtils.multiply2(percent, surplusH)));
                container.setLayoutParams(lp);
            }
        }
    }
}
