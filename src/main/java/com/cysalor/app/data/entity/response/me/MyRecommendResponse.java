/*
 * Holds one record keyed by enshrineId as a mutable, serializable bean. It carries user, supplier,
 * shop, goods and SKU keys, followed by display text, stock figures and prices for the goods, its
 * shop and the chosen SKU. There is no logic beyond storing fields, so values read back are
 * exactly those last set. Every field starts at Java's default except selectNum, which starts at
 * 1.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;

/**
 * Serializable relies on the version Java computes from the class's shape. Changing the field list
 * makes previously serialized bytes fail to read back with InvalidClassException.
 */
public class MyRecommendResponse implements Serializable{

    private long enshrineId;
    private long userId;
    /**
     * supplierId and shopId are long here, unlike the int fields of the same names in
     * MyOrderResponse. Copying values from this class into that one needs a narrowing cast, which
     * silently truncates values above 2147483647.
     */
    private long supplierId;
    private int enshrineType;
    private long shopId;
    private long goodsId;
    private long goodsSkuId;

    /**
     * Starts at 1 rather than 0, so a new instance reports 1 until setSelectNum is called.
     */
    private int selectNum = 1;

    private String setSign;
    private String comments;
    private int goodsClassify;
    private int goodsType;
    private String goodsName;
    private String goodsFullName;
    private String goodsPic;
    private String goodsDesc;
    private String goodsSign;
    private String unit;
    /**
     * stockType and stockNumber are independent ints. Nothing here checks stockNumber against
     * selectNum or prevents negative values.
     */
    private int stockType;
    private int stockNumber;
    /**
     * Goods-level prices (mPrice, price) and SKU-level prices (skuMPrice, skuPrice) are separate
     * doubles. Nothing here picks between them, so the caller decides which pair applies.
     */
    private double mPrice;
    private double price;
    private int isHot;
    private int isMyself;
    private String shopName;
    private String shopKeywords;
    private String shopLogo;
    private String goodsSn;
    private String goodsSkuName;
    private String goodsSkuFullName;
    private String itemIds;
    private String itemVals;
    private double skuMPrice;
    private double skuPrice;
    /**
     * selectedSkuId is int while goodsSkuId is long. Comparing them widens the int, and nothing
     * keeps the two in step.
     */
    private int selectedSkuId;
    private String goodsActivitySign;

    /**
     * vipPrice is a separate double and is not derived from price or skuPrice.
     */
    private double vipPrice;

    public long getEnshrineId() {
        return enshrineId;
    }

    public void setEnshrineId(long enshrineId) {
        this.enshrineId = enshrineId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public int getEnshrineType() {
        return enshrineType;
    }

    public void setEnshrineType(int enshrineType) {
        this.enshrineType = enshrineType;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public String getSetSign() {
        return setSign;
    }

    public void setSetSign(String setSign) {
        this.setSign = setSign;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getGoodsClassify() {
        return goodsClassify;
    }

    public void setGoodsClassify(int goodsClassify) {
        this.goodsClassify = goodsClassify;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsFullName() {
        return goodsFullName;
    }

    public void setGoodsFullName(String goodsFullName) {
        this.goodsFullName = goodsFullName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsSign() {
        return goodsSign;
    }

    public void setGoodsSign(String goodsSign) {
        this.goodsSign = goodsSign;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    /**
     * Named getmPrice and setmPrice, with a lowercase m after get and set, to match the field
     * mPrice. Renaming either one changes the property name that reflection-based tools derive.
     */
    public double getmPrice() {
        return mPrice;
    }

    public void setmPrice(double mPrice) {
        this.mPrice = mPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsMyself() {
        return isMyself;
    }

    public void setIsMyself(int isMyself) {
        this.isMyself = isMyself;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopKeywords() {
        return shopKeywords;
    }

    public void setShopKeywords(String shopKeywords) {
        this.shopKeywords = shopKeywords;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsSkuName() {
        return goodsSkuName;
    }

    public void setGoodsSkuName(String goodsSkuName) {
        this.goodsSkuName = goodsSkuName;
    }

    public String getGoodsSkuFullName() {
        return goodsSkuFullName;
    }

    public void setGoodsSkuFullName(String goodsSkuFullName) {
        this.goodsSkuFullName = goodsSkuFullName;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getItemVals() {
        return itemVals;
    }

    public void setItemVals(String itemVals) {
        this.itemVals = itemVals;
    }

    public double getSkuMPrice() {
        return skuMPrice;
    }

    public void setSkuMPrice(double skuMPrice) {
        this.skuMPrice = skuMPrice;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public int getSelectedSkuId() {
        return selectedSkuId;
    }

    public void setSelectedSkuId(int selectedSkuId) {
        this.selectedSkuId = selectedSkuId;
    }

    public String getGoodsActivitySign() {
        return goodsActivitySign;
    }

    public void setGoodsActivitySign(String goodsActivitySign) {
        this.goodsActivitySign = goodsActivitySign;
    }

    /**
     * Returns 1 if setSelectNum has never been called, because of the field initializer.
     */
    public int getSelectNum() {
        return selectNum;
    }

    /**
     * Accepts any int, including 0 or negatives, because no bounds are applied here.
     */
    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
