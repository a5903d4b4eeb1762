/*
 * Holds one goods record from a category response and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens every field into a Parcel in a fixed sequence, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same sequence. The two lists of
 * calls must therefore stay in step: a field added, removed or moved on one side has to change on
 * the other too. Apart from that round trip the type only stores values. Every getter and setter
 * passes its field straight through, with no checks, defaults or derived values. The two nested
 * lists travel last, after all the scalar fields.
 */
package com.cysalor.app.data.entity.response.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable value holder with no equals or hashCode, so two instances with the same fields still
 * compare as different objects. All state is the private fields below, and each one is carried
 * across a parcel round trip.
 */
public class GoodsInfo implements Parcelable {
    private long goodsId;

    private long supplierId;

    private long shopId;

    private long classifyId;

    private long customClassifyId;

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

    private int stockNumber;

    private int stockWarn;

    /**
     * One of three separate double fields with near-identical names: getmPrice, mPrice and mprice.
     * Each is stored, parcelled and exposed on its own, and the class never copies a value from
     * one to another. Its accessor is getGetmPrice, not getmPrice.
     */
    private double getmPrice;

    private int stockStatus;

    private double price;

    /**
     * Read through the method getmPrice(), so that method name returns this field and not the
     * field called getmPrice.
     */
    private double mPrice;

    private int limitNumber;

    private int sortIndex;

    private int isHot;

    private int enshrineNumber;

    private int saleNumber;

    private int voucherNumber;

    private int saleTimeType;

    private String saleDtm;

    private String goodsSign;

    private String comments;

    private int isEnshrine;

    private long goodsSkuId;

    private String goodsSkuName;

    private String goodsSkuFullName;

    private String itemIds;

    private String itemVals;

    private double skuMPrice;

    private double skuPrice;

    /**
     * Declared here among the sku fields, but in the parcel it sits straight after getmPrice. The
     * wire position comes from writeToParcel, not from declaration order.
     */
    private double mprice;

    private int skuStockNumber;

    private int skuSaleNumber;

    private String skuJson;

    /**
     * Nothing in this class links this value to goodsSkuId; each is stored and parcelled
     * independently.
     */
    private long selectedSkuId;//选中的SKU id

    private String goodsActivitySign;

    private String activitySign;

    private int dataType;

    /**
     * The initialiser of 1 only applies to objects built with the no-argument constructor. The
     * Parcel constructor overwrites it with whatever value was written, which may be 0.
     */
    private int selectNum = 1;//选中数量

    private int intVal1;//VIP标识 0否 1是

    private int skuIntVal1;//VIP标识 0否 1是

    private double vipPrice;//会员价

    private double skuVipPrice;//会员价sku

    private double superPrice;//超市价

    private double skuSuperPrice;//超市价sku

    private int score;//商品送积分

    private int skuScore;//商品送积分sku

    private int jimeiBean;//商品赠送吉币

    private int skuJimeiBean;//商品赠送吉币sku

    /**
     * Null on an object from the no-argument constructor until setSku is called; the Parcel
     * constructor always assigns a list.
     */
    private List<SkuEntity> sku; // 商品规格

    /**
     * Same lifecycle as sku: null until set on a freshly built object, and a newly created list
     * after unparcelling.
     */
    private List<SkuMapEntity> skuMap; // 商品规格GoodSkuId

