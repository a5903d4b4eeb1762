/*
 * Describes one coupon offered by a supplier or shop: its type and value, the spending condition
 * on using it, quantity and per-member claim limits, and the claim window. Every field is read and
 * written through a plain getter and setter with no validation, so the numeric codes in
 * couponsType, couponsLimit, dayLimit and getLimit are kept exactly as received and must be
 * interpreted by callers. Unset numbers read as 0 and unset strings as null.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;

/**
 * 优惠券
 */
public class TakeCoupon implements Serializable {

    /**
     * The three ids are longs with no relation enforced between them; a coupon with shopId 0
     * cannot be told apart from one whose shopId was never set.
     */
    private long couponsId;
    private long supplierId;
    private long shopId;
    /**
     * 优惠券名称
     */
    private String couponsName;
    /**
     * 优惠券类型：1折扣,2满减
     */
    private int couponsType;
    /**
     * 优惠券值 优惠金额 折扣
     */
    private double couponsVal;
    /**
     * 面额
     */
    private double couponsPrice;
    /**
     * 限制条件 --- 1订单满多少元(含/金额),2购买指定商品,3(购买指定活动商品)
     */
    private int couponsLimit;
    /**
     * 优惠券使用规则
     */
    private String couponsLimitNote;
    /**
     * 优惠券总数量
     */
    private int couponsNumber;
    /**
     * 每人领取限制数量
     */
    private int getNumber;
    private int useNumber;
    /**
     * 领取规则： 0-无限制， 1-需要限制
     */
    private int dayLimit;
    /**
     * 领取优惠券开始时间
     */
    private long beginDay;
    /**
     * 领取优惠券结束时间
     */
    private long endDay;

    private int dayNumber;
    /**
     * 领取限制条件--1总量限定,2按照会员领取
     */
    private int getLimit;

    private int receiveNum;

    /**
     * 优惠券描述
     */
    private String comments;

    /**
     * 使用金额满多少元
     */
    private double couponsLimitPrice;

    public long getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(long couponsId) {
        this.couponsId = couponsId;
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

    public String getCouponsName() {
        return couponsName;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
    }

    public int getCouponsType() {
        return couponsType;
    }

    public void setCouponsType(int couponsType) {
        this.couponsType = couponsType;
    }

    /**
     * couponsVal is returned the same way whatever couponsType says; whether it is read as a
     * discount or as an amount rests with the caller.
     */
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

    /**
     * The field named getNumber yields the accessor name getGetNumber, and getLimit likewise
     * yields getGetLimit; renaming either field or accessor changes the property name seen by any
     * name-based mapping.
     */
    public int getGetNumber() {
        return getNumber;
    }

    public void setGetNumber(int getNumber) {
        this.getNumber = getNumber;
    }

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }

    /**
     * couponsLimitPrice is a double, so a threshold such as 99.9 is stored as the nearest binary
     * value and comparisons against order totals near it can be off by a tiny fraction.
     */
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

    /**
     * beginDay and endDay are longs returned as set; nothing here checks their order or unit.
     */
    public long getBeginDay() {
        return beginDay;
    }

    public void setBeginDay(long beginDay) {
        this.beginDay = beginDay;
    }

    public long getEndDay() {
        return endDay;
    }

    public void setEndDay(long endDay) {
        this.endDay = endDay;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public int getGetLimit() {
        return getLimit;
    }

    public void setGetLimit(int getLimit) {
        this.getLimit = getLimit;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
