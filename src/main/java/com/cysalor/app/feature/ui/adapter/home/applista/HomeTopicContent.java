/*
 * Carries one product entry for a home topic list: display text, a picture, several price strings,
 * SKU data and counts, plus state that changes after creation. The constructor fills twenty
 * fields. selectNum, statusCode and selectSkuId keep their initial values until their setters are
 * called. Every field has a plain getter and setter, and the class is Serializable, so an instance
 * can be stored or passed whole through Java serialization.
 */
package com.cysalor.app.feature.ui.adapter.home.applista;

import com.cysalor.app.data.entity.response.category.SkuEntity;
import com.cysalor.app.data.entity.response.category.SkuMapEntity;

import java.io.Serializable;
import java.util.List;

public class HomeTopicContent implements Serializable{

    private int type;
    private String goodsPic;
    /**
     * Prices are kept as the strings given; nothing in this class parses, formats or compares
     * them.
     */
    private String accountPrice;
    private String originPrice;

    private String goodsTitle;
    private String goodsDes;
    private int goodsType;

    /**
     * goodSkuId and goodSelectSkuId are separate values. selectSkuId, declared further down, is a
     * third one that the constructor leaves at 0.
     */
    private int goodSkuId;//SkuId
    private int goodSelectSkuId;

    /**
     * Java serialization of this object succeeds only if these lists and their SkuEntity and
     * SkuMapEntity elements are serializable themselves.
     */
    private List<SkuEntity> skuEntities;
    private List<SkuMapEntity> skuMapEntities;
    private int goodsId;
    private int shopId;
    private String goodSkuName;

    private String skuMPrice;
    private String skuPrice;
    private String goodsPrice;
    private int priceType;
    private String activitySign;
    private int stockNumber;

    /**
     * The parameter order differs from the field order: activitySign and priceType come first,
     * type third, and stockNumber last, so positional calls must follow this signature. No
     * argument is checked, and the lists are stored by reference, so later changes to them show
     * through the getters.
     */
    public HomeTopicContent(String activitySign, int priceType, int type, String goodsPic, String accountPrice, String originPrice, String goodsTitle, String goodsDes, int goodsType
            , int goodSkuId, int goodSelectSkuId, List<SkuEntity> skuEntities, List<SkuMapEntity> skuMapEntities, int goodsId, int shopId, String goodSkuName, String skuMPrice, String skuPrice, String goodsPrice, int stockNumber) {
        this.type = type;
        this.goodsPic = goodsPic;
        this.accountPrice = accountPrice;
        this.originPrice = originPrice;
        this.goodsTitle = goodsTitle;
        this.goodsDes = goodsDes;
        this.goodsType = goodsType;
        this.goodSkuId = goodSkuId;
        this.goodSelectSkuId = goodSelectSkuId;
        this.skuEntities = skuEntities;
        this.skuMapEntities = skuMapEntities;
        this.goodsId = goodsId;
        this.shopId = shopId;
        this.goodSkuName = goodSkuName;
        this.skuMPrice = skuMPrice;
        this.skuPrice = skuPrice;
        this.goodsPrice = goodsPrice;
        this.priceType = priceType;
        this.activitySign = activitySign;
        this.stockNumber = stockNumber;
    }

    /**
     * Starts at 1, so an entry counts as one unit until setSelectNum changes it. The setter
     * accepts any int, including 0 or negative values.
     */
    private int selectNum = 1;

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getStockNumber() {
        return stockNumber;
    }

    public void setStockNumber(int stockNumber) {
        this.stockNumber = stockNumber;
    }

    /**
     * Not set by the constructor, so it reads 0 until setStatusCode is called.
     */
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getActivitySign() {
        return activitySign;
    }

    public void setActivitySign(String activitySign) {
        this.activitySign = activitySign;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSkuMPrice() {
        return skuMPrice;
    }

    public void setSkuMPrice(String skuMPrice) {
        this.skuMPrice = skuMPrice;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getGoodSkuName() {
        return goodSkuName;
    }

    public void setGoodSkuName(String goodSkuName) {
        this.goodSkuName = goodSkuName;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }


    public int getSelectSkuId() {
        return selectSkuId;
    }

    public void setSelectSkuId(int selectSkuId) {
        this.selectSkuId = selectSkuId;
    }

    /**
     * Declared after its accessors. Like statusCode, it reads 0 until setSelectSkuId is called,
     * because the constructor does not assign it.
     */
    private int selectSkuId;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getAccountPrice() {
        return accountPrice;
    }

    public void setAccountPrice(String accountPrice) {
        this.accountPrice = accountPrice;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsDes() {
        return goodsDes;
    }

    public void setGoodsDes(String goodsDes) {
        this.goodsDes = goodsDes;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public int getGoodSkuId() {
        return goodSkuId;
    }

    public void setGoodSkuId(int goodSkuId) {
        this.goodSkuId = goodSkuId;
    }

    public int getGoodSelectSkuId() {
        return goodSelectSkuId;
    }

    public void setGoodSelectSkuId(int goodSelectSkuId) {
        this.goodSelectSkuId = goodSelectSkuId;
    }

    public List<SkuEntity> getSkuEntities() {
        return skuEntities;
    }

    public void setSkuEntities(List<SkuEntity> skuEntities) {
        this.skuEntities = skuEntities;
    }

    public List<SkuMapEntity> getSkuMapEntities() {
        return skuMapEntities;
    }

    public void setSkuMapEntities(List<SkuMapEntity> skuMapEntities) {
        this.skuMapEntities = skuMapEntities;
    }
}
