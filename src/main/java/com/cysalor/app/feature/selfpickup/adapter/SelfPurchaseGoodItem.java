/*
 * Wraps one SelfPurchaseGood, giving SelfGoodsInfoBinder a distinct item type to cast to; the
 * goods reference is stored as given and is never replaced.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SelfPurchaseGoodItem {

    private SelfPickUpSiteBean.SelfPurchaseGood goods;

    public SelfPurchaseGoodItem(SelfPickUpSiteBean.SelfPurchaseGood goods) {
        this.goods = goods;
    }

    public SelfPickUpSiteBean.SelfPurchaseGood getGoods() {
        return goods;
    }
}
