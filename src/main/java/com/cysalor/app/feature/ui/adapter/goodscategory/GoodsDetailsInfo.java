/*
 * Serializable value object holding a product's display data: name, description, sign text, four
 * prices, a score and a jimeiBean count. It only stores values through a full constructor and
 * plain getters and setters, with no checks on any of them. Because it is Serializable it can be
 * put whole into an Intent or Bundle as an extra.
 */
package com.cysalor.app.feature.ui.adapter.goodscategory;

import java.io.Serializable;

public class GoodsDetailsInfo implements Serializable {
    private String goodsName;
    private String goodsDesc;
    private String goodsSign;
    /**
     * The four prices are plain doubles, with no currency or rounding applied here.
     */
    private double platformPrice;
    private double marketPrice;
    private double vipPrice;
    private double superPrice;
    private int score;
    private int jimeiBean;

    /**
     * Arguments are positional and several share a type, four doubles then two ints. Swapping
     * vipPrice and superPrice, for example, still compiles and stores wrong values.
     */
    public GoodsDetailsInfo(String goodsName, String goodsDesc, String goodsSign, double platformPrice, double marketPrice, double vipPrice, double superPrice, int score, int jimeiBean) {
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsSign = goodsSign;
        this.platformPrice = platformPrice;
        this.marketPrice = marketPrice;
        this.vipPrice = vipPrice;
        this.superPrice = superPrice;
        this.score = score;
        this.jimeiBean = jimeiBean;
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

    public void setJimeiBean(int jimeiBean) {
        this.jimeiBean = jimeiBean;
    }
}
