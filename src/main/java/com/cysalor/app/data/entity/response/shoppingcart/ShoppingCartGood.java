/*
 * Models one goods line of a shopping cart as a Serializable bean that keeps product data, cart
 * state and promotion data in one flat object. It holds the item's ids, names, stock and status
 * ints, the counts number and selectNum, the checked flag, activity and discount amounts, and both
 * goods-level and sku-level prices, scores and jimeiBean counts, with the sku choices kept as
 * lists of GoodsSKU, SkuEntity and SkuMapEntity. Every method is a direct getter or setter.
 * Nothing here computes totals, checks ranges or keeps the price fields consistent with one
 * another, so callers must keep related fields in step.
 */
package com.cysalor.app.data.entity.response.shoppingcart;

import com.cysalor.app.data.entity.response.category.SkuEntity;
import com.cysalor.app.data.entity.response.category.SkuMapEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the three lists, so serializing
 * succeeds only if each list's runtime class and its elements are Serializable; otherwise
 * writeObject throws NotSerializableException. With no serialVersionUID declared, any field change
 * also alters the computed id and breaks reading older serialized data.
 */
public class ShoppingCartGood implements Serializable {

    /**
     * selfGoodsId and selfPurchaseId sit beside goodsId, goodsSkuId and activityId as separate
     * longs; none is derived from another, so each must be set on its own, and an unset id reads
     * as 0.
     */
    private long selfGoodsId;
    private long selfPurchaseId;
    private int saleTimeType;
    /**
     * differ is stored exactly as given; no method here computes it from price or any other
     * amount.
     */
    private double differ;
    /**
     * saleDtm is kept as a string and never parsed here; saleTimeType is a separate int stored
     * beside it.
     */
    private String saleDtm;
    private long supplierId;
    private long goodsId;
    private long shopId;
    private String goodsName;
    private String goodsFullName;
    private String goodsPic;
    private String goodsDesc;

    private String unit;
    private int stockType;
    private int stockNumber;
    private int stockWarn;
    /**
     * The field getmPrice is separate from mPrice below and is reached only through getGetmPrice
     * and setGetmPrice, so writing one never changes the other.
     */
    private double getmPrice;
    /**
     * price, fixedPrice and the promotion amounts below are doubles, so sums of them can pick up
     * binary rounding error; for example, 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double price;
    private double fixedPrice;
    private int limitNumber;
    private int sortIndex;
    private int isHot;
    private int enshrineNumber;
    private int saleNumber;
    private int voucherNumber;
    private String comments;
    private String goodsSign;
    private long classifyId;
    private long customClassifyId;
    private long brandId;
    private int goodsClassify;
    private int goodsType;
    private String goodsSn;
    private int statusCode;
    private int stockStatus;
    private int deleteFlag;
    /**
     * number and selectNum are separate counts: number starts at 0 and selectNum at 1, and neither
     * setter checks against stockNumber, limitNumber or limitCount.
     */
    private int number;
    private long activityId;
    private int activityType;
    /**
     * isMatch, isChecked and isActivity pair is-prefixed getters with setMatch, setChecked and
     * setActivity setters, and all three default to false.
     */
    private boolean isMatch;
    /**
     * Holds the GoodsSKU entries as the list reference passed to setSku, and getSku returns that
     * same reference, so changes made through it show up in this object. The field is null until
     * set.
     */
    private List<GoodsSKU> sku;
    private boolean isChecked;

    /**
     * state, type, priceType and goodsSourcesType are bare ints that default to 0; no method here
     * interprets them.
     */
    private int state;
    private boolean isActivity; // 渠道促销
    private int type;

    private String title; // 标题
    private String titleDes; // 标题描述

