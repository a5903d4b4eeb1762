/*
 * Serializable value holder for a pre-order goods item. It carries the name, sign and price tiers
 * shared with the other goods holders, plus deposit and final-payment prices, two long Dtm values,
 * a sales count and a status code. One positional constructor sets all fields, and plain getters
 * and setters expose them with no checks or derived values.
 */
package com.cysalor.app.feature.ui.adapter.home;

import java.io.Serializable;

/**
 * @description :预购商品详情
 */
public class ReserveGoodsDetailsInfo implements Serializable {
    /**
     * All fifteen fields are Strings or primitives, so default serialization covers them. No
     * serialVersionUID is declared, so changing the set of fields changes the computed one.
     */
    private String goodsName; //商品名称
    private String goodsDesc;//商品介绍
    private String goodsSign;
    private double platformPrice;//平台价
    private double marketPrice;//市场价
    private double vipPrice;//会员价
    private double superPrice;//超级会员折扣
    private int score;//平台积分
    private int jimeiBean;//积美豆
    /**
     * endDtm and finalDtm are stored exactly as passed; this class applies no unit or conversion
     * to them.
     */
    private long endDtm;
    private long finalDtm;
    private double finalPrice;//尾款价格
    private double reservePrice;//订金价格
    private int saleNumber;
    /**
     * Kept as a bare int; this class gives no meaning to any particular value.
     */
    private int statusCode;

    /**
     * Fifteen positional arguments in field order. The runs of same-typed parameters (four price
     * doubles, then two ints, two longs, two doubles and two ints) mean a swapped argument
     * compiles silently, so check every call site by position.
     */
    public ReserveGoodsDetailsInfo(String goodsName, String goodsDesc, String goodsSign, double platformPrice,
                                   double marketPrice, double vipPrice, double superPrice, int score, int jimeiBean,
                                   long endDtm, long finalDtm, double finalPrice, double reservePrice, int saleNumber,
                                   int statusCode) {
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsSign = goodsSign;
        this.platformPrice = platformPrice;
        this.marketPrice = marketPrice;
        this.vipPrice = vipPrice;
        this.superPrice = superPrice;
        this.score = score;
        this.jimeiBean = jimeiBean;
        this.endDtm = endDtm;
        this.finalDtm = finalDtm;
        this.finalPrice = finalPrice;
        this.reservePrice = reservePrice;
        this.saleNumber = saleNumber;
        this.statusCode = statusCode;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public long getEndDtm() {
        return endDtm;
    }

    public void setEndDtm(long endDtm) {
        this.endDtm = endDtm;
    }

    public long getFinalDtm() {
        return finalDtm;
    }

    public void setFinalDtm(long finalDtm) {
        this.finalDtm = finalDtm;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public double getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(double reservePrice) {
        this.reservePrice = reservePrice;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsSign() {
        return goodsSign;
    }

    public void setGoodsSign(String goodsSign) {
        this.goodsSign = goodsSign;
    }

    public double getPlatformPrice() {
        return platformPrice;
    }

    public void setPlatformPrice(double platformPrice) {
        this.platformPrice = platformPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public double getSuperPrice() {
        return superPrice;
    }

    public void setSuperPrice(double superPrice) {
        this.superPrice = superPrice;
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

    /**
     * Takes an int to match its field, unlike the double jimeiBean setter in GrouponGoodsInfo.
     */
    public void setJimeiBean(int jimeiBean) {
        this.jimeiBean = jimeiBean;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
