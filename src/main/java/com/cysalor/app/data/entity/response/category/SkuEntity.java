/*
 * Carries one SKU record for a goods item: ids, sequence string, names, item id and value strings,
 * two prices, stock and sale counts, several integer status fields, and activity fields. Each
 * accessor reads or writes one field with no checks, so values pass through unchanged. Primitive
 * fields start at zero and strings stay null until set.
 */
package com.cysalor.app.data.entity.response.category;

import java.io.Serializable;

public class SkuEntity implements Serializable {

    /**
     * This id and activityId further down are separate fields; setting one never changes the
     * other.
     */
    private long grouponActivityId;
    private long goodsSkuId;
    private long goodsId;
    private String goodsSn;
    private String goodsSkuName;
    private String goodsSkuFullName;
    /**
     * Both are kept as single strings; this class does not split or check them against each other.
     */
    private String itemIds;
    private String itemVals;
    /**
     * Double, so decimal amounts carry binary rounding in the same way as price.
     */
    private double mPrice;
    private double price;
    private int stockNumber;
    private int saleNumber;
    /**
     * These three are plain ints with no range check; each reads 0 until set.
     */
    private int statusCode;
    private int deleteFlag;
    private int stockStatus;
    private String comments;

    public long getGrouponActivityId() {
        return grouponActivityId;
    }

    public void setGrouponActivityId(long grouponActivityId) {
        this.grouponActivityId = grouponActivityId;
    }

    public long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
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

    /**
     * Accessors are named getMPrice and setMPrice, so tools deriving property names by JavaBeans
     * rules see MPrice, while the field itself is mPrice.
     */
    public double getMPrice() {
        return mPrice;
    }

    public void setMPrice(double mPrice) {
        this.mPrice = mPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getActivitySign() {
        return activitySign;
    }

    public void setActivitySign(String activitySign) {
        this.activitySign = activitySign;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }



    /**
     * Declared after the accessors that use them; Java allows this since field order does not
     * affect access within the class.
     */
    private String activitySign;
    private long activityId;
    private String activityName;
    /**
     * Plain int with no range check; it reads 0 until setActivityType is called.
     */
    private int activityType;
    private double vipPrice;

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    /**
     * Returns vipPrice alone; it is not derived from price or mPrice.
     */
    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }
}
