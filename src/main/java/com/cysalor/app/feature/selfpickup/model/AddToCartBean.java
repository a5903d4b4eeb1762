/*
 * Bundles one self-pickup good with the ImageView it came from, a quantity and an animation-type
 * code, so that a single object can carry an add-to-cart request. The constructor sets every
 * field, and each setter can replace one later; nothing is computed or validated.
 */
package com.cysalor.app.feature.selfpickup.model;

import android.widget.ImageView;

import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean.SelfPurchaseGood;

import java.io.Serializable;

/**
 * description: 添加购物车实体类
 */

public class AddToCartBean implements Serializable {

    private SelfPurchaseGood mSelfPurchaseGood;
    private ImageView mImageView;
    private int count;
    private int animType;
    /**
     * Stores the four arguments as given: count and animType are not range-checked, and the good
     * and the image may be null.
     */
    public AddToCartBean(SelfPurchaseGood selfPurchaseGood, ImageView image, int count, int animType){
        mSelfPurchaseGood = selfPurchaseGood;
        mImageView = image;
        this.count = count;
        this.animType = animType;
    }

    public int getAnimType() {
        return animType;
    }

    public void setAnimType(int animType) {
        this.animType = animType;
    }

    public SelfPurchaseGood getSelfPurchaseGood() {
        return mSelfPurchaseGood;
    }

    public void setSelfPurchaseGood(SelfPurchaseGood selfPurchaseGood) {
        mSelfPurchaseGood = selfPurchaseGood;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageView(ImageView imageView) {
        mImageView = imageView;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
