/*
 * Reuses the whole share dialog and overrides only showPoster(), so the code image, the sharing
 * and the saving work as in SelfShopShareDialog.
 */
package com.cysalor.app.view.dialog;

import android.os.Bundle;

import com.cysalor.app.util.CysaLorHelper;

/**
 * Shares goods of a pick-up site as a poster: picture, name and price with the mini-program code.
 */
public class SelfGoodsShareDialog extends SelfShopShareDialog {

    public static SelfGoodsShareDialog newInstance(Bundle args) {
        SelfGoodsShareDialog dialog = new SelfGoodsShareDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    void showPoster(Bundle args) {
        // The price is formatted by CysaLorHelper and prefixed with the ¥ sign; a missing
        // goods_price reads as 0.0.
        fillPoster(args.getString("goods_pic"), args.getString("goods_name"), "¥" + CysaLorHelper.formatPriceTwoDecimals(args.getDouble("goods_price")));
    }
}
