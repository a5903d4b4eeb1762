/*
 * Holds one stock-keeping unit of a goods item as a plain mutable bean: ids that tie it to its
 * parent goods, option id and value strings, several price fields, sale and stock counts, status
 * flags, and score and jimeiBean counts. Each field has one getter and one setter that read or
 * assign it directly, with no validation or derived values. It implements Serializable so
 * instances can travel through Java serialization, for example as elements of the sku list held by
 * ShoppingCartGood.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM derives the id from the
 * class shape; adding, removing or retyping a field changes it and makes previously serialized
 * instances unreadable.
 */
public class GoodsSKU implements Serializable {

    private long goodsSkuId;
    /**
     * goodsId refers back to the parent goods and goodsSkuId identifies this variant; both are
     * primitive longs, so an unset value reads as 0 rather than null.
     */
    private long goodsId;
    private String goodsSn;
    private String goodsSkuName;
    private String goodsSkuFullName;
    /**
     * itemIds and itemVals are kept as raw strings; nothing here splits or checks them, so any
     * pairing between the two is up to the code that fills and reads them.
     */
    private String itemIds;
    private String itemVals;
    private double mPrice;
    private double price;
    private int saleNumber;
    private int stockNumber;
    /**
     * statusCode, deleteFlag and stockStatus are plain ints with no named constants here, so their
     * meaning is set by whoever writes them, and each defaults to 0.
     */
    private int statusCode;
    private int deleteFlag;
    private int stockStatus;
    private String comments;
    private double vipPrice;
    private double superPrice;
    private int score;
    private int jimeiBean;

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

    public int getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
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

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public double getSuperPrice() {
        return superPrice;
    }

    public void setSuperPrice(double superPrice) {
        this.superPrice = superPrice;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getJimeiBean() {
        return jimeiBean;
    }

    public void setJimeiBean(int jimeiBean) {
        this.jimeiBean = jimeiBean;
    }
}
