/*
 * Holds one order as shown in an after-sales list: ids, order number, price breakdown, receiver
 * address, payment, invoice and express fields, the order's lines as a list of
 * ApplyServiceOrderItem, and screen flags for expand, item decoration, select-all and the cancel
 * button. It is Parcelable: writeToParcel writes every field in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The nested
 * lines are written with writeTypedList and rebuilt with createTypedArrayList using
 * ApplyServiceOrderItem.CREATOR, so each line's own parcel layout is embedded inside this one.
 * Accessors store and return values as given, with no copying or validation.
 */
package com.cysalor.app.data.entity.response.backorder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * CREATOR is declared at the end of this class, unlike in ApplyServiceOrderItem; Android only
 * needs it to be a public static field, so its position does not matter.
 */
public class CustomerServiceListResponse implements Parcelable {

    private long orderId;
    private long associatedOrid;
    private String orderNo;
    private int orderType;
    /**
     * supplierId and addressId are ints while shopId and userId are longs, and each is parceled
     * with the matching writeInt or writeLong, so changing a type here means changing both parcel
     * methods.
     */
    private int supplierId;
    private long shopId;
    private long userId;
    /**
     * Each price double is stored exactly as set; this class computes no price from the others.
     */
    private double totalPrice;
    private double activityPrice;
    private double couponsPrice;
    private double rechargeCardPrice;
    private double postPrice;
    private double totalCouponsPrice;
    private double amountPrice;
    private double paymentPrice;
    /**
     * adName, adPhone, strAddress and adJson are separate strings; none of them is built from
     * adJson here.
     */
    private String adName;
    private String adPhone;
    private String strAddress;
    private String adJson;
    private int addressId;
    private int payType;
    private int isBack;
    private int payStatus;
    private int orderCode;
    private int packStatus;
    private String comments;
    private String strVal1;
    private String paymentBack;
    /**
     * hasInvoice and the invoice type fields are plain ints with no allowed values defined in this
     * class; invoiceTitle may be null.
     */
    private int hasInvoice;
    private int invoiceType;
    private String invoiceTitle;
    private int invoiceTitleType;
    private int intVal1;
    /**
     * Stays a String; no date parsing or format check happens here.
     */
    private String createdDtm;
    /**
     * orderItemJson and orderItem are stored separately, and setting one does not change the
     * other.
     */
    private String orderItemJson;
    private int isShowCustomer;
    private int expressStatus;
    private String expressCompanyNo;
    private String expressCompanyName;
    private String expressNo;
    /**
     * Null until set or parceled. writeTypedList writes -1 for a null list and
     * createTypedArrayList turns that back into null, so a null list comes back null rather than
     * empty.
     */
    private ArrayList<ApplyServiceOrderItem> orderItem;
    //是否展开item
    private boolean expand;
    //是否添加过itemdecoration
    private boolean isAddItemDecoration;
    //是否全选
    private boolean isSelectAll;
    private boolean isShowCancelBtn;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getAssociatedOrid() {
        return associatedOrid;
    }