    /**
     * limitCount and limitNumber are independent ints, and neither accessor reads the other, so
     * any purchase-limit logic must decide which one applies.
     */
    private int limitCount; // 限购数量
    /**
     * discountPrice, cutPrice, cutFullPrice, amountPrice, orderAllotPrice, sendPrice and
     * exchangePrice are independent doubles; none is computed from price or number here, so totals
     * must be derived by the caller.
     */
    private double discountPrice; // 优惠金额
    private int priceType;
    private double cutPrice; // 立减优惠
    private double cutFullPrice; // 满减优惠
    private double amountPrice; // 统一售价
    private double orderAllotPrice;// 分销总价
    /**
     * The accessors keep the lowercase n as getnPriceNumber and setnPriceNumber, so code that
     * looks for getNPriceNumber will not find them.
     */
    private int nPriceNumber; // N元N件-件数
    private int goodsSourcesType; // 配送类型

    private double sendPrice; // 起送金额

    private double exchangePrice; // 兑换金额
    private String activitySign;

    //sku
    private double skuPrice; // sku价格
    /**
     * The sku-prefixed fields (skuPrice, skuMPrice, skuVipPrice, skuSuperPrice, skuScore,
     * skuJimeiBean) are stored beside their goods-level counterparts with no link between them.
     * Setting one never updates the other, so code that shows the selected variant must choose
     * which set to read.
     */
    private double skuMPrice; // sku市场价
    /**
     * mPrice is reached through two accessor pairs, getMPrice/setMPrice and getmPrice/setmPrice;
     * both read and write this one field, so either pair sees the other's writes.
     */
    private double mPrice;
    private double vipPrice;
    private double skuVipPrice;

    /**
     * selectedSkuId is an int while goodsSkuId is a long, so a sku id above 2147483647 cannot be
     * held here without narrowing.
     */
    private int selectedSkuId;
    private double superPrice;
    private double skuSuperPrice;
    private String itemVals;
    private long goodsSkuId;
    private int score;

    private int skuScore;
    private int jimeiBean;
    private int skuJimeiBean;
    /**
     * skuEntity and skuMapEntity are stored and returned as the same list references given to
     * their setters, with no copy, and both stay null until set.
     */
    private List<SkuEntity> skuEntity;
    private List<SkuMapEntity> skuMapEntity;
    /**
     * Starts at 1 rather than 0, so an object whose setSelectNum was never called still reports 1.
     */
    private int selectNum=1;//模块选择的商品数量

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

    public int getSelectNum() {
        return selectNum;
    }

    /**
     * Accepts any int, including 0 or a negative value; the starting value of 1 is not kept as a
     * lower bound.
     */
    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public double getCutFullPrice() {
        return cutFullPrice;
    }

