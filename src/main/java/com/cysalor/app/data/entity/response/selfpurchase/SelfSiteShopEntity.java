/*
 * Wraps a single nested bean of site fields in an outer object: location, sale schedule, group and
 * display settings, and counters. Both classes implement Serializable, so an instance can be
 * passed whole through a Bundle or an Intent extra. The nested class is static, so it serializes
 * without an outer instance. Every member is a plain field with a getter and setter, with no
 * validation and no derived values: numbers stay as raw ints or longs, and coordinates, dates and
 * layout data stay as unparsed strings.
 */
package com.cysalor.app.data.entity.response.selfpurchase;

import java.io.Serializable;

/**
 * Neither class declares a serialVersionUID, so Java derives one from the class shape. Changing
 * the fields changes that value, and data serialized before the change then fails to deserialize.
 */
public class SelfSiteShopEntity implements Serializable {


    /**
     * Null until set, so code reading the response must check it before reading any site field.
     */
    private SelfPurchaseResponseBean selfPurchaseResponse;

    public SelfPurchaseResponseBean getSelfPurchaseResponse() {
        return selfPurchaseResponse;
    }

    public void setSelfPurchaseResponse(SelfPurchaseResponseBean selfPurchaseResponse) {
        this.selfPurchaseResponse = selfPurchaseResponse;
    }

    /**
     * Static, so it can be built and serialized without an enclosing SelfSiteShopEntity.
     */
    public static class SelfPurchaseResponseBean implements Serializable {

        /**
         * Ids are long here, wider than the int selfPurchaseId in SelfPurShoppingCartLists.
         */
        private long selfPurchaseId;
        private long supplierId;
        private long shopId;
        private String selfSiteName;
        private String selfSiteNote;
        private String selfSitePic;
        /**
         * province, city and area hold one set of region strings, and strProvince, strCity and
         * strArea hold another; nothing here links or converts between the two sets.
         */
        private String province;
        private String city;
        private String area;
        private String strProvince;
        private String strCity;
        private String strArea;
        private int baiduAreaCode;
        /**
         * Longitude and latitude are strings, so any map or distance work must parse them first. A
         * null or non-numeric value fails at that parse, not here.
         */
        private String longitude;
        private String latitude;
        /**
         * selfScope and the counters that follow are raw ints with no range checks; one that is
         * never set stays 0.
         */
        private int selfScope;
        private int selfUserNumber;
        private int selfOrderNumber;
        /**
         * isHot, isOpen and isEnshrine are int flags, not booleans, so callers compare numbers;
         * this class does not define what each value means.
         */
        private int isHot;
        private String selfAddress;
        private String selfPhone;
        /**
         * The date and time fields down to deliveryTime are free text. Comparing, sorting or
         * computing with them needs parsing by the caller.
         */
        private String saleDate;
        private String nextSaleDate;
        private String nowSaleDate;
        private String orderDeadline;
        private String deliveryTime;
        private String selfGroupQuickMark;
        private String selfGroupOwner;
        private String selfGroupOwnerQuickMark;
        private int goodsShowType;
        private String comments;
        /**
         * selfTopJson and selfButtonJson are kept as raw strings; nothing here decodes them, so a
         * caller that needs structured data must parse them itself.
         */
        private String selfTopJson;
        private String selfButtonJson;
        /**
         * distance is a string taken as given; nothing here computes it from the coordinates.
         */
        private String distance;
        private int isOpen;
        private int deliveryDay;
        private int goodNumber;
        private int badNumber;
        private int isEnshrine;

        /**
         * Returns a long. Casting it to int for SelfPurShoppingCartLists keeps only the low 32
         * bits, so 2147483648 becomes -2147483648.
         */
        public long getSelfPurchaseId() {
            return selfPurchaseId;
        }