    public void setAssociatedOrid(long associatedOrid) {
        this.associatedOrid = associatedOrid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(int supplierId) {
        this.supplierId = supplierId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(double activityPrice) {
        this.activityPrice = activityPrice;
    }

    public double getCouponsPrice() {
        return couponsPrice;
    }

    public void setCouponsPrice(double couponsPrice) {
        this.couponsPrice = couponsPrice;
    }

    public double getRechargeCardPrice() {
        return rechargeCardPrice;
    }

    public void setRechargeCardPrice(double rechargeCardPrice) {
        this.rechargeCardPrice = rechargeCardPrice;
    }

    public double getPostPrice() {
        return postPrice;
    }

    public void setPostPrice(double postPrice) {
        this.postPrice = postPrice;
    }

    public double getTotalCouponsPrice() {
        return totalCouponsPrice;
    }

    public void setTotalCouponsPrice(double totalCouponsPrice) {
        this.totalCouponsPrice = totalCouponsPrice;
    }

    public double getAmountPrice() {
        return amountPrice;
    }

    public void setAmountPrice(double amountPrice) {
        this.amountPrice = amountPrice;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAdPhone() {
        return adPhone;
    }

    public void setAdPhone(String adPhone) {
        this.adPhone = adPhone;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getAdJson() {
        return adJson;
    }

    public void setAdJson(String adJson) {
        this.adJson = adJson;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getIsBack() {
        return isBack;
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(int orderCode) {
        this.orderCode = orderCode;
    }

    public int getPackStatus() {
        return packStatus;
    }

    public void setPackStatus(int packStatus) {
        this.packStatus = packStatus;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getStrVal1() {
        return strVal1;
    }

    public void setStrVal1(String strVal1) {
        this.strVal1 = strVal1;
    }

    public String getPaymentBack() {
        return paymentBack;
    }

    public void setPaymentBack(String paymentBack) {
        this.paymentBack = paymentBack;
    }

    public int getHasInvoice() {
        return hasInvoice;
    }

    public void setHasInvoice(int hasInvoice) {
        this.hasInvoice = hasInvoice;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(int invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public int getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public void setInvoiceTitleType(int invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public int getIntVal1() {
        return intVal1;
    }

    public void setIntVal1(int intVal1) {
        this.intVal1 = intVal1;
    }

    public String getCreatedDtm() {
        return createdDtm;
    }

    public void setCreatedDtm(String createdDtm) {
        this.createdDtm = createdDtm;
    }

    public String getOrderItemJson() {
        return orderItemJson;
    }

    public void setOrderItemJson(String orderItemJson) {
        this.orderItemJson = orderItemJson;
    }

    public int getIsShowCustomer() {
        return isShowCustomer;
    }

    public void setIsShowCustomer(int isShowCustomer) {
        this.isShowCustomer = isShowCustomer;
    }

    public int getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(int expressStatus) {
        this.expressStatus = expressStatus;
    }

    public String getExpressCompanyNo() {
        return expressCompanyNo;
    }

    public void setExpressCompanyNo(String expressCompanyNo) {
        this.expressCompanyNo = expressCompanyNo;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public void setExpressCompanyName(String expressCompanyName) {
        this.expressCompanyName = expressCompanyName;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    /**
     * Returns the stored list itself, so adding, removing or checking items through it changes
     * this object directly.
     */
    public ArrayList<ApplyServiceOrderItem> getOrderItem() {
        return orderItem;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setOrderItem(ArrayList<ApplyServiceOrderItem> orderItem) {
        this.orderItem = orderItem;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isAddItemDecoration() {
        return isAddItemDecoration;
    }

    public void setAddItemDecoration(boolean addItemDecoration) {
        isAddItemDecoration = addItemDecoration;
    }

    /**
     * A stored flag, not derived from the items: checking every ApplyServiceOrderItem leaves it
     * false until setSelectAll(true) is called.
     */
    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
    }

    public boolean isShowCancelBtn() {
        return isShowCancelBtn;
    }

    public void setShowCancelBtn(boolean showCancelBtn) {
        isShowCancelBtn = showCancelBtn;
    }

    /**
     * Returns 0 since neither this object nor its nested items carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, including for the nested list, which writeTypedList writes with flags 0.
     * The write order must mirror the Parcel constructor field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orderId);
        dest.writeLong(this.associatedOrid);
        dest.writeString(this.orderNo);
        dest.writeInt(this.orderType);
        dest.writeInt(this.supplierId);
        dest.writeLong(this.shopId);
        dest.writeLong(this.userId);
        dest.writeDouble(this.totalPrice);
        dest.writeDouble(this.activityPrice);
        dest.writeDouble(this.couponsPrice);
        dest.writeDouble(this.rechargeCardPrice);
        dest.writeDouble(this.postPrice);
        dest.writeDouble(this.totalCouponsPrice);
        dest.writeDouble(this.amountPrice);
        dest.writeDouble(this.paymentPrice);
        dest.writeString(this.adName);
        dest.writeString(this.adPhone);
        dest.writeString(this.strAddress);
        dest.writeString(this.adJson);
        dest.writeInt(this.addressId);
        dest.writeInt(this.payType);
        dest.writeInt(this.isBack);
        dest.writeInt(this.payStatus);
        dest.writeInt(this.orderCode);
        dest.writeInt(this.packStatus);
        dest.writeString(this.comments);
        dest.writeString(this.strVal1);
        dest.writeString(this.paymentBack);
        dest.writeInt(this.hasInvoice);
        dest.writeInt(this.invoiceType);
        dest.writeString(this.invoiceTitle);
        dest.writeInt(this.invoiceTitleType);
        dest.writeInt(this.intVal1);
        dest.writeString(this.createdDtm);
        dest.writeString(this.orderItemJson);
        dest.writeInt(this.isShowCustomer);
        dest.writeInt(this.expressStatus);
        dest.writeString(this.expressCompanyNo);
        dest.writeString(this.expressCompanyName);
        dest.writeString(this.expressNo);
        // Writes the list size, then each item through ApplyServiceOrderItem.writeToParcel; an
        // empty list is written as size 0 and read back as an empty ArrayList.
        dest.writeTypedList(this.orderItem);
        // Booleans become single bytes, 1 or 0, and are read back with != 0 in the same order.
        dest.writeByte(this.expand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAddItemDecoration ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelectAll ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowCancelBtn ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every number at 0, every String null, orderItem null and all four flags false.
     */
    public CustomerServiceListResponse() {
    }

    /**
     * Mirrors writeToParcel field by field. Parcel stores no names, so a field added, dropped or
     * moved in only one of the two methods shifts every later read; for example, the flags would
     * be read from the bytes of the item list.
     */
    protected CustomerServiceListResponse(Parcel in) {
        this.orderId = in.readLong();
        this.associatedOrid = in.readLong();
        this.orderNo = in.readString();
        this.orderType = in.readInt();
        this.supplierId = in.readInt();
        this.shopId = in.readLong();
        this.userId = in.readLong();
        this.totalPrice = in.readDouble();
        this.activityPrice = in.readDouble();
        this.couponsPrice = in.readDouble();
        this.rechargeCardPrice = in.readDouble();
        this.postPrice = in.readDouble();
        this.totalCouponsPrice = in.readDouble();
        this.amountPrice = in.readDouble();
        this.paymentPrice = in.readDouble();
        this.adName = in.readString();
        this.adPhone = in.readString();
        this.strAddress = in.readString();
        this.adJson = in.readString();
        this.addressId = in.readInt();
        this.payType = in.readInt();
        this.isBack = in.readInt();
        this.payStatus = in.readInt();
        this.orderCode = in.readInt();
        this.packStatus = in.readInt();
        this.comments = in.readString();
        this.strVal1 = in.readString();
        this.paymentBack = in.readString();
        this.hasInvoice = in.readInt();
        this.invoiceType = in.readInt();
        this.invoiceTitle = in.readString();
        this.invoiceTitleType = in.readInt();
        this.intVal1 = in.readInt();
        this.createdDtm = in.readString();
        this.orderItemJson = in.readString();
        this.isShowCustomer = in.readInt();
        this.expressStatus = in.readInt();
        this.expressCompanyNo = in.readString();
        this.expressCompanyName = in.readString();
        this.expressNo = in.readString();
        // Must sit between expressNo and the flags, exactly where writeTypedList sits on the write
        // side; it reads the size first and returns null when that size is negative.
        this.orderItem = in.createTypedArrayList(ApplyServiceOrderItem.CREATOR);
        this.expand = in.readByte() != 0;
        this.isAddItemDecoration = in.readByte() != 0;
        this.isSelectAll = in.readByte() != 0;
        // isShowCancelBtn is the final value, so new fields belong after it in both methods.
        this.isShowCancelBtn = in.readByte() != 0;
    }

    /**
     * Android reaches this public static field when rebuilding the object, for example from an
     * Intent extra or a Bundle; createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<CustomerServiceListResponse> CREATOR = new Parcelable.Creator<CustomerServiceListResponse>() {
        @Override
        public CustomerServiceListResponse createFromParcel(Parcel source) {
            return new CustomerServiceListResponse(source);
        }

        @Override
        public CustomerServiceListResponse[] newArray(int size) {
            // The array comes back filled with nulls.
            return new CustomerServiceListResponse[size];
        }
    };
}
