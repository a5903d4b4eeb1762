/*
 * Holds one card record with its ids, card number and sequence, validity days, price and balance
 * amounts, binding details and order fields, and carries it between Android components as a
 * Parcelable. writeToParcel writes all twenty-two fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two methods must
 * always change together. The getters and setters only store and return fields, with no checks or
 * conversions.
 */
package com.cysalor.app.data.entity.response.Coupon;

import android.os.Parcel;
import android.os.Parcelable;

public class CanUseCard implements Parcelable {
    private long cardItemId;
    private long supplierId; //所属供应商ID
    private long cardId;

    private String cardNo;
    private String cardSeq;
    private String cardPwd;

    private String beginDay;
    private String endDay;
    private double cardPrice;
    private double cardBalance;
    private double frozenBalance;

    private String recordVersion;
    private long bindUserId;
    private String bindDtm;
    private String comments;
    private boolean isCheck;

    private int statusCode;
    private int cardItemType;
    private String orderNo;
    private int orderPayLimit;
    private long orderId;
    private double deductionPrice;

    /**
     * Returns 0, meaning the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A Parcel carries no field names, so this constructor must read in exactly the order
     * writeToParcel wrote. Swapping the cardNo and cardSeq reads, for example, would quietly
     * exchange their values, and a skipped read shifts every later field. This is the class's only
     * constructor.
     */
    protected CanUseCard(Parcel in) {
        cardItemId = in.readLong();
        supplierId = in.readLong();
        cardId = in.readLong();
        // readString gives back null wherever a null string was written, so any String field here
        // can arrive null.
        cardNo = in.readString();
        cardSeq = in.readString();
        cardPwd = in.readString();
        beginDay = in.readString();
        endDay = in.readString();
        cardPrice = in.readDouble();
        cardBalance = in.readDouble();
        frozenBalance = in.readDouble();
        recordVersion = in.readString();
        bindUserId = in.readLong();
        bindDtm = in.readString();
        comments = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isCheck = in.readByte() != 0;
        statusCode = in.readInt();
        cardItemType = in.readInt();
        orderNo = in.readString();
        orderPayLimit = in.readInt();
        orderId = in.readLong();
        deductionPrice = in.readDouble();
    }

    /**
     * Android uses this to rebuild cards from a Parcel, including CanUseCard values inside
     * parceled lists or arrays. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<CanUseCard> CREATOR = new Creator<CanUseCard>() {
        @Override
        public CanUseCard createFromParcel(Parcel in) {
            return new CanUseCard(in);
        }

        @Override
        public CanUseCard[] newArray(int size) {
            return new CanUseCard[size];
        }
    };

    public long getCardItemId() {
        return cardItemId;
    }

    public void setCardItemId(long cardItemId) {
        this.cardItemId = cardItemId;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardSeq() {
        return cardSeq;
    }

    public void setCardSeq(String cardSeq) {
        this.cardSeq = cardSeq;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd) {
        this.cardPwd = cardPwd;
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

    public double getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(double cardPrice) {
        this.cardPrice = cardPrice;
    }

    public double getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(double cardBalance) {
        this.cardBalance = cardBalance;
    }

    public double getFrozenBalance() {
        return frozenBalance;
    }

    public void setFrozenBalance(double frozenBalance) {
        this.frozenBalance = frozenBalance;
    }

    public String getRecordVersion() {
        return recordVersion;
    }

    public void setRecordVersion(String recordVersion) {
        this.recordVersion = recordVersion;
    }

    public long getBindUserId() {
        return bindUserId;
    }

    public void setBindUserId(long bindUserId) {
        this.bindUserId = bindUserId;
    }

    public String getBindDtm() {
        return bindDtm;
    }

    public void setBindDtm(String bindDtm) {
        this.bindDtm = bindDtm;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getCardItemType() {
        return cardItemType;
    }

    public void setCardItemType(int cardItemType) {
        this.cardItemType = cardItemType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderPayLimit() {
        return orderPayLimit;
    }

    public void setOrderPayLimit(int orderPayLimit) {
        this.orderPayLimit = orderPayLimit;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public double getDeductionPrice() {
        return deductionPrice;
    }

    public void setDeductionPrice(double deductionPrice) {
        this.deductionPrice = deductionPrice;
    }

    /**
     * The flags argument is ignored. Every field is a primitive or a String, so nothing nested is
     * written, and the sequence must mirror the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(cardItemId);
        dest.writeLong(supplierId);
        dest.writeLong(cardId);
        dest.writeString(cardNo);
        dest.writeString(cardSeq);
        dest.writeString(cardPwd);
        dest.writeString(beginDay);
        dest.writeString(endDay);
        dest.writeDouble(cardPrice);
        dest.writeDouble(cardBalance);
        dest.writeDouble(frozenBalance);
        dest.writeString(recordVersion);
        dest.writeLong(bindUserId);
        dest.writeString(bindDtm);
        dest.writeString(comments);
        // The boolean is stored as one byte, 1 for true and 0 for false, and the constructor
        // decodes it.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeInt(statusCode);
        dest.writeInt(cardItemType);
        dest.writeString(orderNo);
        dest.writeInt(orderPayLimit);
        dest.writeLong(orderId);
        dest.writeDouble(deductionPrice);
    }
}
