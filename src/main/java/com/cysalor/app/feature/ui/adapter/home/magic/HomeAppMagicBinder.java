/*
 * Lays out a free-form block of images whose x, y, w and h are given in a square design space with
 * side equal to the data's type value. The rendered square's side is the binder's size, or the
 * screen width when size is 0, and every coordinate is multiplied by side/type. The block is then
 * shortened so it ends at the lowest image. Tapping an image opens its menu target through
 * CysaLorHelper.
 */
package com.cysalor.app.feature.ui.adapter.home.magic;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.taldavio.utils.MathUtils;
import com.taldavio.utils.StringUtils;
import com.cysalor.app.R;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.CysaLorHelper;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeAppMagicBinder extends ItemViewBinder<HomeAppMagic, HomeAppMagicBinder.HomeAppMagicHolder> {
    /**
     * Side length of the rendered square in pixels; 0 means use the screen width.
     */
    private int size = 0;
    /**
     * Applied in onCreateViewHolder, so it fixes the divider's visibility for every holder this
     * binder makes.
     */
    private boolean hideDivider;

    public HomeAppMagicBinder() {
        size = 0;
        hideDivider = false;
    }

    public HomeAppMagicBinder(int size, boolean hideDivider) {
        this.size = size;
        this.hideDivider = hideDivider;
    }

    @NonNull
    @Override
    protected HomeAppMagicHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_home_app_magic, parent, false);
        View dividerView = view.findViewById(R.id.view_divider);
        dividerView.setVisibility(hideDivider ? View.GONE : View.VISIBLE);
        return new HomeAppMagicHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeAppMagicHolder holder, @NonNull HomeAppMagic magic) {
        // With no data or an empty list the holder is left untouched, so a recycled holder keeps
        // showing the images from its previous bind.
        if (magic.getData() == null || StringUtils.isEmpty(magic.getData().getList())) {
            return;
        }
        holder.layoutItems(size, magic.getData().getType(), magic.getData().getList());
    }

    static class HomeAppMagicHolder extends RecyclerView.ViewHolder {
        private RelativeLayout contentLayout;

        HomeAppMagicHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_magic_content);
        }

        private void layoutItems(int size, int type, List<HomeAppMagic.HomeAppMagicData.HomeAppMagicBean> list) {
            contentLayout.removeAllViews();
            Context context = contentLayout.getContext();
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(size == 0 ? CysaLorHelper.getScreenWidth() : size,
                    size == 0 ? CysaLorHelper.getScreenWidth() : size));
            // Scale from the layout's design size to the actual width
            double widthRatio = MathUtils.divide2(size == 0 ? CysaLorHelper.getScreenWidth() : size, type);
            int actualBottom = 0;
            for (HomeAppMagic.HomeAppMagicData.HomeAppMagicBean item : list) {
                // Tracks the lowest bottom edge (y + h) in design units across all items, which is
                // used afterwards to trim the block.
                actualBottom = Math.max(item.getY() + item.getH(), actualBottom);
                ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_magic_img, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Example: with a 1080px side and type 750, widthRatio is 1.44, so an item at
                // x=375 with w=375 gets leftMargin 540 and width 540.
                layoutParams.width = (int) MathUtils.multiply2(item.getW(), widthRatio);
                layoutParams.height = (int) MathUtils.multiply2(item.getH(), widthRatio);
                layoutParams.leftMargin = (int) MathUtils.multiply2(item.getX(), widthRatio);
                layoutParams.topMargin = (int) MathUtils.multiply2(item.getY(), widthRatio);
                imageView.setLayoutParams(layoutParams);
                GlideImageLoader.loadSpellGroupImageFull(CysaLorHelper.toFullJossUrl(item.getImg()), imageView);
                // The click casts the layout's context to Activity, so the list must be inflated
                // with an activity context or the tap throws ClassCastException.
                imageView.setOnClickListener(v -> CysaLorHelper.openMenuTarget((Activity) context, item.getType(), (int) item.getId(),
                        (int) item.getGoodsSkuId(), item.getName(), item.getWeburl()));
                contentLayout.addView(imageView);
            }
            int defaultSize = size == 0 ? CysaLorHelper.getScreenWidth() : size;
            // Cut off the empty space below the lowest item
            int cha = type - actualBottom;
            // Example: type 750 with the lowest item ending at 600 leaves cha 150, so at 1080px
            // the height becomes 1080 - 216 = 864. If items reach or pass the bottom, the full
            // square set earlier stays.
            if (cha > 0) {
                contentLayout.setLayoutParams(new LinearLayout.LayoutParams(defaultSize, (int) (defaultSize - MathUtils.multiply2(widthRatio, cha))));
            }
        }
    }
}
