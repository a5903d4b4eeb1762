/*
 * Holds one self-pickup site as a plain Serializable record: its ids, name and picture, location,
 * opening and order-deadline text, delivery settings, counters and flags, and the goods sold there
 * as SelfPurchaseGood entries. Every accessor reads or writes its field directly, with no parsing,
 * defaults or checks, so callers get back exactly what was stored, null included.
 * SelfSiteInfoDialog receives an instance through its arguments under the key "self_site_info". It
 * builds its text from the name, sale date, next sale date, order deadline, delivery day and time,
 * and site id. Fields named is... are ints, and this class gives their values no meaning.
 */
package com.cysalor.app.feature.selfpickup.model;

import java.io.Serializable;
import java.util.List;

/**
 * description: 自提点schema
 */

public class SelfPickUpSiteBean implements Serializable {


    /**
     * 自提点ID
     */
    private long selfPurchaseId;
    /**
     * 所属供应商ID
     */
    private long supplierId;
    /**
     * 所属门店ID
     */
    private long shopId;
    /**
     * Kept apart from saleDate and nextSaleDate; setting any one of the three leaves the other two
     * unchanged, and the dialog here reads only the other two.
     */
    private String nowSaleDate;
    /**
     * 自提点名称
     */
    private String selfSiteName;
    /**
     * 自提点段子
     */
    private String selfSiteNote;
    /**
     * 自提点图片
     */
    private String selfSitePic;
    /**
     * Stored as an int and never checked against the province, city or area strings below.
     */
    private int baiduAreaCode;
    /**
     * 距离
     */
    private String distance;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * selfScope and selfUserNumber are plain ints with no range check; each stays 0 unless a
     * setter or deserializer assigns it.
     */
    private int selfScope;
    private int selfUserNumber;
    /**
     * 自身订单量
     */
    private int selfOrderNumber;
    /**
     * 是否热门
     */
    private int isHot;
    /**
     * 网点地址
     */
    private String selfAddress;
    /**
     * 网点联系电话
     */
    private String selfPhone;

    /**
     * Two parallel groups of three region strings, plain and str-prefixed; each setter changes
     * only its own field, so nothing keeps the two groups in agreement.
     */
    private String province;
    private String city;
    private String area;
    private String strProvince;
    private String strCity;
    private String strArea;

    /**
     * 正常营业日
     */
    private String saleDate;
    /**
     * 下一个营业日
     */
    private String nextSaleDate;
    /**
     * 下单截止时间
     */
    private String orderDeadline;
    /**
     * 提货时间
     */
    private String deliveryTime;
    /**
     * 配送服务微信群二维码
     */
    private String selfGroupQuickMark;
    /**
     * 配送服务群群主名称
     */
    private String selfGroupOwner;
    /**
     * 配送服务群群主微信二维码
     */
    private String selfGroupOwnerQuickMark;
    /**
     * 商品展示方式
     */
    private int goodsShowType;
    /**
     * 商家留言
     */
    private String comments;
    /**
     * 自提点商品集合
     */
    private List<SelfPurchaseGood> selfPurchaseGoodsList;
    /**
     * 自提点出现在首页的完整JSON
     */
    private String selfTopJson;
    /**
     * 自提点出现在底部的完整JSON
     */
    private String selfButtonJson;
    /**
     * 自提点是否开启
     */
    private int isOpen;
    /**
     * 两点距离
     */
    private float twoPointDistance;

    /**
     * 自提日
     */
    private int deliveryDay;
    /**
     * No meaning is given to this int here; it is only stored and returned.
     */
    private int dataType;

    /**
     * goodNumber and badNumber are independent counters; nothing in this class sums, compares or
     * limits them.
     */
    private int goodNumber;
    private int badNumber;

    /**
     * Stored as an int and not interpreted anywhere in this class.
     */
    private int isEnshrine;


    /**
     * The dialog's go-to-look click passes this id to CysaLorHelper.openSelfPurchaseDetails, with
     * 0 as its last argument.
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

    public String getNowSaleDate() {
        return nowSaleDate;
    }

    public void setNowSaleDate(String nowSaleDate) {
        this.nowSaleDate = nowSaleDate;
    }

    /**
     * The dialog sets this string on its name TextView unchanged.
     */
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

    /**
     * Coordinates are kept as strings, so any distance math must parse them first; a null or
     * non-numeric value is accepted here without complaint.
     */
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

