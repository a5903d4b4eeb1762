/*
 * Holds one recharge offer as a plain serializable bean. Top-level fields describe the offer: ids,
 * two amounts, lock and time flags, picture, text and dates. A list of nested item beans carries
 * each item's goods, SKU and coupon values. There is no logic beyond getters and setters, so
 * values go in through setters and come out of getters unchanged. A new instance holds 0, 0.0 or
 * false in every primitive field and null in every object field until something sets it.
 */
package com.cysalor.app.data.entity.response.me;

import com.cysalor.app.data.entity.response.address.Address;
import com.cysalor.app.data.entity.response.category.GoodsFileEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize with InvalidClassException.
 */
public class BalanceResponse implements Serializable {

    /**
     * Two accessor pairs, isCheck()/setCheck and getIsCheck()/setIsCheck, both read and write this
     * one field, so a value set through either pair is seen by both getters.
     */
    private boolean isCheck;
    /**
     * This is an int despite the isCheck prefix, and it is independent of isCheck: setting one
     * never updates the other.
     */
    private int isCheckPosition;
    /**
     * Null until setAddress is called. Serializing this object with a non-null Address serializes
     * that Address too, which must be serializable at runtime or writeObject throws
     * NotSerializableException.
     */
    private Address address;
    /**
     * This is a long, but the nested item's goodsId is an int. Copying this value into an item
     * needs a narrowing cast that keeps only the low 32 bits, so 4294967297L becomes 1.
     */
    private long goodsId;
    private long supplierId;
    private String goodsName;
    private String goodsFullName;
    private int sortIndex;
    /**
     * Both amounts are binary doubles, so arithmetic on them rounds. For example, a topUpAmount of
     * 0.1 plus a givenAmount of 0.2 yields 0.30000000000000004, which matters when the two are
     * added or compared.
     */
    private double topUpAmount;
    private double givenAmount;
    /**
     * isLock, lockMonth, isHot and isTime are plain ints with no range checks, so any int,
     * including a negative one, is stored as given.
     */
    private int isLock;
    private int lockMonth;
    private String goodsPic;
    private String goodsDesc;
    private int isHot;
    private int isTime;
    /**
     * beginDay, endDay and createdDtm are stored as text with no parsing or validation, so any
     * format, or null, passes through unchanged.
     */
    private String beginDay;
    private String endDay;
    private String comments;
    private String createdDtm;


    /**
     * Null until set. The setter stores the caller's list reference itself, so later changes the
     * caller makes to that list show through getRechargeGoodsItemList.
     */
    private List<RechargeGoodsItemListBean> rechargeGoodsItemList;

    /**
     * To java.beans introspection, isCheck()/setCheck form a property named check, while
     * getIsCheck/setIsCheck form one named isCheck. Both are backed by the same field.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getIsCheckPosition() {
        return isCheckPosition;
    }

    public void setIsCheckPosition(int isCheckPosition) {
        this.isCheckPosition = isCheckPosition;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Second getter over isCheck, returning exactly what isCheck() returns. If the field is
     * renamed or retyped, both pairs must change with it, since each names its own property.
     */
    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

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

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public double getTopUpAmount() {
        return topUpAmount;
    }

    public void setTopUpAmount(double topUpAmount) {
        this.topUpAmount = topUpAmount;
    }

    public double getGivenAmount() {
        return givenAmount;
    }