    public void setCutFullPrice(double cutFullPrice) {
        this.cutFullPrice = cutFullPrice;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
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

    public double getDiffer() {
        return differ;
    }

    public void setDiffer(double differ) {
        this.differ = differ;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    public long getCustomClassifyId() {
        return customClassifyId;
    }

    public void setCustomClassifyId(long customClassifyId) {
        this.customClassifyId = customClassifyId;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public int getGoodsClassify() {
        return goodsClassify;
    }

    public void setGoodsClassify(int goodsClassify) {
        this.goodsClassify = goodsClassify;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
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

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public int getStockWarn() {
        return stockWarn;
    }

    public void setStockWarn(int stockWarn) {
        this.stockWarn = stockWarn;
    }

    /**
     * The name comes from the field getmPrice, so this property is unrelated to getmPrice()
     * further down, which returns mPrice.
     */
    public double getGetmPrice() {
        return getmPrice;
    }

    public void setGetmPrice(double getmPrice) {
        this.getmPrice = getmPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getEnshrineNumber() {
        return enshrineNumber;
    }

    public void setEnshrineNumber(int enshrineNumber) {
        this.enshrineNumber = enshrineNumber;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public int getVoucherNumber() {
        return voucherNumber;
    }

    public void setVoucherNumber(int voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    public int getSaleTimeType() {
        return saleTimeType;
    }

    public void setSaleTimeType(int saleTimeType) {
        this.saleTimeType = saleTimeType;
    }

    public String getSaleDtm() {
        return saleDtm;
    }

    public void setSaleDtm(String saleDtm) {
        this.saleDtm = saleDtm;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getGoodsSign() {
        return goodsSign;
    }

    public void setGoodsSign(String goodsSign) {
        this.goodsSign = goodsSign;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<GoodsSKU> getSku() {
        return sku;
    }

    public void setSku(List<GoodsSKU> sku) {
        this.sku = sku;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isActivity() {
        return isActivity;
    }

    public void setActivity(boolean activity) {
        isActivity = activity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public boolean isMatch() {
        return isMatch;
    }

    public void setMatch(boolean match) {
        isMatch = match;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleDes() {
        return titleDes;
    }

    public void setTitleDes(String titleDes) {
        this.titleDes = titleDes;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public double getCutPrice() {
        return cutPrice;
    }

    public void setCutPrice(double cutPrice) {
        this.cutPrice = cutPrice;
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

    public int getnPriceNumber() {
        return nPriceNumber;
    }

    public void setnPriceNumber(int nPriceNumber) {
        this.nPriceNumber = nPriceNumber;
    }

    public int getGoodsSourcesType() {
        return goodsSourcesType;
    }

    public void setGoodsSourcesType(int goodsSourcesType) {
        this.goodsSourcesType = goodsSourcesType;
    }

    public double getSendPrice() {
        return sendPrice;
    }

    public void setSendPrice(double sendPrice) {
        this.sendPrice = sendPrice;
    }

    public double getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(double exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public String getActivitySign() {
        return activitySign;
    }

    public void setActivitySign(String activitySign) {
        this.activitySign = activitySign;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public double getSkuMPrice() {
        return skuMPrice;
    }

    public void setSkuMPrice(double skuMPrice) {
        this.skuMPrice = skuMPrice;
    }

    public double getMPrice() {
        return mPrice;
    }

    public void setMPrice(double mPrice) {
        this.mPrice = mPrice;
    }

    public String getItemVals() {
        return itemVals;
    }

    public void setItemVals(String itemVals) {
        this.itemVals = itemVals;
    }

    public long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public int getSelectedSkuId() {
        return selectedSkuId;
    }

    public void setSelectedSkuId(int selectedSkuId) {
        this.selectedSkuId = selectedSkuId;
    }

    public List<SkuEntity> getSkuEntity() {
        return skuEntity;
    }

    public void setSkuEntity(List<SkuEntity> skuEntity) {
        this.skuEntity = skuEntity;
    }

    public List<SkuMapEntity> getSkuMapEntity() {
        return skuMapEntity;
    }

    public void setSkuMapEntity(List<SkuMapEntity> skuMapEntity) {
        this.skuMapEntity = skuMapEntity;
    }

    /**
     * Returns the same mPrice field as getMPrice, not the getmPrice field that getGetmPrice reads.
     */
    public double getmPrice() {
        return mPrice;
    }

    public void setmPrice(double mPrice) {
        this.mPrice = mPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public double getSkuVipPrice() {
        return skuVipPrice;
    }

    public void setSkuVipPrice(double skuVipPrice) {
        this.skuVipPrice = skuVipPrice;
    }

    public double getSuperPrice() {
        return superPrice;
    }

    public void setSuperPrice(double superPrice) {
        this.superPrice = superPrice;
    }

    public double getSkuSuperPrice() {
        return skuSuperPrice;
    }

    public void setSkuSuperPrice(double skuSuperPrice) {
        this.skuSuperPrice = skuSuperPrice;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSkuScore() {
        return skuScore;
    }

    public void setSkuScore(int skuScore) {
        this.skuScore = skuScore;
    }

    public int getJimeiBean() {
        return jimeiBean;
    }

    public void setJimeiBean(int jimeiBean) {
        this.jimeiBean = jimeiBean;
    }

    public int getSkuJimeiBean() {
        return skuJimeiBean;
    }

    public void setSkuJimeiBean(int skuJimeiBean) {
        this.skuJimeiBean = skuJimeiBean;
    }
}
