/*
 * Holds one coupon record as plain mutable fields, with a getter and setter for each field and no
 * logic of its own. Every number starts at zero and every String or List starts at null until a
 * setter assigns it, so a reader cannot tell an unset number from a real zero. Because the class
 * is Serializable, an instance and its coupon goods list can be written out by Java serialization
 * as long as the list and its elements are serializable too.
 */
package com.cysalor.app.data.entity.response.me;

import com.cysalor.app.data.entity.response.Coupon.CouponGood;

import java.io.Serializable;
import java.util.List;

/**
 * Java computes this class's serialization version id from its structure, so adding, removing or
 * retyping any field changes the id, and a stream written before the change then fails to read
 * back with InvalidClassException.
 */
public class CouponResponse implements Serializable {

    private long beginDay;
    private String couponsCode;
    private long couponsId;
    private long couponsItemId;
    private int couponsLimit;
    /**
     * This amount and couponsVal are binary doubles, so a decimal such as 0.1 is held only
     * approximately, and sums of several amounts can drift in their last digits.
     */
    private double couponsLimitPrice;
    private String couponsLimitNote;
    private String couponsName;
    private int couponsType;
    private long couponsUseDtm;
    private double couponsVal;
    private long createdDtm;
    private int dayLimit;
    private int dayNumber;
    private long endDay;
    private String orderCode;
    private long orderId;
    private long shopId;
    private int statusCode;
    private long userGetDtm;
    private long userId;
    /**
     * Stays null until setCouponsGoods is called, so code that iterates it has to handle null as
     * well as an empty list.
     */
    private List<CouponGood> couponsGoods;

    public long getBeginDay() {
        return beginDay;
    }

    public void setBeginDay(long beginDay) {
        this.beginDay = beginDay;
    }

    public String getCouponsCode() {
        return couponsCode;
    }

    public void setCouponsCode(String couponsCode) {
        this.couponsCode = couponsCode;
    }

    public long getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(long couponsId) {
        this.couponsId = couponsId;
    }

    public long getCouponsItemId() {
        return couponsItemId;
    }

    public void setCouponsItemId(long couponsItemId) {
        this.couponsItemId = couponsItemId;
    }

    public int getCouponsLimit() {
        return couponsLimit;
    }

    public void setCouponsLimit(int couponsLimit) {
        this.couponsLimit = couponsLimit;
    }

    public double getCouponsLimitPrice() {
        return couponsLimitPrice;
    }

    public void setCouponsLimitPrice(double couponsLimitPrice) {
        this.couponsLimitPrice = couponsLimitPrice;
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

    public long getCouponsUseDtm() {
        return couponsUseDtm;
    }

    public void setCouponsUseDtm(long couponsUseDtm) {
        this.couponsUseDtm = couponsUseDtm;
    }

    public double getCouponsVal() {
        return couponsVal;
    }

    public void setCouponsVal(double couponsVal) {
        this.couponsVal = couponsVal;
    }

    public long getCreatedDtm() {
        return createdDtm;
    }

    public void setCreatedDtm(long createdDtm) {
        this.createdDtm = createdDtm;
    }

    public int getDayLimit() {
        return dayLimit;
    }

    public void setDayLimit(int dayLimit) {
        this.dayLimit = dayLimit;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public long getEndDay() {
        return endDay;
    }

    public void setEndDay(long endDay) {
        this.endDay = endDay;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public long getUserGetDtm() {
        return userGetDtm;
    }

    public void setUserGetDtm(long userGetDtm) {
        this.userGetDtm = userGetDtm;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCouponsLimitNote() {
        return couponsLimitNote;
    }

    public void setCouponsLimitNote(String couponsLimitNote) {
        this.couponsLimitNote = couponsLimitNote;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing elements through it
     * changes this object's contents.
     */
    public List<CouponGood> getCouponsGoods() {
        return couponsGoods;
    }

    /**
     * Keeps the caller's list by reference, so any later change the caller makes to that list
     * shows through getCouponsGoods.
     */
    public void setCouponsGoods(List<CouponGood> couponsGoods) {
        this.couponsGoods = couponsGoods;
    }
}
