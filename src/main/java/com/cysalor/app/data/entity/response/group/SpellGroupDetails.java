/*
 * Holds the detail of one group-buy: the activity and group identifiers, the goods and their
 * several prices, the shop and delivery fields, counts, timestamps, and a nested list with one
 * entry per member order. The class has no logic of its own, since every member is a getter or
 * setter that stores or returns its field unchanged. Any rule linking two fields must be kept by
 * whoever fills the object. GrouponOpenItemBean is a static nested type, so list entries hold no
 * reference to an outer instance and can be built on their own.
 */
package com.cysalor.app.data.entity.response.group;

import java.io.Serializable;
import java.util.List;

public class SpellGroupDetails implements Serializable {
    private long activityId;//拼团活动Id
    private String activityName;//拼团活动名称
    /**
     * Left unset, this long reads 0, the value the note on grouponOpenKey ties to that key being
     * returned. The two fields are set independently, and nothing here keeps them consistent.
     */
    private long grouponId;
    private String grouponOpenKey;//当grouponId=0时 返回的统计Id
    /**
     * Stored as a bare int; this class defines and checks no status values.
     */
    private int spellStatus;
    private int grouponType;//1团长 2团员
    private long goodsId;
    private long goodSkuId;
    private String goodsName;
    private String goodsPic;
    private String goodsDesc;
    /**
     * price, skuPrice, leaderPrice and memberPrice are four independent doubles. None is derived
     * from another, so changing one leaves the others untouched.
     */
    private double price;
    private double skuPrice; //促销价
    /**
     * The object never subtracts curDateTime from expireDateTime, so a countdown has to do it,
     * e.g. 1,060,000 − 1,000,000 = 60,000. That result is in milliseconds only when expireDateTime
     * uses the unit noted on curDateTime.
     */
    private long expireDateTime;//到期时间
    private long leaderUserId; //团长用户Id
    /**
     * Nothing ties joinCount to memberCount. Each setter accepts any int, so the relation between
     * them is only as good as the values supplied.
     */
    private int memberCount;
    private int joinCount; //当前已拼到的份数

    private long shopId;
    private String adName;
    private String adPhone;
    private String address;
    private long addressId;
    /**
     * Kept apart from saleNumber below, and neither setter updates the other.
     */
    private int buyNumber; //拼团订单商品数量
    private int saleNumber;//商家销售量
    /**
     * Held as a String, not an int, so the codes in the note arrive as text and are stored without
     * parsing or validation.
     */
    private String goodsSign; //商品图标标识:0 非热卖和新品，10 热卖 ，20 新品 ，@示例 goodsSign：@/20
    private long curDateTime; //系统毫秒时间
    private double leaderPrice;
    private double memberPrice;

    /**
     * A bare int with no values defined here, separate from spellStatus.
     */
    private int statusCode;


    /**
     * Null until setGrouponOpenItemList is called. The getter returns that same list object, so
     * changes a caller makes to it show in this instance too.
     */
    private List<GrouponOpenItemBean> grouponOpenItemList;



    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getSpellStatus() {
        return spellStatus;
    }

    public void setSpellStatus(int spellStatus) {
        this.spellStatus = spellStatus;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }

    public long getGrouponId() {
        return grouponId;
    }

    public void setGrouponId(long grouponId) {
        this.grouponId = grouponId;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getGrouponOpenKey() {
        return grouponOpenKey;
    }

    public void setGrouponOpenKey(String grouponOpenKey) {
        this.grouponOpenKey = grouponOpenKey;
    }

    public int getGrouponType() {
        return grouponType;
    }

    public void setGrouponType(int grouponType) {
        this.grouponType = grouponType;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getGoodSkuId() {
        return goodSkuId;
    }

    public void setGoodSkuId(long goodSkuId) {
        this.goodSkuId = goodSkuId;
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

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public long getExpireDateTime() {
        return expireDateTime;
    }

    public void setExpireDateTime(long expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    public long getLeaderUserId() {
        return leaderUserId;
    }

    public void setLeaderUserId(long leaderUserId) {
        this.leaderUserId = leaderUserId;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public double getLeaderPrice() {
        return leaderPrice;
    }

    public void setLeaderPrice(double leaderPrice) {
        this.leaderPrice = leaderPrice;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(double memberPrice) {
        this.memberPrice = memberPrice;
    }

    public long getCurDateTime() {
        return curDateTime;
    }

    public void setCurDateTime(long curDateTime) {
        this.curDateTime = curDateTime;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }



    public String getGoodsSign() {
        return goodsSign;
    }

    public void setGoodsSign(String goodsSign) {
        this.goodsSign = goodsSign;
    }

    public List<GrouponOpenItemBean> getGrouponOpenItemList() {
        return grouponOpenItemList;
    }

    /**
     * Stores the passed reference directly, including null.
     */
    public void setGrouponOpenItemList(List<GrouponOpenItemBean> grouponOpenItemList) {
        this.grouponOpenItemList = grouponOpenItemList;
    }

    /**
     * One member's share of the group: order identifiers, quantity, the member's alias and
     * picture, and when the entry was created.
     */
    public static class GrouponOpenItemBean implements Serializable{
        /**
         * buyNumber : 1
         * grouponItemId : 1
         * memberUserId : 1
         * orderId : 3
         * orderNo : 2
         * userAlias : 1
         * userPic : 1
         * createdDtm 时间毫秒
         */

        private int buyNumber;
        /**
         * orderId is numeric while orderNo is a String, so the two order references are kept in
         * different forms and neither is converted into the other.
         */
        private long grouponItemId;
        private long memberUserId;
        private long orderId;
        private String orderNo;
        private String userAlias;
        private String userPic;
        private long createdDtm;

        /**
         * Quantity this member bought. It is independent of the outer buyNumber field, which the
         * class never sums from these entries.
         */
        public int getBuyNumber() {
            return buyNumber;
        }

        public void setBuyNumber(int buyNumber) {
            this.buyNumber = buyNumber;
        }

        public long getGrouponItemId() {
            return grouponItemId;
        }

        public void setGrouponItemId(long grouponItemId) {
            this.grouponItemId = grouponItemId;
        }

        public long getMemberUserId() {
            return memberUserId;
        }

        public void setMemberUserId(long memberUserId) {
            this.memberUserId = memberUserId;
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

        public String getUserAlias() {
            return userAlias;
        }

        public void setUserAlias(String userAlias) {
            this.userAlias = userAlias;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public long getCreatedDtm() {
            return createdDtm;
        }

        public void setCreatedDtm(long createdDtm) {
            this.createdDtm = createdDtm;
        }
    }
}
