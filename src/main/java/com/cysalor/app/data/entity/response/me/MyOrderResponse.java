/*
 * Carries the data for one order as a mutable, serializable bean: identifiers, price amounts,
 * delivery and payment fields, invoice details, logistics numbers and timestamps, plus the order's
 * lines as a list of the nested OrderItemBean type. The class has no logic of its own, and its
 * accessors store and return fields exactly as given, with no checks, conversion or derived
 * values. Item, coupon-activity and voucher data can each be held twice, once as a raw JSON string
 * and once as a list, and the class keeps no link between the two forms. No call order is
 * required, and any field not yet set reads as zero or null.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable relies on the version number Java computes from the class's shape. Adding, removing
 * or retyping a field makes bytes written with the earlier shape fail to read back with
 * InvalidClassException.
 */
public class MyOrderResponse implements Serializable {

    private long orderId;
    private long associatedOrid;
    private String orderNo;
    private int orderType;
    /**
     * Identifiers have mixed widths: orderId, associatedOrid, userId and addressId are long, while
     * supplierId and shopId are int. The int fields cannot hold values above 2147483647.
     */
    private int supplierId;
    private int shopId;
    private long userId;
    /**
     * Amounts are double, so they hold binary approximations and exact equality checks on sums can
     * fail. For example, 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
     */
    private double totalPrice;
    private double activityPrice;
    private double couponsPrice;
    private double rechargeCardPrice;
    private double postPrice;
    private double totalCouponsPrice;
    private double amountPrice;
    /**
     * Each amount is stored on its own, and nothing here computes paymentPrice or amountPrice from
     * totalPrice, postPrice and the discount fields. They agree only if whoever fills the object
     * made them agree.
     */
    private double paymentPrice;
    /**
     * The delivery address is held as separate strings, as adJson and as addressId. Setting one of
     * these does not update the others.
     */
    private String adName;
    private String adPhone;
    private String strAddress;
    private String adJson;
    private long addressId;
    /**
     * Type and status fields are plain ints with no enum or range check, so any int can be stored.
     * An unset field reads as 0, which a reader cannot tell apart from an explicit 0.
     */
    private int payType;
    private int isBack;
    private int payStatus;
    private int expressStatus;
    private int orderCode;
    private int packStatus;
    private String comments;
    /**
     * strVal1, strVal2, decVal1, decVal2 and intVal1 carry no logic here, and their values pass
     * through the accessors unchanged.
     */
    private String strVal1;
    private String strVal2;

    private double decVal1;
    private double decVal2;
    private int score;
    private int jimiBean;
    private double vipPrice;
    private double alterPrice;
    /**
     * pointPirce is reached only through getPointPirce and setPointPirce. Renaming the field or
     * its accessors changes the property name that reflection-based code derives from them.
     */
    private double pointPirce;
    private String alterPriceNote;
    private int usePoint;

    private int intVal1;
    private int deleteFlag;
    /**
     * nowDtm, overDtm and createdDtm are raw longs with no unit or zone attached. Nothing here
     * relates them to each other, so any comparison or countdown between them is left to callers.
     */
    private long nowDtm;
    private long overDtm;
    private int isShowLogistics;
    private int isShowComment;

    /**
     * Logistics strings stay null until set, so readers have to handle null before showing or
     * comparing them.
     */
    private String expressCompanyName;
    private String expressCompanyNo;
    private String expressNo;

    private String paymentBack;

    /**
     * The invoice fields are independent of each other. invoiceTitle may be null even when
     * hasInvoice is nonzero, because nothing ties them together.
     */
    private int hasInvoice;
    private int invoiceType;
    private String invoiceTitle;
    private int invoiceTitleType;

    /**
     * These JSON strings and the lists below are separate fields. Setting orderItemJson does not
     * fill orderItem, and setting orderItem does not change orderItemJson.
     */
    private String orderItemJson;
    private String orderCouponsActivityJson;
    private String voucherJson;

    private long createdDtm;
    private List<OrderItemBean> orderItem;
    /**
     * Elements are typed as Object, so readers must cast them. For Java serialization each element
     * must itself be Serializable, or writing the order throws NotSerializableException.
     */
    private List<Object> orderCouponsActivity;
    private List<Object> orderVoucher;

    /**
     * The accessors below are not in field order. Each getter returns its field unchanged and each
     * setter overwrites it without validation.
     */
    public double getDecVal2() {
        return decVal2;
    }

    public void setDecVal2(double decVal2) {
        this.decVal2 = decVal2;
    }

    public String getStrVal2() {
        return strVal2;
    }

