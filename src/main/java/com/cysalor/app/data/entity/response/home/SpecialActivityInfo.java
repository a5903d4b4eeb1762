/*
 * Models one activity record as a tree of mutable beans. The top level carries the activity's
 * scalar fields plus two lists: one of page entries, and one of sign groups that each hold their
 * own list of goods entries. Data moves only through getters and setters, and nothing is computed,
 * validated or kept in sync between levels, so an activityId repeated in a page or goods entry is
 * never checked against the parent's. The outer class and its three nested classes implement
 * Serializable, so the whole tree can go through Java serialization as long as the values in its
 * Object and List fields are serializable at runtime.
 */
package com.cysalor.app.data.entity.response.home;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor its nested classes declare a serialVersionUID, so the JVM computes one
 * from each class's structure. Adding, removing or retyping a field therefore makes previously
 * serialized instances fail to deserialize.
 */
public  class SpecialActivityInfo implements Serializable {


    /**
     * Ids are primitive longs and counts are primitive ints, so a value that was never set reads
     * as 0 rather than as absent.
     */
    private long activityId;
    private long shopId;
    /**
     * activityType and isPage are plain ints with no constants or range defined here, so any int
     * is accepted and stored unchanged.
     */
    private int activityType;
    private String activityName;
    private String activityFullName;
    private long beginDtm;
    private long endDtm;
    private String activityIcon;
    private String activityPic;
    private String activitySPic;
    private String activitySign;
    /**
     * activityJson is kept as a raw String; nothing in this class parses or checks it, so reading
     * any structure inside it is left to the caller.
     */
    private String activityJson;
    /**
     * activityLimitPrice is a double stored as set, with no rounding; 0.0 is also what an unset
     * price reads as.
     */
    private double activityLimitPrice;
    private int isPage;
    private int viewNumber;
    private int orderSaleNumber;
    private int saleGoodsNumber;
    /**
     * comments is typed Object, so whatever value is assigned is stored without conversion, and
     * callers must check its runtime type before use. For Java serialization that value must
     * itself be serializable, or writing throws NotSerializableException.
     */
    private Object comments;
    /**
     * Both lists start as null, not empty, until their setters run, so code that iterates them
     * must handle null as well as an empty list.
     */
    private List<MallActivityPageVoListBean> mallActivityPageVoList;
    /**
     * Each sign group in this list carries its own goods list, so reaching a goods entry takes two
     * levels of iteration with a null check at each level.
     */
    private List<MallActivityGoodsSignVoListBean> mallActivityGoodsSignVoList;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityFullName() {
        return activityFullName;
    }

