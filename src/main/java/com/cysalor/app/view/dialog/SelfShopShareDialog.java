/*
 * Fills a poster layout from its arguments in initData(), then wires four buttons: two share the
 * poster to WeChat platforms, one saves it and one cancels. The poster is drawn to a bitmap at the
 * moment of the click, so the images that have loaded by then are what gets shared or saved. Every
 * button closes the dialog afterwards.
 */
package com.cysalor.app.view.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cysalor.app.R;
import com.cysalor.app.util.CysaLorHelper;
import com.cysalor.app.util.GlideImageLoader;
import com.cysalor.app.util.ShareUtils;

/**
 * Shares a pick-up site as a poster: its picture, name and address with the mini-program code
 * ("url"), sent as an image to WeChat friends or moments, or saved to the gallery.
 */
public class SelfShopShareDialog extends BaseDialogFragment {

    /**
     * The arguments are attached before the dialog is shown, so initData() can read them through
     * getArguments().
     */
    public static SelfShopShareDialog newInstance(Bundle args) {
        SelfShopShareDialog dialog = new SelfShopShareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_self_share;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // showPoster() is the hook a subclass overrides to fill the same three poster slots from
        // its own arguments.
        showPoster(args);
        // The code image always comes from the url argument, whichever poster is shown.
        GlideImageLoader.loadImage(args.getString("url"), (ImageView) contentView.findViewById(R.id.iv_self_share_code));
        contentView.findViewById(R.id.tv_self_share_wechat).setOnClickListener(v -> share(Wechat.NAME));
        contentView.findViewById(R.id.tv_self_share_moments).setOnClickListener(v -> share(WechatMoments.NAME));
        contentView.findViewById(R.id.tv_self_share_save).setOnClickListener(v -> {
            // The toast shows only when saving reports success; the dialog closes either way.
            if (CysaLorHelper.saveBitmapToGallery(activity, poster())) {
                ToastUtils.showShort("已保存到相册");
            }
            dismiss();
        });
        contentView.findViewById(R.id.tv_self_share_cancel).setOnClickListener(v -> dismiss());
    }

    void showPoster(Bundle args) {
        fillPoster(args.getString("shop_pic"), args.getString("shop_name"), args.getString("shop_address"));
    }

    /**
     * Fills the picture, name and description slots; the picture loads through Glide, so it can
     * arrive after this method returns.
     */
    void fillPoster(String picture, String name, String description) {
        GlideImageLoader.loadImage(picture, (ImageView) contentView.findViewById(R.id.iv_self_share_pic));
        ((TextView) contentView.findViewById(R.id.tv_self_share_name)).setText(name);
        ((TextView) contentView.findViewById(R.id.tv_self_share_desc)).setText(description);
    }

    private Bitmap poster() {
        // Draws only the poster container, not the buttons, into a new bitmap.
        return ImageUtils.view2Bitmap(contentView.findViewById(R.id.ll_self_share_poster));
    }

    private void share(String platform) {
        // Passes the shop_name argument as the share title, with null for the last parameter.
        ShareUtils.shareImageData(platform, getArguments().getString("shop_name"), poster(), null);
        dismiss();
    }
}
