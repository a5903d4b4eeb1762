/*
 * Serializable value holder for a member-priced goods item: name, description, sign, platform,
 * member and super prices, points and jimiBean. The constructor sets it in field order, and plain
 * accessors read or replace each value.
 */
package com.cysalor.app.feature.ui.adapter.home;

import java.io.Serializable;

/**
 * Holds only Strings and primitives, so default serialization writes every field. No
 * serialVersionUID is declared, so changing the set of fields changes the computed one.
 */
public class MemberGoodsInfo implements Serializable{
    private String goodsName; //商品名称
    private String goodsDesc;//商品介绍
    private String goodsSign;
    private double platformPrice;//平台价
    private double vipPrice;//会员价
    private double superPrice;//超级会员折扣
    private int score;//平台积分
    private int jimiBean;//积美豆

    /**
     * The three price arguments are adjacent doubles, and score and jimiBean are adjacent ints, so
     * a swapped argument compiles without any error.
     */
    public MemberGoodsInfo(String goodsName, String goodsDesc, String goodsSign, double platformPrice, double vipPrice,
                           double superPrice, int score, int jimiBean) {
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsSign = goodsSign;
        this.platformPrice = platformPrice;
        this.vipPrice = vipPrice;
        this.superPrice = superPrice;
        this.score = score;
        this.jimiBean = jimiBean;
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

    public int getJimiBean() {
        return jimiBean;
    }

    public void setJimiBean(int jimiBean) {
        this.jimiBean = jimiBean;
    }
}