    //商品所属类型 0自营 1供应商
    private int goodsClassifyType;

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read consumes the next
     * value in the stream, so the type and position of every call must match the corresponding
     * write exactly. Reading an int where a long was written, or skipping a field, shifts every
     * later value and corrupts the rest of the object. It is protected so that outside code
     * creates instances through CREATOR.
     */
    protected GoodsInfo(Parcel in) {
        goodsId = in.readLong();
        supplierId = in.readLong();
        shopId = in.readLong();
        classifyId = in.readLong();
        customClassifyId = in.readLong();
        brandId = in.readLong();
        goodsClassify = in.readInt();
        goodsType = in.readInt();
        goodsSn = in.readString();
        goodsName = in.readString();
        goodsFullName = in.readString();
        goodsPic = in.readString();
        goodsDesc = in.readString();
        unit = in.readString();
        stockType = in.readInt();
        stockNumber = in.readInt();
        stockWarn = in.readInt();
        // These two doubles are read in the order getmPrice then mprice, matching the two writes
        // in writeToParcel. Swapping either pair would silently exchange the two prices, because
        // both are plain doubles.
        getmPrice = in.readDouble();
        mprice = in.readDouble();
        stockStatus = in.readInt();
        price = in.readDouble();
        mPrice = in.readDouble();
        limitNumber = in.readInt();
        sortIndex = in.readInt();
        isHot = in.readInt();
        enshrineNumber = in.readInt();
        saleNumber = in.readInt();
        voucherNumber = in.readInt();
        saleTimeType = in.readInt();
        saleDtm = in.readString();
        goodsSign = in.readString();
        comments = in.readString();
        isEnshrine = in.readInt();
        goodsSkuId = in.readLong();
        goodsSkuName = in.readString();
        goodsSkuFullName = in.readString();
        itemIds = in.readString();
        itemVals = in.readString();
        skuMPrice = in.readDouble();
        skuPrice = in.readDouble();
        skuStockNumber = in.readInt();
        skuSaleNumber = in.readInt();
        skuJson = in.readString();
        selectedSkuId = in.readLong();
        goodsActivitySign = in.readString();
        activitySign = in.readString();
        dataType = in.readInt();
        // Restores the stored count as written and does not reapply the default of 1.
        selectNum = in.readInt();
        intVal1 = in.readInt();
        skuIntVal1 = in.readInt();
        vipPrice = in.readDouble();
        skuVipPrice = in.readDouble();
        superPrice = in.readDouble();
        skuSuperPrice = in.readDouble();
        score = in.readInt();
        skuScore = in.readInt();
        jimeiBean = in.readInt();
        skuJimeiBean = in.readInt();
        // Last scalar field in the stream. The two lists are read only after it, because
        // writeToParcel appends them after goodsClassifyType.
        goodsClassifyType = in.readInt();
        // A fresh list is created before readList fills it, so after unparcelling sku is a list
        // object rather than null. The SkuEntity class loader lets Parcel resolve the element
        // classes while reading.
        sku = new ArrayList<>();
        in.readList(sku, SkuEntity.class.getClassLoader());
        // Same pattern for skuMap, using the SkuMapEntity class loader. It must come after sku
        // because the lists were written in that order.
        skuMap = new ArrayList<>();
        in.readList(skuMap, SkuMapEntity.class.getClassLoader());
    }

    /**
     * Leaves every numeric field at 0 except selectNum, which becomes 1. Strings and both lists
     * stay null.
     */
    public GoodsInfo() {
    }

