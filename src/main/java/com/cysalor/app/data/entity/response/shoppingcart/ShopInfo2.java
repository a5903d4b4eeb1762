/*
 * Describes one shop: its id, the supplier id, name, keywords, description, a shop-level free
 * price amount, two integer flags and a list of ShopActivityInfo entries. All fields are plain and
 * mutable, and callers read and write them only through the accessors.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import java.util.List;

public class ShopInfo2 {

    private long shopId;
    private long supplierId;
    /**
     * isMyself and isCod are ints rather than booleans; under JavaBeans naming their getters
     * expose properties named isMyself and isCod.
     */
    private int isMyself;
    private String shopName;
    private String shopKeywords;
    private String description;
    private int isCod;
    private double shopFreePrice;
    /**
     * Starts as null, not as an empty list, and the setter keeps the caller's list reference, so
     * later changes to that list show through the getter.
     */
    private List<ShopActivityInfo> activityList;

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsCod() {
        return isCod;
    }

    public void setIsCod(int isCod) {
        this.isCod = isCod;
    }

    public double getShopFreePrice() {
        return shopFreePrice;
    }

    public void setShopFreePrice(double shopFreePrice) {
        this.shopFreePrice = shopFreePrice;
    }

    public List<ShopActivityInfo> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ShopActivityInfo> activityList) {
        this.activityList = activityList;
    }
}
