/*
 * Gathers an order's values in one serializable bean: ids for the order, shop, supplier and user,
 * a set of price amounts, status integers, delivery contact details, point and bean counts, and
 * the list of OrderItem lines. Each field has a getter and setter that store or return the value
 * unchanged, so no total is derived or cross-checked here. totalPrice, the discount prices and
 * paymentPrice are independent fields that whoever sets them must keep consistent. A few fields
 * are declared among or after the accessors rather than in the main field block.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the orderItem list and its
 * elements, so those objects must be serializable at run time or writing fails with
 * NotSerializableException.
 */
public class  ValidateOrder implements Serializable {

    private int orderType;
    private long shopId;
    private long supplierId;
    private long userId;
    /**
     * All money values are doubles that default to 0.0, so an unset discount reads the same as a
     * zero one; binary floating point also turns a sum such as 0.1 + 0.2 into 0.30000000000000004.
     */
    private double totalPrice;
    private double activityPrice;
    private double couponsPrice;
    private double postPrice;
    private double rechargeCardPrice;
    private double totalCouponsPrice;
    private double amountPrice;
    private double paymentPrice;
    private int isBack;
    private int payStatus;
    private int orderCode;
    private String comments;
    /**
     * Null until set; the setter keeps the caller's list reference rather than a copy.
     */
    private List<OrderItem> orderItem;
    private long orderId;
    /**
     * Held as an int, so its range ends at 2147483647, unlike the long orderId.
     */
    private int associatedOrid;
    /**
     * orderNo is text while orderId is numeric; the two are stored independently and nothing here
     * keeps them in step.
     */
    private String orderNo;
    private String adName;
    private String adPhone;
    private String strAddress;
    /**
     * deliveryTime is kept as raw text with no parsing or format check.
     */
    private String deliveryTime;
    private String selfSitePic;
    private int score;
    private int jimiBean;
    /**
     * decVal1 is a double that defaults to 0.0; its accessors sit directly below, ahead of the
     * remaining fields.
     */
    private double decVal1;
    private double alterPrice;

    public double getDecVal1() {
        return decVal1;
    }

    public void setDecVal1(double decVal1) {
        this.decVal1 = decVal1;
    }

    /**
     * vipPrice is a field even though it sits among the methods; its accessors appear further
     * down, next to alterPrice.
     */
    private double vipPrice;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getJimiBean() {
        return jimiBean;
    }

    public void setJimiBean(int jimiBean) {
        this.jimiBean = jimiBean;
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

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getSelfSitePic() {
        return selfSitePic;
    }

    public void setSelfSitePic(String selfSitePic) {
        this.selfSitePic = selfSitePic;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getAssociatedOrid() {
        return associatedOrid;
    }

    public void setAssociatedOrid(int associatedOrid) {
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

    public double getPostPrice() {
        return postPrice;
    }

    public void setPostPrice(double postPrice) {
        this.postPrice = postPrice;
    }

    public double getRechargeCardPrice() {
        return rechargeCardPrice;
    }

    public void setRechargeCardPrice(double rechargeCardPrice) {
        this.rechargeCardPrice = rechargeCardPrice;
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

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public List<OrderItem> getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(List<OrderItem> orderItem) {
        this.orderItem = orderItem;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public double getAlterPrice() {
        return alterPrice;
    }

    public void setAlterPrice(double alterPrice) {
        this.alterPrice = alterPrice;
    }

    public double getPointPirce() {
        return pointPirce;
    }

    public void setPointPirce(double pointPirce) {
        this.pointPirce = pointPirce;
    }

    /**
     * The accessors above read and write this field; under JavaBeans naming they expose a property
     * named pointPirce.
     */
    private double pointPirce;

    public String getAlterPriceNote() {
        return alterPriceNote;
    }

    public void setAlterPriceNote(String alterPriceNote) {
        this.alterPriceNote = alterPriceNote;
    }

    /**
     * Backing field for the alterPriceNote accessors above; it is null until set, unlike the
     * alterPrice amount, which defaults to 0.0.
     */
    private String alterPriceNote;


    public int getUsePoint() {
        return usePoint;
    }

    public void setUsePoint(int usePoint) {
        this.usePoint = usePoint;
    }

    /**
     * usePoint is an int field for the accessors above and defaults to 0; it is stored separately
     * from score and from the double pointPirce.
     */
    private int usePoint;
}
