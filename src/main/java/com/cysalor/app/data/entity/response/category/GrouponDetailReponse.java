/*
 * Carries the fields for one activity offer on a goods item: activity, goods and SKU ids, names,
 * an address block, several prices, counts, a time window, related lists, and the selectable
 * options held by the nested ActivityTypeItemListEntity. There is no logic; each accessor reads or
 * writes one field directly, so setters and getters can be called in any order. Primitive fields
 * start at zero or false and reference fields, lists included, stay null until set. Because the
 * class is Serializable, Java serialization of an instance also needs each non-null object it
 * refers to to be serializable.
 */
package com.cysalor.app.data.entity.response.category;

import com.cysalor.app.data.entity.response.group.GrouponOpenDTO;

import java.io.Serializable;
import java.util.List;

public class GrouponDetailReponse implements Serializable {

    private long activityId;
    private String activityName;
    private long goodsId;
    private long goodSkuId;
    private String goodsSign;
    private long typeId;
    /**
     * Holds its own reference of the same type as the entries in activityTypeItemList; nothing in
     * this class checks that it is one of those entries or keeps the two in step.
     */
    private ActivityTypeItemListEntity checkItem;
    /**
     * The setter stores the list reference it is given, so later changes made through the caller's
     * list show up through getActivityTypeItemList.
     */
    private List<ActivityTypeItemListEntity> activityTypeItemList;

    private String goodsName;

    /**
     * The address fields are independent values; setting one does not clear or fill the others.
     */
    private String address;
    private String adName;
    private String adPhone;
    private long addressId;

    private String goodsDesc;
    private int limitNumber;
    /**
     * Prices are doubles, so decimal amounts carry binary rounding: 0.1 plus 0.2 evaluates to
     * 0.30000000000000004, not 0.3.
     */
    private double salePrice;
    private double leaderPrice;
    private double memberPrice;
    private int memberCount;
    /**
     * Stored as plain longs with no conversion in this class; their meaning comes from whoever
     * sets them.
     */
    private long beginDtm;
    private long endDtm;
    private int saleNumber;
    private int jimeiBean;

    private int voucherNumber;
    private int score;
    private double vipPrice;
    private long shopId;
    //Evaluate
    private String praiseRate;

    //GrouponOpenDTO
    private List<GrouponOpenDTO> grouponOpenDTOList;

    //GoodsComment
    private GoodsCommentResponse goodVoucher;

    /**
     * An int rather than a boolean, so any integer can be stored here; it reads 0 until set.
     */
    private int isEnshrine;
    private String serviceNumber;

    private String goodSkuName;
    private double skuPrice;
    private String strVal1;
    private String goodsPic;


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

    /**
     * Reads the same goodVoucher field as getGoodsCommentResponse, so a value written through
     * either setter is returned by both getters.
     */
    public GoodsCommentResponse getGoodVoucher() {
        return goodVoucher;
    }

    public void setGoodVoucher(GoodsCommentResponse goodVoucher) {
        this.goodVoucher = goodVoucher;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getGoodSkuName() {
        return goodSkuName;
    }

    public void setGoodSkuName(String goodSkuName) {
        this.goodSkuName = goodSkuName;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getStrVal1() {
        return strVal1;
    }

    public void setStrVal1(String strVal1) {
        this.strVal1 = strVal1;
    }

    public ActivityTypeItemListEntity getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(ActivityTypeItemListEntity checkItem) {
        this.checkItem = checkItem;
    }

    public int getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(int voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getJimeiBean() {
        return jimeiBean;
    }

    public void setJimeiBean(int jimeiBean) {
        this.jimeiBean = jimeiBean;
    }

    public List<GrouponOpenDTO> getGrouponOpenDTOList() {
        return grouponOpenDTOList;
    }

    public void setGrouponOpenDTOList(List<GrouponOpenDTO> grouponOpenDTOList) {
        this.grouponOpenDTOList = grouponOpenDTOList;
    }

    /**
     * A second name for the goodVoucher field; the last write through setGoodVoucher or
     * setGoodsCommentResponse wins for both getters.
     */
    public GoodsCommentResponse getGoodsCommentResponse() {
        return goodVoucher;
    }

    public void setGoodsCommentResponse(GoodsCommentResponse goodVoucher) {
        this.goodVoucher = goodVoucher;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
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

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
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

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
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

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public long getBeginDtm() {
        return beginDtm;
    }

    public void setBeginDtm(long beginDtm) {
        this.beginDtm = beginDtm;
    }

    public long getEndDtm() {
        return endDtm;
    }

    public void setEndDtm(long endDtm) {
        this.endDtm = endDtm;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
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

    public int getIsEnshrine() {
        return isEnshrine;
    }

    public void setIsEnshrine(int isEnshrine) {
        this.isEnshrine = isEnshrine;
    }

    public List<ActivityTypeItemListEntity> getActivityTypeItemList() {
        return activityTypeItemList;
    }

    public void setActivityTypeItemList(List<ActivityTypeItemListEntity> activityTypeItemList) {
        this.activityTypeItemList = activityTypeItemList;
    }

    /**
     * Nested static class, so instances can be created without an enclosing GrouponDetailReponse;
     * it implements Serializable so the option list and checkItem can be serialized with the outer
     * object.
     */
    public static class ActivityTypeItemListEntity implements Serializable {
        /**
         * The accessors are isCheck and setCheck rather than getIsCheck; the field reads false
         * until setCheck is called.
         */
        private boolean isCheck;
        private int buyNumber;
        private long itemId;
        private String itemName;
        private String itemDesc;

        public boolean isCheck() {
            return isCheck;
        }

        public int getBuyNumber() {
            return buyNumber;
        }

        public void setBuyNumber(int buyNumber) {
            this.buyNumber = buyNumber;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getItemDesc() {
            return itemDesc;
        }

        public void setItemDesc(String itemDesc) {
            this.itemDesc = itemDesc;
        }
    }

    /**
     * Field is declared after the nested class; Java field order has no effect on access, and it
     * stays null until setGoodsProperty is called.
     */
    private List<PropertyEntity> goodsProperty;

    public List<PropertyEntity> getGoodsProperty() {
        return goodsProperty;
    }

    public void setGoodsProperty(List<PropertyEntity> goodsProperty) {
        this.goodsProperty = goodsProperty;
    }

    public List<GoodsFileEntity> getGoodsFile() {
        return goodsFile;
    }

    public void setGoodsFile(List<GoodsFileEntity> goodsFile) {
        this.goodsFile = goodsFile;
    }

    /**
     * Declared after its accessors; it is null until setGoodsFile stores a list, so callers of
     * getGoodsFile get null rather than an empty list when nothing was set.
     */
    private List<GoodsFileEntity> goodsFile;


}
