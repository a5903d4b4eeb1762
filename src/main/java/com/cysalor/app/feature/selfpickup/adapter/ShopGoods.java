/*
 * Holds one pickup site's name, open flag and goods list as a Serializable value read by
 * ShopGoodsBinder to fill a nested goods list. The constructor keeps the list reference as given,
 * so later changes to that list are seen through getSelfPurchaseGoodsList. The setters let any
 * field be replaced after construction.
 */
package com.cysalor.app.feature.selfpickup.adapter;

import com.cysalor.app.feature.selfpickup.model.SelfPickUpSiteBean;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess",})
public class ShopGoods implements Serializable {

    private String selfSiteName;
    // Kept as a raw int; ShopGoodsBinder forwards it to ShopGoodsAdapter.setIsOpen without
    // interpreting it.
    private int isOpen;

    private List<SelfPickUpSiteBean.SelfPurchaseGood> selfPurchaseGoodsList;

    public ShopGoods(String selfSiteName, int isOpen, List<SelfPickUpSiteBean.SelfPurchaseGood> selfPurchaseGoodsList) {
        this.isOpen = isOpen;
        this.selfSiteName = selfSiteName;
        this.selfPurchaseGoodsList = selfPurchaseGoodsList;
    }

    public List<SelfPickUpSiteBean.SelfPurchaseGood> getSelfPurchaseGoodsList() {
        return selfPurchaseGoodsList;
    }

    public void setSelfPurchaseGoodsList(List<SelfPickUpSiteBean.SelfPurchaseGood> selfPurchaseGoodsList) {
        this.selfPurchaseGoodsList = selfPurchaseGoodsList;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getSelfSiteName() {
        return selfSiteName;
    }

    public void setSelfSiteName(String selfSiteName) {
        this.selfSiteName = selfSiteName;
    }
}