    public void setActivityFullName(String activityFullName) {
        this.activityFullName = activityFullName;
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

    public String getActivityIcon() {
        return activityIcon;
    }

    public void setActivityIcon(String activityIcon) {
        this.activityIcon = activityIcon;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public String getActivitySPic() {
        return activitySPic;
    }

    public void setActivitySPic(String activitySPic) {
        this.activitySPic = activitySPic;
    }

    public String getActivitySign() {
        return activitySign;
    }

    public void setActivitySign(String activitySign) {
        this.activitySign = activitySign;
    }

    public String getActivityJson() {
        return activityJson;
    }

    public void setActivityJson(String activityJson) {
        this.activityJson = activityJson;
    }

    public double getActivityLimitPrice() {
        return activityLimitPrice;
    }

    public void setActivityLimitPrice(double activityLimitPrice) {
        this.activityLimitPrice = activityLimitPrice;
    }

    /**
     * isPage is exposed as an int rather than a boolean, so callers decide which values count as
     * set; an unset field reads 0.
     */
    public int getIsPage() {
        return isPage;
    }

    public void setIsPage(int isPage) {
        this.isPage = isPage;
    }

    public int getViewNumber() {
        return viewNumber;
    }

    public void setViewNumber(int viewNumber) {
        this.viewNumber = viewNumber;
    }

    public int getOrderSaleNumber() {
        return orderSaleNumber;
    }

    public void setOrderSaleNumber(int orderSaleNumber) {
        this.orderSaleNumber = orderSaleNumber;
    }

    public int getSaleGoodsNumber() {
        return saleGoodsNumber;
    }

    public void setSaleGoodsNumber(int saleGoodsNumber) {
        this.saleGoodsNumber = saleGoodsNumber;
    }

    /**
     * Returns the stored Object untyped; casting it to a specific type throws ClassCastException
     * if the runtime value is of a different type.
     */
    public Object getComments() {
        return comments;
    }

    public void setComments(Object comments) {
        this.comments = comments;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this object's contents.
     */
    public List<MallActivityPageVoListBean> getMallActivityPageVoList() {
        return mallActivityPageVoList;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here too.
     */
    public void setMallActivityPageVoList(List<MallActivityPageVoListBean> mallActivityPageVoList) {
        this.mallActivityPageVoList = mallActivityPageVoList;
    }

    public List<MallActivityGoodsSignVoListBean> getMallActivityGoodsSignVoList() {
        return mallActivityGoodsSignVoList;
    }

    public void setMallActivityGoodsSignVoList(List<MallActivityGoodsSignVoListBean> mallActivityGoodsSignVoList) {
        this.mallActivityGoodsSignVoList = mallActivityGoodsSignVoList;
    }

    /**
     * One page entry of the activity; its activityId is its own field and is not tied to the
     * enclosing object's activityId.
     */
    public static class MallActivityPageVoListBean implements Serializable {

        /**
         * pageId is an int while the activity and goods ids are longs, so it holds at most
         * 2147483647; a larger long value would need a cast that drops the high bits.
         */
        private int pageId;
        private long activityId;
        private String pagePic;
        /**
         * pageJson, like activityJson, is a raw String that this class never parses.
         */
        private String pageJson;
        /**
         * goodsIdS is a single String; this class neither splits nor parses it.
         */
        private String goodsIdS;
        private Object comments;

        public int getPageId() {
            return pageId;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public long getActivityId() {
            return activityId;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public String getPagePic() {
            return pagePic;
        }

        public void setPagePic(String pagePic) {
            this.pagePic = pagePic;
        }

        public String getPageJson() {
            return pageJson;
        }

        public void setPageJson(String pageJson) {
            this.pageJson = pageJson;
        }

        public String getGoodsIdS() {
            return goodsIdS;
        }

        public void setGoodsIdS(String goodsIdS) {
            this.goodsIdS = goodsIdS;
        }

        public Object getComments() {
            return comments;
        }

        public void setComments(Object comments) {
            this.comments = comments;
        }
    }

    /**
     * Groups goods entries under one sign string. The sign here and the sign in each nested entry
     * are separate fields, and nothing keeps them equal.
     */
    public static class MallActivityGoodsSignVoListBean implements Serializable {

        private String sign;
        /**
         * activityGoodsList is null until set, so to callers an empty list and a missing one are
         * different states.
         */
        private List<ActivityGoodsListBean> activityGoodsList;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public List<ActivityGoodsListBean> getActivityGoodsList() {
            return activityGoodsList;
        }

        public void setActivityGoodsList(List<ActivityGoodsListBean> activityGoodsList) {
            this.activityGoodsList = activityGoodsList;
        }

        /**
         * Combines activity-level fields with goods and SKU fields in one flat object. Every field
         * is independent, and no price, stock or count is derived from another.
         */
        public static class ActivityGoodsListBean implements Serializable {

            /**
             * This activityId is a separate field; nothing ties it to the enclosing activity's
             * activityId, so the two can differ.
             */
            private long activityGoodsId;
            private long activityId;
            private long goodsId;
            private long shopId;
            private String sign;
            private int stockNumber;
            private long beginDtm;
            private long endDtm;
            private Object comments;
            private long supplierId;
            private long classifyId;
            /**
             * customClassifyId, voucherNumber, saleTimeType, goodsSign and comments are typed
             * Object, so they hold whatever value is assigned, and callers must check the runtime
             * type before use.
             */
            private Object customClassifyId;
            private long brandId;
            private int goodsClassify;
            private int goodsType;
            private String goodsSn;
            private String goodsName;
            private String goodsFullName;
            private String goodsPic;
            private String goodsDesc;
            private String unit;
            private int stockType;
            private int goodsStockNumber;
            private int stockWarn;
            /**
             * mPrice, price, skuMPrice, skuPrice and goodsPrice are five separate doubles. Each
             * setter stores its value as given, and no getter chooses one over another.
             */
            private double mPrice;
            private double price;
            private int limitNumber;
            private int isHot;
            private int enshrineNumber;
            private int saleNumber;
            private Object voucherNumber;
            private Object saleTimeType;
            private long saleDtm;
            private Object goodsSign;
            private String goodsSkuName;
            private String goodsSkuFullName;
            private String itemIds;
            private String itemVals;
            private double skuMPrice;
            private double skuPrice;
            private int skuStockNumber;
            private int skuSaleNumber;
            /**
             * priceType is declared double with double accessors, so reading it as a whole-number
             * code needs an explicit cast; for example, (int) 2.0 gives 2 and (int) 2.7 also gives
             * 2.
             */
            private double priceType;
            private long goodsSkuId;
            private String goodsActivitySign;
            private String activitySign;
            /**
             * selectSkuId is an int although goodsSkuId is a long, so copying goodsSkuId into it
             * needs a narrowing cast that keeps only the low 32 bits; for example, (int)
             * 4294967297L yields 1.
             */
            private int selectSkuId;
            private double goodsPrice;

            public String getGoodsActivitySign() {
                return goodsActivitySign;
            }

            public void setGoodsActivitySign(String goodsActivitySign) {
                this.goodsActivitySign = goodsActivitySign;
            }

            public String getActivitySign() {
                return activitySign;
            }

            public void setActivitySign(String activitySign) {
                this.activitySign = activitySign;
            }

            public int getSelectSkuId() {
                return selectSkuId;
            }

            public void setSelectSkuId(int selectSkuId) {
                this.selectSkuId = selectSkuId;
            }

            public long getActivityGoodsId() {
                return activityGoodsId;
            }

            public void setActivityGoodsId(long activityGoodsId) {
                this.activityGoodsId = activityGoodsId;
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

            public long getGoodsSkuId() {
                return goodsSkuId;
            }

            public void setGoodsSkuId(long goodsSkuId) {
                this.goodsSkuId = goodsSkuId;
            }

            public long getShopId() {
                return shopId;
            }

            public void setShopId(long shopId) {
                this.shopId = shopId;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public double getPriceType() {
                return priceType;
            }

            public void setPriceType(double priceType) {
                this.priceType = priceType;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getStockNumber() {
                return stockNumber;
            }

            public void setStockNumber(int stockNumber) {
                this.stockNumber = stockNumber;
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

            public Object getComments() {
                return comments;
            }

            public void setComments(Object comments) {
                this.comments = comments;
            }

            public long getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(long supplierId) {
                this.supplierId = supplierId;
            }

            public long getClassifyId() {
                return classifyId;
            }

            public void setClassifyId(long classifyId) {
                this.classifyId = classifyId;
            }

            public Object getCustomClassifyId() {
                return customClassifyId;
            }

            public void setCustomClassifyId(Object customClassifyId) {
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

            public int getGoodsStockNumber() {
                return goodsStockNumber;
            }

            public void setGoodsStockNumber(int goodsStockNumber) {
                this.goodsStockNumber = goodsStockNumber;
            }

            public int getStockWarn() {
                return stockWarn;
            }

            public void setStockWarn(int stockWarn) {
                this.stockWarn = stockWarn;
            }

            /**
             * Under JavaBeans introspection, getMPrice and setMPrice map to a property named
             * MPrice, not mPrice, because a name whose first two letters are capitals is not
             * decapitalized; direct field access still uses mPrice.
             */
            public double getMPrice() {
                return mPrice;
            }

            public void setMPrice(double mPrice) {
                this.mPrice = mPrice;
            }

            /**
             * stockStatus is declared further down, after these accessors; Java lets instance
             * methods use a field declared anywhere in the class body.
             */
            public int getStockStatus() {
                return stockStatus;
            }

            public void setStockStatus(int stockStatus) {
                this.stockStatus = stockStatus;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            /**
             * Declared among the methods, but like the other int fields it starts at 0 until
             * setStockStatus is called.
             */
            private int stockStatus;

            public int getLimitNumber() {
                return limitNumber;
            }

            public void setLimitNumber(int limitNumber) {
                this.limitNumber = limitNumber;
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

            /**
             * voucherNumber is read back as Object; a numeric-looking value keeps whatever runtime
             * type was assigned, such as Integer or Double.
             */
            public Object getVoucherNumber() {
                return voucherNumber;
            }

            public void setVoucherNumber(Object voucherNumber) {
                this.voucherNumber = voucherNumber;
            }

            public Object getSaleTimeType() {
                return saleTimeType;
            }

            public void setSaleTimeType(Object saleTimeType) {
                this.saleTimeType = saleTimeType;
            }

            /**
             * saleDtm is a long like beginDtm and endDtm, and no ordering among the three is
             * checked.
             */
            public long getSaleDtm() {
                return saleDtm;
            }

            public void setSaleDtm(long saleDtm) {
                this.saleDtm = saleDtm;
            }

            public Object getGoodsSign() {
                return goodsSign;
            }

            public void setGoodsSign(Object goodsSign) {
                this.goodsSign = goodsSign;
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

            /**
             * itemIds and itemVals are separate Strings; nothing here pairs or splits them, so
             * keeping them aligned is up to whoever sets them.
             */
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

            /**
             * skuSaleNumber and saleNumber are independent ints, and neither setter updates the
             * other.
             */
            public int getSkuSaleNumber() {
                return skuSaleNumber;
            }

            public void setSkuSaleNumber(int skuSaleNumber) {
                this.skuSaleNumber = skuSaleNumber;
            }

        }
    }
}
