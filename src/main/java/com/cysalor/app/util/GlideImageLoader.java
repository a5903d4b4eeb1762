/*
 * Static helpers that start Glide image loads into an ImageView, each with its own placeholder and
 * error image and, for some, a crop or rounded-corner transformation. Every request starts from
 * the application context, so it follows the application's lifecycle rather than a screen's. Most
 * methods first pass the URL through CysaLorHelper.toFullJossUrl. The others load the given string
 * as is, so callers must already hold a complete address for those.
 */
package com.cysalor.app.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GlideImageLoader {

    /**
     * Decodes as a bitmap and disables the fade-in, so the default avatar is swapped for the
     * loaded image without animation.
     */
    public static void loadAvatar(String avatarUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load(CysaLorHelper.toFullJossUrl(avatarUrl))
                .asBitmap()
                .placeholder(R.drawable.icon_avatar_default)
                .error(R.drawable.icon_avatar_default)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * No placeholder or error image is set for this load, and the fade-in is disabled.
     */
    public static void loadImage(String imageUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load(CysaLorHelper.toFullJossUrl(imageUrl))
                .asBitmap()
                .dontAnimate()
                .into(imageView);
    }

    /**
     * The URL is used unchanged. CenterCrop first fills the view's size, then
     * CropCircleTransformation cuts a circle from that result using bitmaps from Glide's shared
     * pool. crossFade animates the swap away from the placeholder.
     */
    public static void loadUserAvatar(String avatarUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance()).load(avatarUrl).bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(CysaLorApplication.getInstance()), new CropCircleTransformation(Glide.get(CysaLorApplication.getInstance()).getBitmapPool())).crossFade().placeholder(R.drawable.ic_groupon_user_avatar_default).error(R.drawable.ic_groupon_user_avatar_default).into(imageView);
    }

    /**
     * Same defaults as loadAvatar's pattern but keeps Glide's default animation.
     */
    public static void loadBanner(String imageUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load(CysaLorHelper.toFullJossUrl(imageUrl))
                .asBitmap()
                .placeholder(R.drawable.icon_banner_default)
                .error(R.drawable.icon_banner_default)
                .into(imageView);
    }

    public static void loadGoodsImage(String imageUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load(CysaLorHelper.toFullJossUrl(imageUrl))
                .asBitmap()
                .placeholder(R.drawable.icon_goods_default)
                .error(R.drawable.icon_goods_default)
                .into(imageView);
    }

    /**
     * Same default image as loadGoodsImage, but the URL is loaded as given, without toFullJossUrl.
     */
    public static void loadGoodsImageDirect(String imageUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load((imageUrl))
                .asBitmap()
                .placeholder(R.drawable.icon_goods_default)
                .error(R.drawable.icon_goods_default)
                .into(imageView);
    }

    /**
     * Same as loadGoodsImage except that the fade-in is disabled; no crop transformation is
     * applied here.
     */
    public static void loadGoodsImageCropped(String imageUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load(CysaLorHelper.toFullJossUrl(imageUrl))
                .asBitmap()
                .placeholder(R.drawable.icon_goods_default)
                .error(R.drawable.icon_goods_default)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Same as loadAvatar but keeps the default animation.
     */
    public static void loadAvatarPlain(String avatarUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load(CysaLorHelper.toFullJossUrl(avatarUrl))
                .asBitmap()
                .placeholder(R.drawable.icon_avatar_default)
                .error(R.drawable.icon_avatar_default)
                .into(imageView);
    }

    /**
     * Uses the category default image both while loading and on failure.
     */
    public static void loadCategoryImage(String avatarUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load(CysaLorHelper.toFullJossUrl(avatarUrl))
                .asBitmap()
                .placeholder(R.drawable.icon_category_default)
                .error(R.drawable.icon_category_default)
                .into(imageView);
    }
    /**
     * The URL is loaded as given, with its own default image.
     */
    public static void loadGoodsPlain(String avatarUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load((avatarUrl))
                .asBitmap()
                .placeholder(R.drawable.goods_img_default)
                .error(R.drawable.goods_img_default)
                .into(imageView);
    }
    /**
     * After center-cropping to the view's size, corners are rounded by 4 dp (converted with
     * CysaLorHelper.dpToPx) with a margin of 0. A plain color resource serves as both placeholder
     * and error image.
     */
    public static void loadRoundedImage(String avatarUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load((avatarUrl))
                .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(CysaLorApplication.getInstance()),
                        new RoundedCornersTransformation(Glide.get(CysaLorApplication.getInstance()).getBitmapPool(), CysaLorHelper.dpToPx(4.0F), 0))
                .placeholder(R.color.color_41db9d)
                .error(R.color.color_41db9d)
                .into(imageView);
    }
    /**
     * Same transformation as loadRoundedImage; only the default image differs.
     */
    public static void loadRoundedBanner(String avatarUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load((avatarUrl))
                .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(CysaLorApplication.getInstance()),
                        new RoundedCornersTransformation(Glide.get(CysaLorApplication.getInstance()).getBitmapPool(), CysaLorHelper.dpToPx(4.0F), 0))
                .placeholder(R.drawable.home_banner_img_default)
                .error(R.drawable.home_banner_img_default)
                .into(imageView);
    }
    /**
     * The URL is loaded as given, with no crop, unlike loadSpellGroupImageFull.
     */
    public static void loadSpellGroupImage(String avatarUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load((avatarUrl))
                .asBitmap()
                .placeholder(R.drawable.spell_group_img_default)
                .error(R.drawable.spell_group_img_default)
                .into(imageView);
    }
    /**
     * Same as loadSpellGroupImage plus centerCrop, which scales the bitmap to fill the view and
     * cuts off the overflow.
     */
    public static void loadSpellGroupImageFull(String avatarUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load((avatarUrl))
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.spell_group_img_default)
                .error(R.drawable.spell_group_img_default)
                .into(imageView);
    }
    /**
     * Loads into a custom target instead of the view, so the drawable is applied by hand and the
     * layout's background can change with the outcome.
     */
    public static void loadBackgroundImage(String followUrl, ImageView imageView, RelativeLayout layout){
        Glide.with(CysaLorApplication.getInstance())
                .load(followUrl)
                   .placeholder(R.drawable.bg)
                   .error(R.drawable.bg)
                   .into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                       @Override
                       public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                           imageView.setImageDrawable(resource);
                           // On success the layout background is replaced with a color resource.
                           layout.setBackgroundResource(R.color.color_d9fb1656);
                       }

                       @Override
                       public void onLoadFailed(Exception e, Drawable errorDrawable) {
                           super.onLoadFailed(e, errorDrawable);
                           // On failure the image view is left as it is, and errorDrawable (the bg
                           // drawable given to error()) becomes the layout's background.
                           layout.setBackground(errorDrawable);
                       }
                   });
    }
    /**
     * No placeholder, error image or URL conversion; only a cross-fade.
     */
    public static void loadImageSimple(String followUrl,ImageView imageView){
        Glide.with(CysaLorApplication.getInstance())
                .load(followUrl)
                .crossFade()
                .into(imageView);
    }


    /**
     * Rounding is done by RoundedCornerTransform with a 4 dp radius, applied to the decoded
     * bitmap.
     */
    public static void loadRoundedGoodsImage(String imageUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load(CysaLorHelper.toFullJossUrl(imageUrl))
                .asBitmap()
                .placeholder(R.drawable.icon_goods_default)
                .error(R.drawable.icon_goods_default)
                .transform(new RoundedCornerTransform(CysaLorApplication.getInstance(), 4))
                .into(imageView);
    }

    /**
     * IMMEDIATE priority puts this request ahead of lower-priority requests waiting in Glide's
     * queue.
     */
    public static void loadGoodsDetailImage(String imageUrl, ImageView imageView) {
        Glide.with(CysaLorApplication.getInstance())
                .load(CysaLorHelper.toFullJossUrl(imageUrl))
                .asBitmap()
                .priority(Priority.IMMEDIATE)
                .placeholder(R.drawable.icon_goods_details_default)
                .error(R.drawable.icon_goods_details_default)
                .into(imageView);
    }
}
