/*
 * Holds one goods entry linked to a coupon through couponsId and couponsGoodsId, as a serializable
 * bean with only getters and setters. Values go in through setters and come out of getters
 * unchanged. Besides goods, SKU, stock and price fields, it carries selectNum and selectedSkuId,
 * which callers can change on the object. SKU details exist both as skuJson text and as the sku
 * and skuMap lists, and nothing in the class keeps these consistent.
 */
package com.cysalor.app.data.entity.response.me;

import com.cysalor.app.data.entity.response.category.SkuEntity;
import com.cysalor.app.data.entity.response.category.SkuMapEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so changing the field set changes the derived value and breaks
 * reading instances serialized before the change.
 */
public class CouponCanUsedGoodsResponse implements Serializable {

    private long couponsId;
    private long supplierId;
    private long shopId;
    private long goodsId;
    /**
     * goodsSkuId is an int while goodsId is a long, so a long SKU id must be narrowed before it
     * can be set, which keeps only its low 32 bits.
     */
    private int goodsSkuId;
    private String comments;
    private int goodsClassify;
    private int goodsType;
    private String goodsName;
    private String goodsFullName;
    private String goodsPic;
    private String goodsDesc;
    private String unit;
    private int stockType;
    private int stockNumber;
    /**
     * Read and written through getMPrice and setMPrice. java.beans introspection names that
     * property MPrice, because two leading capitals keep their case, not mPrice.
     */
    private double mPrice;
    /**
     * price, mPrice, skuPrice and skuMPrice are separate doubles. No getter picks the SKU price
     * over the goods price, so that choice is left to the caller.
     */
    private double price;
    private int isHot;
    /**
     * The only field with an initializer, so a new instance starts at 1, not 0. setSelectNum still
     * accepts any int, including 0 or a negative one.
     */
    private int selectNum = 1;
    private String goodsSign;
    private String goodsSn;//商品编号
    private String goodsSkuName;
    private String goodsSkuFullName;
    private String itemIds;
    private String itemVals;
    private double skuMPrice;
    private double skuPrice;
    private int skuStockNumber;
    private int skuSaleNumber;
    /**
     * skuJson is raw text and is never parsed into sku or skuMap here. Setting one form leaves the
     * others unchanged, so a caller must set each form it relies on.
     */
    private String skuJson;
    private int isEnshrine;

    /**
     * Starts at 0 and is separate from goodsSkuId; neither setter updates the other.
     */
    private int selectedSkuId;
    /**
     * Both lists are null until set. The setters store the caller's references, and every
     * SkuEntity and SkuMapEntity element must be serializable at runtime for this object to
     * serialize.
     */
    private List<SkuEntity> sku;
    private List<SkuMapEntity> skuMap;
    private long couponsGoodsId;
    private String goodsActivitySign;

    public String getGoodsActivitySign() {
        return goodsActivitySign;
    }

    public void setGoodsActivitySign(String goodsActivitySign) {
        this.goodsActivitySign = goodsActivitySign;
    }

    public long getCouponsGoodsId() {
        return couponsGoodsId;
    }

    public void setCouponsGoodsId(long couponsGoodsId) {
        this.couponsGoodsId = couponsGoodsId;
    }

    public int getSelectedSkuId() {
        return selectedSkuId;
    }

    public void setSelectedSkuId(int selectedSkuId) {
        this.selectedSkuId = selectedSkuId;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public long getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(long couponsId) {
        this.couponsId = couponsId;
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

    public long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(int goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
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

    public String getGoodsSign() {
        return goodsSign;
    }

    public void setGoodsSign(String goodsSign) {
        this.goodsSign = goodsSign;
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

    public double getMPrice() {
        return mPrice;
    }

    public void setMPrice(double mPrice) {
        this.mPrice = mPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public void setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
    }

    public String getGoodsSkuName() {
        return goodsSkuName;
    }

    public void setGoodsSkuName(String goodsSkuName) {
        this.goodsSkuName = goodsSkuName;
    }

    public String getGoodsSkuFullName() {
        return goodsSkuFullName;
    }

    public void setGoodsSkuFullName(String goodsSkuFullName) {
        this.goodsSkuFullName = goodsSkuFullName;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getItemVals() {
        return itemVals;
    }

    public void setItemVals(String itemVals) {
        this.itemVals = itemVals;
    }

    public double getSkuMPrice() {
        return skuMPrice;
    }

    public void setSkuMPrice(double skuMPrice) {
        this.skuMPrice = skuMPrice;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public int getSkuStockNumber() {
        return skuStockNumber;
    }

    public void setSkuStockNumber(int skuStockNumber) {
        this.skuStockNumber = skuStockNumber;
    }

    public int getSkuSaleNumber() {
        return skuSaleNumber;
    }

    public void setSkuSaleNumber(int skuSaleNumber) {
        this.skuSaleNumber = skuSaleNumber;
    }

    public String getSkuJson() {
        return skuJson;
    }

    public void setSkuJson(String skuJson) {
        this.skuJson = skuJson;
    }

    public int getIsEnshrine() {
        return isEnshrine;
    }

    public void setIsEnshrine(int isEnshrine) {
        this.isEnshrine = isEnshrine;
    }

    /**
     * Returns the stored list reference, which may be null on a fresh instance.
     */
    public List<SkuEntity> getSku() {
        return sku;
    }

    public void setSku(List<SkuEntity> sku) {
        this.sku = sku;
    }

    public List<SkuMapEntity> getSkuMap() {
        return skuMap;
    }

    /**
     * Stores the given list as is, with no check that it matches sku or skuJson.
     */
    public void setSkuMap(List<SkuMapEntity> skuMap) {
        this.skuMap = skuMap;
    }
}