    public void setGivenAmount(double givenAmount) {
        this.givenAmount = givenAmount;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getLockMonth() {
        return lockMonth;
    }

    public void setLockMonth(int lockMonth) {
        this.lockMonth = lockMonth;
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

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsTime() {
        return isTime;
    }

    public void setIsTime(int isTime) {
        this.isTime = isTime;
    }

    public String getBeginDay() {
        return beginDay;
    }

    public void setBeginDay(String beginDay) {
        this.beginDay = beginDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreatedDtm() {
        return createdDtm;
    }

    public void setCreatedDtm(String createdDtm) {
        this.createdDtm = createdDtm;
    }

    /**
     * Returns the stored reference, which is null on a fresh instance, so callers that iterate it
     * must handle null first.
     */
    public List<RechargeGoodsItemListBean> getRechargeGoodsItemList() {
        return rechargeGoodsItemList;
    }

    public void setRechargeGoodsItemList(List<RechargeGoodsItemListBean> rechargeGoodsItemList) {
        this.rechargeGoodsItemList = rechargeGoodsItemList;
    }

    /**
     * Being static, this nested bean holds no reference to an enclosing BalanceResponse. It can be
     * created and serialized without one. It also has no serialVersionUID, so its own field layout
     * decides its stream identity.
     */
    public static class RechargeGoodsItemListBean implements Serializable {

        /**
         * Null until set. Each GoodsFileEntity in the list is serialized with the item, so every
         * element must be serializable at runtime.
         */
        private List<GoodsFileEntity> goodsFile;
        private long itemId;
        /**
         * Typed int, unlike the long goodsId of the enclosing class and the long supplierId,
         * shopId and classifyId beside it. A long id has to be cast before setGoodsId accepts it.
         */
        private int goodsId;
        private int itemType;
        /**
         * itemVal1 and itemVal2 are stored as given, with no relation between them enforced here.
         */
        private int itemVal1;
        private int itemVal2;
        /**
         * itemPrice, price, skuMPrice, skuPrice, couponsVal, couponsPrice and couponsLimitPrice
         * are independent doubles. No getter falls back from one to another, so a skuPrice left at
         * 0.0 stays 0.0 rather than taking price.
         */
        private double itemPrice;
        private String comments;
        /**
         * goodsGoodsId is a separate int from goodsId above; setting one leaves the other as it
         * was.
         */
        private int goodsGoodsId;
        private long supplierId;
        private long shopId;
        private long classifyId;
        private long customClassifyId;
        private long brandId;
        private int goodsClassify;
        private int goodsType;
        private String goodsSn;
        private String goodsName;
        private String goodsFullName;
        private String goodsPic;
        private String goodsDesc;
        private String unit;
        private int stockType;
        /**
         * stockNumber, stockWarn and limitNumber are ints with no bounds check, and nothing here
         * compares stock against the warning level or the limit.
         */
        private int stockNumber;
        private int stockWarn;
        /**
         * Because the field is named getmPrice, its accessors are getGetmPrice and setGetmPrice,
         * and introspection exposes a property named getmPrice. Renaming the field without the
         * accessors, or the other way round, breaks that match.
         */
        private double getmPrice;
        private double price;
        private int limitNumber;
        private int isHot;
        /**
         * goodsSkuId is an int like goodsId here, so the same narrowing applies when it is filled
         * from a long.
         */
        private int goodsSkuId;
        private String skuGoodsSn;
        private String goodsSkuName;
        private String goodsSkuFullName;
        /**
         * itemIds and itemVals are kept as single strings and are never split or parsed by this
         * class.
         */
        private String itemIds;
        private String itemVals;
        private double skuMPrice;
        private double skuPrice;
        /**
         * The coupon fields live on the same item as the goods and SKU fields. Each holds 0, 0.0
         * or null until set, with no checks linking couponsVal, couponsPrice and
         * couponsLimitPrice.
         */
        private long couponsId;
        private long couponsShopId;
        private String couponsName;
        private int fetchWay;
        private int couponsType;
        private double couponsVal;
        private double couponsPrice;
        private int couponsLimit;
        private String couponsLimitNote;
        private int couponsNumber;
        private double couponsLimitPrice;
        private int dayLimit;

        /**
         * These beginDay and endDay fields are separate from the enclosing class's fields of the
         * same names, so setting one pair leaves the other unchanged.
         */
        private String beginDay;
        private String endDay;
        /**
         * dayNumber and dayLimit are plain ints; nothing here relates either of them to beginDay
         * or endDay.
         */
        private int dayNumber;

        public List<GoodsFileEntity> getGoodsFile() {
            return goodsFile;
        }

        public void setGoodsFile(List<GoodsFileEntity> goodsFile) {
            this.goodsFile = goodsFile;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getItemVal1() {
            return itemVal1;
        }

        public void setItemVal1(int itemVal1) {
            this.itemVal1 = itemVal1;
        }

        public int getItemVal2() {
            return itemVal2;
        }

        public void setItemVal2(int itemVal2) {
            this.itemVal2 = itemVal2;
        }

        public double getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(double itemPrice) {
            this.itemPrice = itemPrice;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public int getGoodsGoodsId() {
            return goodsGoodsId;
        }

        public void setGoodsGoodsId(int goodsGoodsId) {
            this.goodsGoodsId = goodsGoodsId;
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

        public String getGoodsSn() {
            return goodsSn;
        }

        public void setGoodsSn(String goodsSn) {
            this.goodsSn = goodsSn;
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

        public int getStockWarn() {
            return stockWarn;
        }

        public void setStockWarn(int stockWarn) {
            this.stockWarn = stockWarn;
        }

        public double getGetmPrice() {
            return getmPrice;
        }

        public void setGetmPrice(double getmPrice) {
            this.getmPrice = getmPrice;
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

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public int getGoodsSkuId() {
            return goodsSkuId;
        }

        public void setGoodsSkuId(int goodsSkuId) {
            this.goodsSkuId = goodsSkuId;
        }

        public String getSkuGoodsSn() {
            return skuGoodsSn;
        }

        public void setSkuGoodsSn(String skuGoodsSn) {
            this.skuGoodsSn = skuGoodsSn;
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

        public long getCouponsId() {
            return couponsId;
        }

        public void setCouponsId(long couponsId) {
            this.couponsId = couponsId;
        }

        public long getCouponsShopId() {
            return couponsShopId;
        }

        public void setCouponsShopId(long couponsShopId) {
            this.couponsShopId = couponsShopId;
        }

        public String getCouponsName() {
            return couponsName;
        }

        public void setCouponsName(String couponsName) {
            this.couponsName = couponsName;
        }

        public int getFetchWay() {
            return fetchWay;
        }

        public void setFetchWay(int fetchWay) {
            this.fetchWay = fetchWay;
        }

        public int getCouponsType() {
            return couponsType;
        }

        public void setCouponsType(int couponsType) {
            this.couponsType = couponsType;
        }

        public double getCouponsVal() {
            return couponsVal;
        }

        public void setCouponsVal(double couponsVal) {
            this.couponsVal = couponsVal;
        }

        public double getCouponsPrice() {
            return couponsPrice;
        }

        public void setCouponsPrice(double couponsPrice) {
            this.couponsPrice = couponsPrice;
        }

        public int getCouponsLimit() {
            return couponsLimit;
        }

        public void setCouponsLimit(int couponsLimit) {
            this.couponsLimit = couponsLimit;
        }

        public String getCouponsLimitNote() {
            return couponsLimitNote;
        }

        public void setCouponsLimitNote(String couponsLimitNote) {
            this.couponsLimitNote = couponsLimitNote;
        }

        public int getCouponsNumber() {
            return couponsNumber;
        }

        public void setCouponsNumber(int couponsNumber) {
            this.couponsNumber = couponsNumber;
        }

        public double getCouponsLimitPrice() {
            return couponsLimitPrice;
        }

        public void setCouponsLimitPrice(double couponsLimitPrice) {
            this.couponsLimitPrice = couponsLimitPrice;
        }

        public int getDayLimit() {
            return dayLimit;
        }

        public void setDayLimit(int dayLimit) {
            this.dayLimit = dayLimit;
        }

        public String getBeginDay() {
            return beginDay;
        }

        /**
         * Sets only this item's beginDay; the enclosing BalanceResponse keeps its own value.
         */
        public void setBeginDay(String beginDay) {
            this.beginDay = beginDay;
        }

        public String getEndDay() {
            return endDay;
        }

        public void setEndDay(String endDay) {
            this.endDay = endDay;
        }

        public int getDayNumber() {
            return dayNumber;
        }

        public void setDayNumber(int dayNumber) {
            this.dayNumber = dayNumber;
        }
    }
}
