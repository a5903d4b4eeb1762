/*
 * Holds one coupon entry with its ids, code, type, value and threshold amounts, validity days,
 * user and order references, names and notes, plus a nested list of CouponGood items, and carries
 * it between Android components as a Parcelable. It can be built empty and filled through setters,
 * or rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel constructor handle the
 * twenty-five fields in one shared order, with the nested list written and read at the same
 * position. The getters and setters store and return fields without checks.
 */
package com.cysalor.app.data.entity.response.Coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 优惠券条目
 */

public class CanUseCoupon implements Parcelable {
    private long couponsItemId;
    private long couponsId;
    private String couponsCode;
    private int couponsType;
    private double couponsVal;
    private double couponsLimitPrice;

    private int dayLimit;
    private String beginDay;
    private String endDay;
    private int dayNumber;

    private long userId;
    private String userGetDtm;
    private long orderId;
    private String orderCode;
    private String couponsUseDtm;
    private int statusCod;
    private String comments;
    private String createdDtm;
    private String couponsName;
    private int couponsLimit;
    private String couponsLimitNote;
    /**
     * This is parceled as a plain string, separately from couponsGoods; no code here keeps the two
     * in step.
     */
    private String couponsGoodsList;
    private long shopId;
    /**
     * The nested items travel through writeTypedList and CouponGood.CREATOR, so CouponGood's own
     * parcel order also affects this class.
     */
    private List<CouponGood> couponsGoods;
    private boolean isCheck;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field starts at its default of 0, null or false, so couponsGoods stays null until it
     * is set or parceled in.
     */
    public CanUseCoupon(){

    }


    /**
     * Reads fields in the same order writeToParcel writes them. A Parcel has no field names, so
     * any mismatch, such as moving the couponsGoods read ahead of shopId, would feed the wrong
     * bytes into every later field.
     */
    protected CanUseCoupon(Parcel in) {
        couponsItemId = in.readLong();
        couponsId = in.readLong();
        couponsCode = in.readString();
        couponsType = in.readInt();
        couponsVal = in.readDouble();
        couponsLimitPrice = in.readDouble();
        dayLimit = in.readInt();
        beginDay = in.readString();
        endDay = in.readString();
        dayNumber = in.readInt();
        userId = in.readLong();
        userGetDtm = in.readString();
        orderId = in.readLong();
        orderCode = in.readString();
        couponsUseDtm = in.readString();
        statusCod = in.readInt();
        comments = in.readString();
        createdDtm = in.readString();
        couponsName = in.readString();
        couponsLimit = in.readInt();
        couponsLimitNote = in.readString();
        couponsGoodsList = in.readString();
        shopId = in.readLong();
        // This builds a new ArrayList of fresh CouponGood objects, not the sender's list. A list
        // written as null comes back null, and null elements come back as null.
        couponsGoods = in.createTypedArrayList(CouponGood.CREATOR);
        // Any nonzero byte is read as true.
        isCheck = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild coupons from a Parcel; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<CanUseCoupon> CREATOR = new Creator<CanUseCoupon>() {
        @Override
        public CanUseCoupon createFromParcel(Parcel in) {
            return new CanUseCoupon(in);
        }

        @Override
        public CanUseCoupon[] newArray(int size) {
            return new CanUseCoupon[size];
        }
    };

    public long getCouponsItemId() {
        return couponsItemId;
    }

    public void setCouponsItemId(long couponsItemId) {
        this.couponsItemId = couponsItemId;
    }

    public long getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(long couponsId) {
        this.couponsId = couponsId;
    }

    public String getCouponsCode() {
        return couponsCode;
    }

    public void setCouponsCode(String couponsCode) {
        this.couponsCode = couponsCode;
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

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserGetDtm() {
        return userGetDtm;
    }

    public void setUserGetDtm(String userGetDtm) {
        this.userGetDtm = userGetDtm;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getCouponsUseDtm() {
        return couponsUseDtm;
    }

    public void setCouponsUseDtm(String couponsUseDtm) {
        this.couponsUseDtm = couponsUseDtm;
    }

    public int getStatusCod() {
        return statusCod;
    }

    public void setStatusCod(int statusCod) {
        this.statusCod = statusCod;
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

    public String getCouponsName() {
        return couponsName;
    }

    public void setCouponsName(String couponsName) {
        this.couponsName = couponsName;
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

    public String getCouponsGoodsList() {
        return couponsGoodsList;
    }

    public void setCouponsGoodsList(String couponsGoodsList) {
        this.couponsGoodsList = couponsGoodsList;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    /**
     * This may return null, either after the no-argument constructor or when a null list was
     * parceled.
     */
    public List<CouponGood> getCouponsGoods() {
        return couponsGoods;
    }

    /**
     * This stores the given list reference itself, so later changes the caller makes to that list
     * show here.
     */
    public void setCouponsGoods(List<CouponGood> couponsGoods) {
        this.couponsGoods = couponsGoods;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * The flags argument is ignored. The order must mirror the Parcel constructor, with the typed
     * list written between shopId and isCheck.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(couponsItemId);
        dest.writeLong(couponsId);
        dest.writeString(couponsCode);
        dest.writeInt(couponsType);
        dest.writeDouble(couponsVal);
        dest.writeDouble(couponsLimitPrice);
        dest.writeInt(dayLimit);
        dest.writeString(beginDay);
        dest.writeString(endDay);
        dest.writeInt(dayNumber);
        dest.writeLong(userId);
        dest.writeString(userGetDtm);
        dest.writeLong(orderId);
        dest.writeString(orderCode);
        dest.writeString(couponsUseDtm);
        dest.writeInt(statusCod);
        dest.writeString(comments);
        dest.writeString(createdDtm);
        dest.writeString(couponsName);
        dest.writeInt(couponsLimit);
        dest.writeString(couponsLimitNote);
        dest.writeString(couponsGoodsList);
        dest.writeLong(shopId);
        // writeTypedList writes a count followed by each item's own writeToParcel output; a null
        // list is written as a marker that reads back as null.
        dest.writeTypedList(couponsGoods);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }
}
