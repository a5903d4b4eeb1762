package com.cysalor.app.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.resource.bitmap.d;
import com.cysalor.app.CysaLorApplication;
import com.cysalor.app.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.a;

public class GlideImageLoader {

    /**
     * The URL goes through toFullJossUrl first. The same default avatar drawable is passed to both
     * resource calls.
     */
    public static void loadAvatar(String avatarUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a(CysaLorHelper.toFullJossUrl(avatarUrl))
                .j()
                .a(R.drawable.icon_avatar_default)
                .b(R.drawable.icon_avatar_default)
                .c()
                .a(imageView);
    }

    public static void loadImage(String imageUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a(CysaLorHelper.toFullJossUrl(imageUrl))
                .j()
                .c()
                .a(imageView);
    }

    /**
     * Unlike loadAvatar, the URL is used exactly as given. Two transformations are applied in
     * array order.
     */
    public static void loadUserAvatar(String avatarUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance()).a(avatarUrl).a(new com.bumptech.glide.load.f[]{new com.bumptech.glide.load.resource.bitmap.e(CysaLorApplication.getInstance()), new a(CysaLorApplication.getInstance())}).c().a(R.drawable.ic_groupon_user_avatar_default).b(R.drawable.ic_groupon_user_avatar_default).a(imageView);
    }

    public static void loadBanner(String imageUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a(CysaLorHelper.toFullJossUrl(imageUrl))
                .j()
                .a(R.drawable.icon_banner_default)
                .b(R.drawable.icon_banner_default)
                .a(imageView);
    }

    public static void loadGoodsImage(String imageUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a(CysaLorHelper.toFullJossUrl(imageUrl))
                .j()
                .a(R.drawable.icon_goods_default)
                .b(R.drawable.icon_goods_default)
                .a(imageView);
    }

    /**
     * Same as loadGoodsImage, except the URL skips toFullJossUrl, so callers must pass a complete
     * URL.
     */
    public static void loadGoodsImageDirect(String imageUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a((imageUrl))
                .j()
                .a(R.drawable.icon_goods_default)
                .b(R.drawable.icon_goods_default)
                .a(imageView);
    }

    public static void loadGoodsImageCropped(String imageUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a(CysaLorHelper.toFullJossUrl(imageUrl))
                .j()
                .a(R.drawable.icon_goods_default)
                .b(R.drawable.icon_goods_default)
                .c()
                .a(imageView);
    }

    public static void loadAvatarPlain(String avatarUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a(CysaLorHelper.toFullJossUrl(avatarUrl))
                .j()
                .a(R.drawable.icon_avatar_default)
                .b(R.drawable.icon_avatar_default)
                .a(imageView);
    }

    public static void loadCategoryImage(String avatarUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a(CysaLorHelper.toFullJossUrl(avatarUrl))
                .j()
                .a(R.drawable.icon_category_default)
                .b(R.drawable.icon_category_default)
                .a(imageView);
    }
    /**
     * The URL is used as given. This uses goods_img_default rather than the icon_goods_default
     * used by the other goods loaders.
     */
    public static void loadGoodsPlain(String avatarUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a((avatarUrl))
                .j()
                .a(R.drawable.goods_img_default)
                .b(R.drawable.goods_img_default)
                .a(imageView);
    }
    /**
     * Transformations run in array order, so the rounding applies to the output of the first one.
     * The corner radius is 4 dp converted to pixels, with a margin of 0. A color resource stands
     * in for both drawables.
     */
    public static void loadRoundedImage(String avatarUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a((avatarUrl))
                .a(new com.bumptech.glide.load.f[]{new com.bumptech.glide.load.resource.bitmap.e(CysaLorApplication.getInstance()),
                        new RoundedCornersTransformation(CysaLorApplication.getInstance(), CysaLorHelper.dpToPx(4.0F), 0)})
                .a(R.color.color_41db9d)
                .b(R.color.color_41db9d)
                .a(imageView);
    }
    public static void loadRoundedBanner(String avatarUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a((avatarUrl))
                .a(new com.bumptech.glide.load.f[]{new com.bumptech.glide.load.resource.bitmap.e(CysaLorApplication.getInstance()),
                        new RoundedCornersTransformation(CysaLorApplication.getInstance(), CysaLorHelper.dpToPx(4.0F), 0)})
                .a(R.drawable.home_banner_img_default)
                .b(R.drawable.home_banner_img_default)
                .a(imageView);
    }
    public static void loadSpellGroupImage(String avatarUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a((avatarUrl))
                .j()
                .a( R.drawable.spell_group_img_default)
                .b(R.drawable.spell_group_img_default)
                .a(imageView);
    }
    public static void loadSpellGroupImageFull(String avatarUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a((avatarUrl))
                .j()
                .a()
                .a( R.drawable.spell_group_img_default)
                .b(R.drawable.spell_group_img_default)
                .a(imageView);
    }
    /**
     * The callback sets the drawable on imageView itself and then changes the layout background.
     * On failure, the layout background is set to errorDrawable after the superclass handling
     * runs.
     */
    public static void loadBackgroundImage(String followUrl, ImageView imageView, RelativeLayout layout){
        g_2.b(CysaLorApplication.getInstance())
                .a(followUrl)
                   .a(R.drawable.bg)
                   .b(R.drawable.bg)
                   .a(new com.bumptech.glide.request.b.g<com.bumptech.glide.load.resource.a.b>() {
                       @Override
                       public void a(com.bumptech.glide.load.resource.a.b resource, com.bumptech.glide.request.a.c<? super com.bumptech.glide.load.resource.a.b> glideAnimation) {
                           imageView.setImageDrawable(resource);
                           layout.setBackgroundResource(R.color.color_d9fb1656);
                       }

                       @Override
                       public void a(Exception e, Drawable errorDrawable) {
                           super.a(e, errorDrawable);
                           layout.setBackground(errorDrawable);
                       }
                   });
    }
    /**
     * The URL is used as given, with no default drawable.
     */
    public static void loadImageSimple(String followUrl,ImageView imageView){
        g_2.b(CysaLorApplication.getInstance())
                .a(followUrl)
                .c()
                .a(imageView);
    }


    /**
     * Uses this package's RoundedCornerTransform with 4 dp. Its radius is read when the bitmap is
     * drawn, not when the request is built.
     */
    public static void loadRoundedGoodsImage(String imageUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a(CysaLorHelper.toFullJossUrl(imageUrl))
                .j()
                .a(R.drawable.icon_goods_default)
                .b(R.drawable.icon_goods_default)
                .a(new d[]{new RoundedCornerTransform(CysaLorApplication.getInstance(), 4)})
                .a(imageView);
    }

    /**
     * Priority.IMMEDIATE moves this request ahead of lower-priority loads.
     */
    public static void loadGoodsDetailImage(String imageUrl, ImageView imageView) {
        g_2.b(CysaLorApplication.getInstance())
                .a(CysaLorHelper.toFullJossUrl(imageUrl))
                .j()
                .a(Priority.IMMEDIATE)
                .a(R.drawable.icon_goods_details_default)
                .b(R.drawable.icon_goods_details_default)
                .a(imageView);
    }
}
