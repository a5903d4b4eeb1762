/*
 * Holds one card record and lets Android pass it between components as a Parcelable. writeToParcel
 * flattens all twenty fields into a Parcel, and the protected Parcel constructor, reached through
 * CREATOR, reads them back. The two methods share only field order and types, with no names or
 * markers between them, so they must always change together. Apart from this, the class is a plain
 * bean with a getter and setter for each field.
 */
package com.cysalor.app.data.entity.response.me;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Because the Parcel constructor is the only one declared, Java provides no default no-argument
 * constructor, so code outside this package and its subclasses can get instances only through
 * CREATOR.
 */
public class MyCardVoucherResponse implements Parcelable {

    private long cardItemId;//卡卷明细ID
    private long supplierId;//供应商ID
    private long cardId;//所属卡卷ID
    private int cardItemType;//卡卷明细类型
    private String cardNo;//卡号
    private String cardSeq;//卡序列号
    private String cardPwd;//卡密码
    private long orderId;//订单Id
    private String orderNo;//订单编号
    private int orderPayLimit;//是否订单支付的权限标识
    private long beginDay;//生效日期
    private long endDay;//失效日
    /**
     * The three amounts are binary doubles that pass through writeDouble and readDouble bit for
     * bit, so the parcel loses no precision, although a decimal such as 0.1 is approximate to
     * begin with.
     */
    private double cardPrice;//标准卡值
    private double cardBalance;//余额
    private double frozenBalance;//冻结金额
    private long recordVersion;//并发记录版本号
    private long bindUserId;//绑定的用户
    private long bindDtm;//绑定时间
    private int statusCode;//消费卡状态
    private String comments;//备注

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

    public int getCardItemType() {
        return cardItemType;
    }

    public void setCardItemType(int cardItemType) {
        this.cardItemType = cardItemType;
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

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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

    public long getRecordVersion() {
        return recordVersion;
    }

    public void setRecordVersion(long recordVersion) {
        this.recordVersion = recordVersion;
    }

    public long getBindUserId() {
        return bindUserId;
    }

    public void setBindUserId(long bindUserId) {
        this.bindUserId = bindUserId;
    }

    public long getBindDtm() {
        return bindDtm;
    }

    public void setBindDtm(long bindDtm) {
        this.bindDtm = bindDtm;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }


    @Override
    public int describeContents() {
        // Returning 0 tells the framework that the parcel holds no file descriptors, which fits
        // fields that are all primitives and strings.
        return 0;
    }

    // Written in the same order as the Parcel constructor reads
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Each write here is matched by a read of the same type at the same position in the
        // constructor; swapping the writeLong of cardId with the writeInt of cardItemType, for
        // example, would make every later read land on the wrong data.
        parcel.writeLong(this.cardItemId);
        parcel.writeLong(this.supplierId);
        parcel.writeLong(this.cardId);
        parcel.writeInt(this.cardItemType);
        // writeString accepts null and readString returns null for it, so any of the string fields
        // may be left unset when the object is parcelled.
        parcel.writeString(this.cardNo);
        parcel.writeString(this.cardSeq);
        parcel.writeString(this.cardPwd);
        parcel.writeLong(this.orderId);
        parcel.writeString(this.orderNo);
        parcel.writeInt(this.orderPayLimit);
        parcel.writeLong(this.beginDay);
        parcel.writeLong(this.endDay);
        parcel.writeDouble(this.cardPrice);
        parcel.writeDouble(this.cardBalance);
        parcel.writeDouble(this.frozenBalance);
        parcel.writeLong(this.recordVersion);
        parcel.writeLong(this.bindUserId);
        parcel.writeLong(this.bindDtm);
        parcel.writeInt(this.statusCode);
        parcel.writeString(this.comments);
    }

    /**
     * Android looks up a public static final field named CREATOR to rebuild instances from a
     * parcel, so renaming or removing it breaks unparcelling.
     */
    public static final Creator<MyCardVoucherResponse> CREATOR = new Creator<MyCardVoucherResponse>() {
        @Override
        public MyCardVoucherResponse createFromParcel(Parcel in) {
            return new MyCardVoucherResponse(in);
        }

        @Override
        public MyCardVoucherResponse[] newArray(int size) {
            // Returns an array in which every slot is null; the framework fills it when it reads a
            // typed array from a parcel.
            return new MyCardVoucherResponse[size];
        }
    };

    /**
     * Reads the fields in exactly the order and with the types writeToParcel used; a new field
     * needs a write and a read at the same position in both methods, so a writeInt added after
     * comments needs a readInt added after the comments read.
     */
    protected MyCardVoucherResponse(Parcel in) {
        this.cardItemId = in.readLong();
        this.supplierId = in.readLong();
        this.cardId = in.readLong();
        this.cardItemType = in.readInt();
        this.cardNo = in.readString();
        this.cardSeq = in.readString();
        this.cardPwd = in.readString();
        this.orderId = in.readLong();
        this.orderNo = in.readString();
        this.orderPayLimit = in.readInt();
        this.beginDay = in.readLong();
        this.endDay = in.readLong();
        this.cardPrice = in.readDouble();
        this.cardBalance = in.readDouble();
        this.frozenBalance = in.readDouble();
        this.recordVersion = in.readLong();
        this.bindUserId = in.readLong();
        this.bindDtm = in.readLong();
        this.statusCode = in.readInt();
        this.comments = in.readString();
    }

}