        public void setSelfPurchaseId(long selfPurchaseId) {
            this.selfPurchaseId = selfPurchaseId;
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

        public String getSelfSiteName() {
            return selfSiteName;
        }

        public void setSelfSiteName(String selfSiteName) {
            this.selfSiteName = selfSiteName;
        }

        public String getSelfSiteNote() {
            return selfSiteNote;
        }

        public void setSelfSiteNote(String selfSiteNote) {
            this.selfSiteNote = selfSiteNote;
        }

        public String getSelfSitePic() {
            return selfSitePic;
        }

        public void setSelfSitePic(String selfSitePic) {
            this.selfSitePic = selfSitePic;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getStrProvince() {
            return strProvince;
        }

        public void setStrProvince(String strProvince) {
            this.strProvince = strProvince;
        }

        public String getStrCity() {
            return strCity;
        }

        public void setStrCity(String strCity) {
            this.strCity = strCity;
        }

        public String getStrArea() {
            return strArea;
        }

        public void setStrArea(String strArea) {
            this.strArea = strArea;
        }

        public int getBaiduAreaCode() {
            return baiduAreaCode;
        }

        public void setBaiduAreaCode(int baiduAreaCode) {
            this.baiduAreaCode = baiduAreaCode;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public int getSelfScope() {
            return selfScope;
        }

        public void setSelfScope(int selfScope) {
            this.selfScope = selfScope;
        }

        public int getSelfUserNumber() {
            return selfUserNumber;
        }

        public void setSelfUserNumber(int selfUserNumber) {
            this.selfUserNumber = selfUserNumber;
        }

        public int getSelfOrderNumber() {
            return selfOrderNumber;
        }

        public void setSelfOrderNumber(int selfOrderNumber) {
            this.selfOrderNumber = selfOrderNumber;
        }

        public int getIsHot() {
            return isHot;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public String getSelfAddress() {
            return selfAddress;
        }

        public void setSelfAddress(String selfAddress) {
            this.selfAddress = selfAddress;
        }

        public String getSelfPhone() {
            return selfPhone;
        }

        public void setSelfPhone(String selfPhone) {
            this.selfPhone = selfPhone;
        }

        public String getSaleDate() {
            return saleDate;
        }

        public void setSaleDate(String saleDate) {
            this.saleDate = saleDate;
        }

        public String getNextSaleDate() {
            return nextSaleDate;
        }

        public void setNextSaleDate(String nextSaleDate) {
            this.nextSaleDate = nextSaleDate;
        }

        public String getNowSaleDate() {
            return nowSaleDate;
        }

        public void setNowSaleDate(String nowSaleDate) {
            this.nowSaleDate = nowSaleDate;
        }

        public String getOrderDeadline() {
            return orderDeadline;
        }

        public void setOrderDeadline(String orderDeadline) {
            this.orderDeadline = orderDeadline;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getSelfGroupQuickMark() {
            return selfGroupQuickMark;
        }

        public void setSelfGroupQuickMark(String selfGroupQuickMark) {
            this.selfGroupQuickMark = selfGroupQuickMark;
        }

        public String getSelfGroupOwner() {
            return selfGroupOwner;
        }

        public void setSelfGroupOwner(String selfGroupOwner) {
            this.selfGroupOwner = selfGroupOwner;
        }

        public String getSelfGroupOwnerQuickMark() {
            return selfGroupOwnerQuickMark;
        }

        public void setSelfGroupOwnerQuickMark(String selfGroupOwnerQuickMark) {
            this.selfGroupOwnerQuickMark = selfGroupOwnerQuickMark;
        }

        public int getGoodsShowType() {
            return goodsShowType;
        }

        public void setGoodsShowType(int goodsShowType) {
            this.goodsShowType = goodsShowType;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getSelfTopJson() {
            return selfTopJson;
        }

        public void setSelfTopJson(String selfTopJson) {
            this.selfTopJson = selfTopJson;
        }

        public String getSelfButtonJson() {
            return selfButtonJson;
        }

        public void setSelfButtonJson(String selfButtonJson) {
            this.selfButtonJson = selfButtonJson;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }

        public int getDeliveryDay() {
            return this.deliveryDay;
        }

        public void setDeliveryDay(int deliveryDay) {
            this.deliveryDay = deliveryDay;
        }

        public int getGoodNumber() {
            return this.goodNumber;
        }

        public void setGoodNumber(int goodNumber) {
            this.goodNumber = goodNumber;
        }

        public int getBadNumber() {
            return this.badNumber;
        }

        public void setBadNumber(int badNumber) {
            this.badNumber = badNumber;
        }

        /**
         * Passes the int through unchanged; no boolean view is offered, so callers test the number
         * themselves.
         */
        public int getIsEnshrine() {
            return this.isEnshrine;
        }

        public void setIsEnshrine(int isEnshrine) {
            this.isEnshrine = isEnshrine;
        }
    }
}
