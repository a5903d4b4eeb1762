/*
 * Serializable value holder for a group-buy goods item: name, description, sign, group-buy and
 * direct prices, member count, sales, points and several price tiers. The constructor fills it
 * once and plain getters and setters expose the values. It stores values only and has no other
 * behaviour.
 */
package com.cysalor.app.feature.ui.adapter.home;

import java.io.Serializable;

/**
 * @description :拼团商品数据
 */
public class GrouponGoodsInfo implements Serializable{
    /**
     * Every field is a String or a primitive, so default Java serialization writes the whole
     * object. No serialVersionUID is declared, so adding or removing fields changes the computed
     * one, and copies serialized earlier will no longer deserialize.
     */
    private String goodsName; //商品名称
    private String goodsDesc;//商品介绍
    private String goodsSign;
    private double grouponPrice;//拼团价格
    private double directPrice;//直购价格
    private int score;//平台积分
    private int saleNumber;//已售数量
    private int memberCount;//开团人数
    private double platformPrice;//平台价
    private double vipPrice;//会员价
    /**
     * Stored as a double although the constructor takes an int, which Java widens on assignment;
     * the setter accepts a double.
     */
    private double jimeiBean;//积美豆

    /**
     * The arguments run score, jimeiBean, saleNumber, memberCount, which differs from the field
     * order. These are four adjacent ints, so a swapped value still compiles; match call sites by
     * position carefully.
     */
    public GrouponGoodsInfo(String goodsName, String goodsDesc, String goodsSign,
                            double grouponPrice, double directPrice, int score, int jimeiBean, int saleNumber, int memberCount,
                            double platformPrice, double vipPrice) {
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.goodsSign = goodsSign;
        this.grouponPrice = grouponPrice;
        this.directPrice = directPrice;
        this.score = score;
        this.saleNumber = saleNumber;
        this.memberCount = memberCount;
        this.platformPrice = platformPrice;
        this.vipPrice = vipPrice;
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

    public double getGrouponPrice() {
        return grouponPrice;
    }

    public void setGrouponPrice(double grouponPrice) {
        this.grouponPrice = grouponPrice;
    }

    public double getDirectPrice() {
        return directPrice;
    }

    public void setDirectPrice(double directPrice) {
        this.directPrice = directPrice;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSaleNumber() {
        return saleNumber;
    }

    public void setSaleNumber(int saleNumber) {
        this.saleNumber = saleNumber;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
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

    public double getJimeiBean() {
        return jimeiBean;
    }

    public void setJimeiBean(double jimeiBean) {
        this.jimeiBean = jimeiBean;
    }
}
