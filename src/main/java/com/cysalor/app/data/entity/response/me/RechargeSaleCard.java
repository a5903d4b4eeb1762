/*
 * Carries one special-price card together with the goods it is linked to as a flat, serializable
 * set of fields, each exposed through a plain getter and setter with no validation or computed
 * values. Card fields (prices, time limit, stock, use rule, supplier) and goods fields (name,
 * pictures, sale price, stock, shop) sit side by side, and no code here keeps them consistent.
 * Unset numeric fields read as 0 and unset strings as null, so a caller cannot tell a missing
 * value from a real zero.
 */
package com.cysalor.app.data.entity.response.me;

import java.io.Serializable;

/**
 * 特价卡
 */

public class RechargeSaleCard implements Serializable{

    /**
     * The class is Serializable and declares no serialVersionUID, so Java derives the version from
     * the class shape and adding or removing fields makes older serialized copies unreadable; note
     * also that goodsId below is an int, so a goods number above 2,147,483,647 cannot be stored
     * there.
     */
    private long cardId;
    /**
     * 关联商品编号
     */
    private int goodsId;
    /**
     * 特价卡名称
     */
    private String saleCardName;
    /**
     * 售卖价格
     */
    private double cardPrice;
    /**
     * 市场价格
     */
    private double marketPrice;
    /**
     * 时间限制类型（1-指定日期，2-指定天数）
     */
    private int timeLimitType;
    /**
     * 指定(开始，有效日期)时间
     */
    private long beginDay;
    /**
     * 指定结束时间
     */
    private long endDay;
    /**
     * 指定有效日期
     */
    private int dayNumber;
    /**
     * 保底数（库存）
     */
    private int stockNumber;
    /**
     * 最低充值金额
     */
    private int orderPayLimit;
    /**
     * 次数
     */
    private int number;
    /**
     * 特价卡图片
     */
    private String saleCardPic;
    /**
     * 特价卡使用规则
     */
    private String saleCardUseRule;
    /**
     * 特价卡主图
     */
    private String strVal1;
    /**
     * 零售商ID
     */
    private long supplierId;
    /**
     * 是否热门：0=非热门，1=热门
     */
    private int isHot;
    /**
     * 单位：次，天
     */
    private String unit;
    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 商品描述
     */
    private String goodsDesc;
    /**
     * 商品图片
     */
    private String goodsPics;

    /**
     * 商品分类
     */
    private long classifyId;
    /**
     * 商品售价
     */
    private double salePrice;
    /**
     * 赠送说明
     */
    private String giftNote ;

    /**
     * 赠送数量
     */
    private int countNumber;

    /**
     * 商品编码
     */
    private String goodsSn;

    /**
     * 商品完整名称
     */
    private String goodsFullName;

    /**
     * 商品图片
     */
    private String goodsPic;

    /**
     * 使用次数
     */
    private int useNumber;

    /**
     * 店铺ID
     */
    private long shopId;

    /**
     * 商品库存
     */
    private int goodsStockNumber;

    public String getStrVal1() {
        return strVal1;
    }

    public void setStrVal1(String strVal1) {
        this.strVal1 = strVal1;
    }

    /**
     * goodsStockNumber is the goods' stock and is kept apart from the card's stockNumber; setting
     * one never changes the other.
     */
    public int getGoodsStockNumber() {
        return goodsStockNumber;
    }

    public void setGoodsStockNumber(int goodsStockNumber) {
        this.goodsStockNumber = goodsStockNumber;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public long getEndDay() {
        return endDay;
    }

    public void setEndDay(long endDay) {
        this.endDay = endDay;
    }

    public String getSaleCardName() {
        return saleCardName;
    }

    public void setSaleCardName(String saleCardName) {
        this.saleCardName = saleCardName;
    }

    public int getUseNumber() {
        return useNumber;
    }

    public void setUseNumber(int useNumber) {
        this.useNumber = useNumber;
    }

    public String getGoodsFullName() {
        return goodsFullName;
    }

    public void setGoodsFullName(String goodsFullName) {
        this.goodsFullName = goodsFullName;
    }

    /**
     * goodsPic and goodsPics are two separate strings; no code here splits goodsPics or derives
     * one from the other.
     */
    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    /**
     * cardPrice, marketPrice and salePrice are doubles, so arithmetic on them is binary floating
     * point: 0.1 + 0.2 gives 0.30000000000000004, and any rounding for display is left to the
     * caller.
     */
    public double getCardPrice() {
        return cardPrice;
    }

    public void setCardPrice(double cardPrice) {
        this.cardPrice = cardPrice;
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    /**
     * The type code is returned as stored; nothing here checks that it is 1 or 2, nor ties it to
     * whether beginDay and endDay or dayNumber is filled, so a reader must choose the fields
     * itself from this value.
     */
    public int getTimeLimitType() {
        return timeLimitType;
    }

    public void setTimeLimitType(int timeLimitType) {
        this.timeLimitType = timeLimitType;
    }

    public String getSaleCardUseRule() {
        return saleCardUseRule;
    }

    public void setSaleCardUseRule(String saleCardUseRule) {
        this.saleCardUseRule = saleCardUseRule;
    }

    public long getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(long supplierId) {
        this.supplierId = supplierId;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    /**
     * number and useNumber are separate counts that change only through their own setters.
     */
    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    /**
     * isHot is an int rather than a boolean, so any value other than the documented 0 and 1 passes
     * through unchanged, and an unset card reads 0.
     */
    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSaleCardPic() {
        return saleCardPic;
    }

    public void setSaleCardPic(String saleCardPic) {
        this.saleCardPic = saleCardPic;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    public String getGiftNote() {
        return giftNote;
    }

    public void setGiftNote(String giftNote) {
        this.giftNote = giftNote;
    }

    public int getCountNumber() {
        return countNumber;
    }

    public void setCountNumber(int countNumber) {
        this.countNumber = countNumber;
    }

    /**
     * orderPayLimit is an int while the prices are doubles, so comparing it with cardPrice
     * promotes it to double, e.g. 100 becomes 100.0.
     */
    public int getOrderPayLimit() {
        return orderPayLimit;
    }

    public void setOrderPayLimit(int orderPayLimit) {
        this.orderPayLimit = orderPayLimit;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public long getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }

    /**
     * beginDay and endDay are longs read back exactly as set; their unit is not fixed here, and
     * nothing checks that beginDay does not exceed endDay.
     */
    public long getBeginDay() {
        return beginDay;
    }

    public void setBeginDay(long beginDay) {
        this.beginDay = beginDay;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsPics() {
        return goodsPics;
    }

    public void setGoodsPics(String goodsPics) {
        this.goodsPics = goodsPics;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