    /**
     * Serialises the fields in the exact order the Parcel constructor reads them. Example: the
     * sixth write is brandId as a long and the seventh is goodsClassify as an int, so the
     * constructor's sixth and seventh reads must be readLong and readInt in that order. Strings
     * may be null, since Parcel writeString accepts null and readString returns it. The flags
     * argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(goodsId);
        dest.writeLong(supplierId);
        dest.writeLong(shopId);
        dest.writeLong(classifyId);
        dest.writeLong(customClassifyId);
        dest.writeLong(brandId);
        dest.writeInt(goodsClassify);
        dest.writeInt(goodsType);
        dest.writeString(goodsSn);
        dest.writeString(goodsName);
        dest.writeString(goodsFullName);
        dest.writeString(goodsPic);
        dest.writeString(goodsDesc);
        dest.writeString(unit);
        dest.writeInt(stockType);
        dest.writeInt(stockNumber);
        dest.writeInt(stockWarn);
        // Written right after getmPrice to match the read order, even though mprice is declared
        // much further down.
        dest.writeDouble(getmPrice);
        dest.writeDouble(mprice);
        dest.writeInt(stockStatus);
        dest.writeDouble(price);
        dest.writeDouble(mPrice);

        dest.writeInt(limitNumber);
        dest.writeInt(sortIndex);
        dest.writeInt(isHot);
        dest.writeInt(enshrineNumber);
        dest.writeInt(saleNumber);
        dest.writeInt(voucherNumber);
        dest.writeInt(saleTimeType);
        dest.writeString(saleDtm);
        dest.writeString(goodsSign);
        dest.writeString(comments);
        dest.writeInt(isEnshrine);

        dest.writeLong(goodsSkuId);
        dest.writeString(goodsSkuName);
        dest.writeString(goodsSkuFullName);
        dest.writeString(itemIds);
        dest.writeString(itemVals);

        dest.writeDouble(skuMPrice);
        dest.writeDouble(skuPrice);
        dest.writeInt(skuStockNumber);
        dest.writeInt(skuSaleNumber);
        dest.writeString(skuJson);
        dest.writeLong(selectedSkuId);

        dest.writeString(goodsActivitySign);
        dest.writeString(activitySign);

        dest.writeInt(dataType);
        dest.writeInt(selectNum);

        dest.writeInt(intVal1);
        dest.writeInt(skuIntVal1);
        dest.writeDouble(vipPrice);
        dest.writeDouble(skuVipPrice);
        dest.writeDouble(superPrice);
        dest.writeDouble(skuSuperPrice);

        dest.writeInt(score);
        dest.writeInt(skuScore);
        dest.writeInt(jimeiBean);
        dest.writeInt(skuJimeiBean);

        // Kept after the skuJimeiBean write so that the single int read before the lists in the
        // constructor lines up with it.
        dest.writeInt(goodsClassifyType);

        // writeList writes each element through Parcel's generic value writing, so every element
        // must be a type Parcel can write. The matching readList calls use the element classes'
        // loaders to rebuild them.
        dest.writeList(sku);
        dest.writeList(skuMap);
    }

    /**
     * Returns 0 because no field holds a file descriptor needing special parcel handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to recreate GoodsInfo objects from a
     * Parcel. createFromParcel hands off to the protected constructor, so the read order lives in
     * one place.
     */
    public static final Creator<GoodsInfo> CREATOR = new Creator<GoodsInfo>() {
        @Override
        public GoodsInfo createFromParcel(Parcel in) {
            return new GoodsInfo(in);
        }

        // Supplies a typed array whose slots start out null, for platform code that unparcels
        // arrays of this type.
        @Override
        public GoodsInfo[] newArray(int size) {
            return new GoodsInfo[size];
        }
    };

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
     * Returns the field named getmPrice. It is not the same as the method getmPrice(), which
     * returns the mPrice field.
     */
    public double getGetmPrice() {
        return getmPrice;
    }

    public void setGetmPrice(double getmPrice) {
        this.getmPrice = getmPrice;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Method name matches the field getmPrice, but it returns mPrice. Callers wanting the
     * getmPrice field must use getGetmPrice.
     */
    public double getmPrice() {
        return mPrice;
    }

    public void setmPrice(double mPrice) {
        this.mPrice = mPrice;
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

    public String getGoodsSign() {
        return goodsSign;
    }

    public void setGoodsSign(String goodsSign) {
        this.goodsSign = goodsSign;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getIsEnshrine() {
        return isEnshrine;
    }

    public void setIsEnshrine(int isEnshrine) {
        this.isEnshrine = isEnshrine;
    }

    public long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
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

    public long getSelectedSkuId() {
        return selectedSkuId;
    }

    public void setSelectedSkuId(long selectedSkuId) {
        this.selectedSkuId = selectedSkuId;
    }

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

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getSelectNum() {
        return selectNum;
    }

    /**
     * Stores the value with no bounds check, so 0 or negative counts are kept and written to the
     * parcel unchanged.
     */
    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getIntVal1() {
        return intVal1;
    }

    public void setIntVal1(int intVal1) {
        this.intVal1 = intVal1;
    }

    public int getSkuIntVal1() {
        return skuIntVal1;
    }

    public void setSkuIntVal1(int skuIntVal1) {
        this.skuIntVal1 = skuIntVal1;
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

    public List<SkuEntity> getSku() {
        return sku;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here and in the next writeToParcel.
     */
    public void setSku(List<SkuEntity> sku) {
        this.sku = sku;
    }

    public List<SkuMapEntity> getSkuMap() {
        return skuMap;
    }

    /**
     * Like setSku, this stores the given reference directly; a null passed here stays null until
     * the object is parcelled and rebuilt.
     */
    public void setSkuMap(List<SkuMapEntity> skuMap) {
        this.skuMap = skuMap;
    }

    public int getGoodsClassifyType() {
        return goodsClassifyType;
    }

    public void setGoodsClassifyType(int goodsClassifyType) {
        this.goodsClassifyType = goodsClassifyType;
    }

    /**
     * Accessor for the lowercase mprice field, separate from both getmPrice() and getGetmPrice.
     */
    public double getMprice() {
        return mprice;
    }

    public void setMprice(double mprice) {
        this.mprice = mprice;
    }
}
