/*
 * Carries one goods record, one of its SKUs, activity markers and a selection flag in a
 * Serializable bean, so it can travel in a Bundle or be stored whole. The goods-level fields come
 * first and the SKU-level fields follow. SKU prices, stock and sales counts sit beside the
 * goods-level ones and are never reconciled with them. Every method is a plain getter or setter;
 * nothing is computed, validated or cross-checked, so each number means whatever the data source
 * supplied.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the derived
 * one, and instances serialized before that change can no longer be read.
 */
public class FullSendGoodInfo implements Serializable {

    private long goodsId;
    private long supplierId;
    private long shopId;
    private long classifyId;
    private String goodsName;
    private String goodsFullName;
    private String goodsSn;
    private String goodsPic;
    private String goodsDesc;
    private String unit;
    private String goodsPics;
    /**
     * marketPrice, mPrice and price are three independent doubles; no rule here orders them or
     * derives one from another.
     */
    private double marketPrice;
    /**
     * stockNumber and skuStockNumber are separate counts; updating one leaves the other untouched.
     */
    private int stockNumber;
    private long customClassifyId;
    private long brandId;
    private int goodsClassify;
    private int goodsType;
    private int stockType;
    private int stockWarn;
    /**
     * Its accessors are getMPrice and setMPrice, with the m capitalised.
     */
    private double mPrice;
    private int stockStatus;
    private double price;
    /**
     * Only stored; nothing here enforces it against stock or a chosen quantity.
     */
    private int limitNumber;
    private int sortIndex;
    private int isHot;
    private int enshrineNumber;
    private int saleNumber;
    private int voucherNumber;
    private int saleTimeType;
    /**
     * A raw long with no unit conversion applied.
     */
    private long saleDtm;
    private String goodsSign;
    /**
     * comments and isEnshrine are typed Object, so they hold whatever value was assigned, possibly
     * null. Callers must check the runtime type before casting.
     */
    private Object comments;
    private Object isEnshrine;


    /**
     * The fields from here on describe a single SKU, and goodsSkuId identifies it.
     */
    private long goodsSkuId;
    private String goodsSkuName;
    private String goodsSkuFullName;
    /**
     * itemIds and itemVals are plain strings; whatever separator format they use is not parsed
     * here.
     */
    private String itemIds;
    private String itemVals;
    private double skuMPrice;
    private double skuPrice;
    private int skuStockNumber;
    private int skuSaleNumber;
    /**
     * skuJson, sku and skuMap hold raw text that nothing in this class decodes.
     */
    private String skuJson;
    private String sku;
    private String skuMap;
    private String activitySign;//活动名称;
    private String goodsActivitySign;
    /**
     * A primitive boolean, so a new instance starts as false and the value can never be null.
     */
    private boolean isCheck; // 商品是否选中

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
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

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGoodsPics() {
        return goodsPics;
    }

    public void setGoodsPics(String goodsPics) {
        this.goodsPics = goodsPics;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public long getCustomClassifyId() {
        return customClassifyId;
    }

    public void setCustomClassifyId(long customClassifyId) {
        this.customClassifyId = customClassifyId;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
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

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public int getStockWarn() {
        return stockWarn;
    }

    public void setStockWarn(int stockWarn) {
        this.stockWarn = stockWarn;
    }

    public double getMPrice() {
        return mPrice;
    }

    public void setMPrice(double mPrice) {
        this.mPrice = mPrice;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getEnshrineNumber() {
        return enshrineNumber;
    }

    public void setEnshrineNumber(int enshrineNumber) {
        this.enshrineNumber = enshrineNumber;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public int getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(int voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public int getSaleTimeType() {
        return saleTimeType;
    }

    public void setSaleTimeType(int saleTimeType) {
        this.saleTimeType = saleTimeType;
    }

    public long getSaleDtm() {
        return saleDtm;
    }

    public void setSaleDtm(long saleDtm) {
        this.saleDtm = saleDtm;
    }

    public String getGoodsSign() {
        return goodsSign;
    }

    public void setGoodsSign(String goodsSign) {
        this.goodsSign = goodsSign;
    }

    public Object getComments() {
        return comments;
    }

    public void setComments(Object comments) {
        this.comments = comments;
    }

    public Object getIsEnshrine() {
        return isEnshrine;
    }

    public void setIsEnshrine(Object isEnshrine) {
        this.isEnshrine = isEnshrine;
    }

    public long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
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

    public int getSkuStockNumber() {
        return skuStockNumber;
    }

    public void setSkuStockNumber(int skuStockNumber) {
        this.skuStockNumber = skuStockNumber;
    }

    public int getSkuSaleNumber() {
        return skuSaleNumber;
    }

    public void setSkuSaleNumber(int skuSaleNumber) {
        this.skuSaleNumber = skuSaleNumber;
    }

    public Object getSkuJson() {
        return skuJson;
    }

    public void setSkuJson(String skuJson) {
        this.skuJson = skuJson;
    }

    public Object getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSkuMap() {
        return skuMap;
    }

    public void setSkuMap(String skuMap) {
        this.skuMap = skuMap;
    }

    public String getActivitySign() {
        return activitySign;
    }

    public void setActivitySign(String activitySign) {
        this.activitySign = activitySign;
    }

    public String getGoodsActivitySign() {
        return goodsActivitySign;
    }

    public void setGoodsActivitySign(String goodsActivitySign) {
        this.goodsActivitySign = goodsActivitySign;
    }

    /**
     * The getter is isCheck and the setter setCheck, so bean-style tools see a property named
     * check while field-based tools see isCheck. Renaming either side changes the name they use.
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * No this. is needed because the parameter name differs from the field name.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }
}