    public void setStrVal2(String strVal2) {
        this.strVal2 = strVal2;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getDecVal1() {
        return decVal1;
    }

    public void setDecVal1(double decVal1) {
        this.decVal1 = decVal1;
    }

    public int getJimiBean() {
        return jimiBean;
    }

    public void setJimiBean(int jimiBean) {
        this.jimiBean = jimiBean;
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

    public String getAlterPriceNote() {
        return alterPriceNote;
    }

    public void setAlterPriceNote(String alterPriceNote) {
        this.alterPriceNote = alterPriceNote;
    }

    public int getUsePoint() {
        return usePoint;
    }

    public void setUsePoint(int usePoint) {
        this.usePoint = usePoint;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public long getNowDtm() {
        return nowDtm;
    }

    public void setNowDtm(long nowDtm) {
        this.nowDtm = nowDtm;
    }

    public long getOverDtm() {
        return overDtm;
    }

    public void setOverDtm(long overDtm) {
        this.overDtm = overDtm;
    }

    public int getIsShowLogistics() {
        return isShowLogistics;
    }

    public void setIsShowLogistics(int isShowLogistics) {
        this.isShowLogistics = isShowLogistics;
    }

    public int getIsShowComment() {
        return isShowComment;
    }

    public void setIsShowComment(int isShowComment) {
        this.isShowComment = isShowComment;
    }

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

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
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

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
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

    public long getCreatedDtm() {
        return createdDtm;
    }

    public void setCreatedDtm(long createdDtm) {
        this.createdDtm = createdDtm;
    }

    public String getVoucherJson() {
        return voucherJson;
    }

    public void setVoucherJson(String voucherJson) {
        this.voucherJson = voucherJson;
    }

    public String getOrderItemJson() {
        return orderItemJson;
    }

    public void setOrderItemJson(String orderItemJson) {
        this.orderItemJson = orderItemJson;
    }

    public String getOrderCouponsActivityJson() {
        return orderCouponsActivityJson;
    }

    public void setOrderCouponsActivityJson(String orderCouponsActivityJson) {
        this.orderCouponsActivityJson = orderCouponsActivityJson;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the result are
     * seen by this object. The result is null until setOrderItem is called, and readers must tell
     * that apart from an empty list.
     */
    public List<OrderItemBean> getOrderItem() {
        return orderItem;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object
     * too.
     */
    public void setOrderItem(List<OrderItemBean> orderItem) {
        this.orderItem = orderItem;
    }

    /**
     * Returns the stored reference directly and is null until set, as with getOrderItem.
     */
    public List<Object> getOrderCouponsActivity() {
        return orderCouponsActivity;
    }

    public void setOrderCouponsActivity(List<Object> orderCouponsActivity) {
        this.orderCouponsActivity = orderCouponsActivity;
    }

    /**
     * Returns the stored reference directly and is null until set. Casts on its elements are left
     * to the caller.
     */
    public List<Object> getOrderVoucher() {
        return orderVoucher;
    }

    public void setOrderVoucher(List<Object> orderVoucher) {
        this.orderVoucher = orderVoucher;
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
     * One line of an order: goods and SKU identity, pricing, display text and per-line int flags.
     * It is static, so instances exist without an enclosing order, and it is Serializable so the
     * orderItem list can be serialized together with its parent.
     */
    public static class OrderItemBean implements Serializable {

        private long orderItemId;
        /**
         * Repeats the parent's orderId, and nothing checks that the two match.
         */
        private long orderId;
        private long goodsId;
        private long goodsSkuId;
        /**
         * unitPrice, number and totalPrice are stored independently, and no code here multiplies
         * them. For example, unitPrice 2.5 with number 4 yields totalPrice 10.0 only if the
         * producer set it that way.
         */
        private double unitPrice;
        private int number;
        private double totalPrice;
        private long activityId;
        private String activityNote;
        private double amountPrice;
        /**
         * orderAllotPrice, amountPrice and couponsPrice are separate doubles, and nothing here
         * sums them into or checks them against the parent's totals.
         */
        private double orderAllotPrice;
        private int isBack;
        private int isComment;
        private String comments;
        private String goodsName;
        private String goodsFullName;
        private String goodsPic;
        private String goodsSkuName;
        private String goodsSkuFullName;
        /**
         * itemIds and itemVals are kept as whole strings. No splitting or pairing of their
         * contents happens in this class.
         */
        private String itemIds;
        private String itemVals;
        private String unit;

        private double couponsPrice;
        private String goodsDesc;
        /**
         * itemType is a plain int with no range check, and it reads 0 when unset.
         */
        private int itemType;

        /**
         * Like the outer class, these accessors only read and overwrite fields and perform no
         * validation.
         */
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public double getCouponsPrice() {
            return couponsPrice;
        }

        public void setCouponsPrice(double couponsPrice) {
            this.couponsPrice = couponsPrice;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public long getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(long orderItemId) {
            this.orderItemId = orderItemId;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public long getGoodsSkuId() {
            return goodsSkuId;
        }

        public void setGoodsSkuId(long goodsSkuId) {
            this.goodsSkuId = goodsSkuId;
        }

        public double getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(double unitPrice) {
            this.unitPrice = unitPrice;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public long getActivityId() {
            return activityId;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public String getActivityNote() {
            return activityNote;
        }

        public void setActivityNote(String activityNote) {
            this.activityNote = activityNote;
        }

        public double getAmountPrice() {
            return amountPrice;
        }

        public void setAmountPrice(double amountPrice) {
            this.amountPrice = amountPrice;
        }

        public double getOrderAllotPrice() {
            return orderAllotPrice;
        }

        public void setOrderAllotPrice(double orderAllotPrice) {
            this.orderAllotPrice = orderAllotPrice;
        }

        public int getIsBack() {
            return isBack;
        }

        public void setIsBack(int isBack) {
            this.isBack = isBack;
        }

        public int getIsComment() {
            return isComment;
        }

        public void setIsComment(int isComment) {
            this.isComment = isComment;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