    /**
     * Fills the first placeholder of self_site_open_time_format in the dialog, but only when
     * nextSaleDate is not "0".
     */
    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate;
    }

    /**
     * The dialog compares this with the literal "0". Equal hides the pickup line and shows only
     * the stop_open text. Any other value shows the sale date, the order deadline and the pickup
     * time.
     */
    public String getNextSaleDate() {
        return nextSaleDate;
    }

    public void setNextSaleDate(String nextSaleDate) {
        this.nextSaleDate = nextSaleDate;
    }

    /**
     * Read twice by the dialog: as the second argument of the opening-time line, and through
     * self_site_deadline_format as the text handed to highlightText for coloring.
     */
    public String getOrderDeadline() {
        return orderDeadline;
    }

    public void setOrderDeadline(String orderDeadline) {
        this.orderDeadline = orderDeadline;
    }

    /**
     * Becomes the second argument of self_site_open_pick_up_time_format, after the label the
     * dialog builds from deliveryDay.
     */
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

    /**
     * selfTopJson and selfButtonJson hold raw JSON text; nothing here parses or validates it, so
     * malformed content passes through untouched.
     */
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

    /**
     * The string distance and the float twoPointDistance are independent; changing one leaves the
     * other as it was.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Returns the stored list itself, so edits made through it change this bean; it is null until
     * something sets it.
     */
    public List<SelfPurchaseGood> getSelfPurchaseGoodsList() {
        return selfPurchaseGoodsList;
    }

    /**
     * Keeps the caller's list reference. For the bean to serialize, that list object must itself
     * be Serializable, as well as each SelfPurchaseGood in it.
     */
    public void setSelfPurchaseGoodsList(List<SelfPurchaseGood> selfPurchaseGoodsList) {
        this.selfPurchaseGoodsList = selfPurchaseGoodsList;
    }

    /**
     * An int flag with no meaning assigned here; SelfPurchaseGood has its own separate isOpen.
     */
    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public float getTwoPointDistance() {
        return twoPointDistance;
    }

    public void setTwoPointDistance(float twoPointDistance) {
        this.twoPointDistance = twoPointDistance;
    }

    /**
     * SelfSiteInfoDialog passes this int to CysaLorHelper.getDeliveryDayText. That text is both
     * shown in the pickup line and colored within it.
     */
    public int getDeliveryDay() {
        return deliveryDay;
    }

    public void setDeliveryDay(int deliveryDay) {
        this.deliveryDay = deliveryDay;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getGoodNumber() {
        return goodNumber;
    }

    public void setGoodNumber(int goodNumber) {
        this.goodNumber = goodNumber;
    }

    public int getBadNumber() {
        return badNumber;
    }

    public void setBadNumber(int badNumber) {
        this.badNumber = badNumber;
    }

    public int getIsEnshrine() {
        return isEnshrine;
    }

    public void setIsEnshrine(int isEnshrine) {
        this.isEnshrine = isEnshrine;
    }

    /**
     * description:自提点商品schema
     */
    public static class SelfPurchaseGood implements Serializable {
        /**
         * 自提点商品id
         */
        private long selfGoodsId;
        /**
         * 商品名称
         */
        private String goodsName;
        /**
         * 商品图片
         */
        private String goodsPic;
        /**
         * 商品价格
         */
        private double goodsPrice;
        /**
         * SelfPurchaseGood is a static nested class, so a good holds no reference to any enclosing
         * site and serializes on its own. goodsSn is a free-form string with no format check.
         */
        private String goodsSn;
        /**
         * 商品描述
         */
        private String goodsDesc;
        /**
         * 自提购买价格
         */
        private double price;
        /**
         * 自提商品是否开启
         */
        private int isOpen;
        /**
         * 普通商品id
         */
        private long goodsId;
        /**
         * 普通商品规格ID
         */
        private long goodsSkuId;
        /**
         * 所属自提点id
         */
        private long selfPurchaseId;
        /**
         * 所属门店id
         */
        private long shopId;

        /**
         * Each good carries its own selfPurchaseId and shopId; nothing keeps them equal to the ids
         * of the SelfPickUpSiteBean whose list contains it.
         */
        public long getSelfPurchaseId() {
            return selfPurchaseId;
        }

        public void setSelfPurchaseId(long selfPurchaseId) {
            this.selfPurchaseId = selfPurchaseId;
        }

        public long getSelfGoodsId() {
            return selfGoodsId;
        }

        public void setSelfGoodsId(long selfGoodsId) {
            this.selfGoodsId = selfGoodsId;
        }

        public long getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(long goodsId) {
            this.goodsId = goodsId;
        }

        public long getShopId() {
            return shopId;
        }

        public void setShopId(long shopId) {
            this.shopId = shopId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        /**
         * goodsPrice and price are two separate doubles; this class never derives one from the
         * other.
         */
        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getGoodsSn() {
            return goodsSn;
        }

        public void setGoodsSn(String goodsSn) {
            this.goodsSn = goodsSn;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public long getGoodsSkuId() {
            return goodsSkuId;
        }

        public void setGoodsSkuId(long goodsSkuId) {
            this.goodsSkuId = goodsSkuId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(int isOpen) {
            this.isOpen = isOpen;
        }
    }

}
