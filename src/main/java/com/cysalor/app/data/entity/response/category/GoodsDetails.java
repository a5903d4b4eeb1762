/*
 * Holds one goods record from a category response and lets Android move it between components as a
 * Parcel. writeToParcel emits every field in one fixed sequence, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same sequence, so the two methods together form
 * one wire format that must change as a pair. Scalars and strings go through typed Parcel calls,
 * the four lists go through writeList/readList, and the selected SKU and the voucher object go
 * through Java serialization. All other members are plain getters and setters with no checks and
 * no copying.
 */
package com.cysalor.app.data.entity.response.category;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A mutable bean. Values come either from the setters or from a Parcel, and nothing checks ranges,
 * nulls or consistency between related fields such as the SKU list and the selected SKU.
 */
public class GoodsDetails implements Parcelable{
    private long goodsId;
    private long supplierId;
    private long goodsSkuId;
    private long selectedSkuId;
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
    private String goodsSign;
    private String unit;
    private int stockType;
    private int stockNumber;
    private int stockWarn;
    private double mPrice;
    private double price;
    private int limitNumber;
    private int sortIndex;
    private int isHot;
    private int enshrineNumber;
    private int saleNumber;
    private int voucherNumber;
    private int saleTimeType;
    private long saleDtm;
    private int statusCode;
    private int deleteFlag;
    private String comments;
    private int isEnshrine;
    private int stockStatus;
    /**
     * After unparceling this list is never null, because the Parcel constructor always creates it
     * before filling it. After the no-arg constructor it stays null until a setter runs.
     */
    private List<PropertyEntity> goodsProperty;
    private String rechargeNote;
    private String rechargeCardNote;
    private String activitySign;
    private long activityId;
    private String activityName;
    private int activityType;
    private String praiseRate;
    private String strVal1;
    private int grouponActivityId;
    /**
     * Starts at 1 only for objects built with the no-arg constructor. The Parcel constructor
     * overwrites it with whatever value was written, so a sender that stored 0 delivers 0.
     */
    private int selectNum = 1;
    private int intVal1;
    private double vipPrice;
    private double superPrice;
    private int score;
    private int jimeiBean;
    private int goodsClassifyType;

    /**
     * Travels as a single Serializable object rather than inside a list, so a null here comes back
     * as null after unparceling, unlike the lists.
     */
    private SkuEntity selectSkuEntity;

    private List<GoodsFileEntity> goodsFile;
    private GoodsCommentResponse goodVoucher;
    private List<SkuMapEntity> skuMap;
    private List<SkuEntity> sku;

    private long reserveId;
    private String reservName;
    private double reservePrice;
    private double finalPrice;
    private String reserveIcon;
    private String reservePic;
    private String reserveSPic;
    private long beginDtm;
    private long endDtm;
    private long finalDtm;
    private String sign;

    /**
     * Leaves the lists and object fields null, numbers at 0 and selectNum at 1. Code reading from
     * a freshly built instance must therefore handle null lists, which never occur after
     * unparceling.
     */
    public GoodsDetails() { }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel carries no field names and
     * no mismatch check. If a writeInt were added in writeToParcel without a matching read here,
     * every later read would start 4 bytes off, and the strings and lists after it would decode as
     * garbage or throw.
     */
    protected GoodsDetails(Parcel in) {
        goodsId = in.readLong();
        supplierId = in.readLong();
        goodsSkuId = in.readLong();
        selectedSkuId = in.readLong();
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
        goodsSign = in.readString();
        unit = in.readString();
        stockType = in.readInt();
        stockNumber = in.readInt();
        stockWarn = in.readInt();
        mPrice = in.readDouble();
        price = in.readDouble();
        limitNumber = in.readInt();
        sortIndex = in.readInt();
        isHot = in.readInt();
        enshrineNumber = in.readInt();
        saleNumber = in.readInt();
        voucherNumber = in.readInt();
        saleTimeType = in.readInt();
        saleDtm = in.readLong();
        statusCode = in.readInt();
        deleteFlag = in.readInt();
        comments = in.readString();
        isEnshrine = in.readInt();
        stockStatus = in.readInt();
        // readList appends into the list it is given and does not create one, so a fresh ArrayList
        // is needed first. A null list written by writeList is stored as length -1, and readList
        // then adds nothing, so null arrives as an empty list.
        goodsProperty = new ArrayList<>();
        // The class loader is what Parcel uses to resolve the element classes while reading each
        // value. Reading with a loader that cannot see PropertyEntity fails for Parcelable
        // elements.
        in.readList(goodsProperty, PropertyEntity.class.getClassLoader());
        rechargeNote = in.readString();
        rechargeCardNote = in.readString();
        activitySign = in.readString();
        activityId = in.readLong();
        activityName = in.readString();
        activityType = in.readInt();
        praiseRate = in.readString();
        strVal1 = in.readString();
        grouponActivityId = in.readInt();
        // Overrides the field's default of 1 with the sent value.
        selectNum = in.readInt();
        intVal1 = in.readInt();
        vipPrice = in.readDouble();
        superPrice = in.readDouble();
        score = in.readInt();
        jimeiBean = in.readInt();
        goodsClassifyType = in.readInt();
        // readSerializable returns null when null was written. The cast throws ClassCastException
        // if the stream is misaligned and a different serialized type sits at this position.
        selectSkuEntity = (SkuEntity) in.readSerializable();
        // Same pattern as goodsProperty: create the list, then fill it, so an empty or null source
        // list becomes an empty list here.
        goodsFile = new ArrayList<>();
        in.readList(goodsFile, GoodsFileEntity.class.getClassLoader());
        goodVoucher = (GoodsCommentResponse) in.readSerializable();
        // skuMap is read before sku, matching the write order; swapping these two reads would put
        // elements of each type into the other list without any compile error.
        skuMap = new ArrayList<>();
        in.readList(skuMap, SkuMapEntity.class.getClassLoader());
        sku = new ArrayList<>();
        in.readList(sku, SkuEntity.class.getClassLoader());
        // The reserve block closes the stream. Appending new fields after sign in both methods
        // keeps every existing read position unchanged.
        reserveId = in.readLong();
        reservName = in.readString();
        reservePrice = in.readDouble();
        finalPrice = in.readDouble();
        reserveIcon = in.readString();
        reservePic = in.readString();
        reserveSPic = in.readString();
        beginDtm = in.readLong();
        endDtm = in.readLong();
        finalDtm = in.readLong();
        sign = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit
        // is not set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(goodsId);
        dest.writeLong(supplierId);
        dest.writeLong(goodsSkuId);
        dest.writeLong(selectedSkuId);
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
        dest.writeString(goodsSign);
        dest.writeString(unit);
        dest.writeInt(stockType);
        dest.writeInt(stockNumber);
        dest.writeInt(stockWarn);
        // mPrice and price are both doubles, so swapping their order in only one of the two
        // methods would not shift the stream. It would silently exchange the two values, for
        // example 99.0 and 79.0.
        dest.writeDouble(mPrice);
        dest.writeDouble(price);
        dest.writeInt(limitNumber);
        dest.writeInt(sortIndex);
        dest.writeInt(isHot);
        dest.writeInt(enshrineNumber);
        dest.writeInt(saleNumber);
        dest.writeInt(voucherNumber);
        dest.writeInt(saleTimeType);
        dest.writeLong(saleDtm);
        dest.writeInt(statusCode);
        dest.writeInt(deleteFlag);
        dest.writeString(comments);
        dest.writeInt(isEnshrine);
        dest.writeInt(stockStatus);
        // writeList writes the length and then each element through writeValue. An element of a
        // type Parcel cannot marshal makes this throw a RuntimeException at write time, not at
        // read time.
        dest.writeList(goodsProperty);
        dest.writeString(rechargeNote);
        dest.writeString(rechargeCardNote);
        dest.writeString(activitySign);
        dest.writeLong(activityId);
        dest.writeString(activityName);
        dest.writeInt(activityType);
        dest.writeString(praiseRate);
        dest.writeString(strVal1);
        dest.writeInt(grouponActivityId);
        // Written unconditionally, so the receiver sees the sender's current count, not the
        // default of 1.
        dest.writeInt(selectNum);
        dest.writeInt(intVal1);
        dest.writeDouble(vipPrice);
        dest.writeDouble(superPrice);
        dest.writeInt(score);
        dest.writeInt(jimeiBean);
        dest.writeInt(goodsClassifyType);
        // writeSerializable accepts only Serializable, so this line compiles only because
        // SkuEntity is Serializable. The object is sent through Java object serialization, which
        // is heavier than the typed calls around it.
        dest.writeSerializable(selectSkuEntity);
        // GoodsFileEntity implements Serializable, so writeValue writes each element through Java
        // serialization.
        dest.writeList(goodsFile);
        dest.writeSerializable(goodVoucher);
        dest.writeList(skuMap);
        dest.writeList(sku);
        dest.writeLong(reserveId);
        dest.writeString(reservName);
        dest.writeDouble(reservePrice);
        dest.writeDouble(finalPrice);
        dest.writeString(reserveIcon);
        dest.writeString(reservePic);
        dest.writeString(reserveSPic);
        dest.writeLong(beginDtm);
        dest.writeLong(endDtm);
        dest.writeLong(finalDtm);
        // Must stay the last write and match the last read in the Parcel constructor.
        dest.writeString(sign);
    }

    /**
     * Android finds this creator by reflection, so it must stay public, static, final and named
     * CREATOR.
     */
    public static final Creator<GoodsDetails> CREATOR = new Creator<GoodsDetails>() {
        @Override
        public GoodsDetails createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes this object's fields from the
            // current Parcel position onward.
            return new GoodsDetails(in);
        }

        @Override
        public GoodsDetails[] newArray(int size) {
            // Returns an array of the requested size filled with nulls. The framework fills it.
            return new GoodsDetails[size];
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

    public long getGoodsSkuId() {
        return goodsSkuId;
    }

    public void setGoodsSkuId(long goodsSkuId) {
        this.goodsSkuId = goodsSkuId;
    }

    public long getSelectedSkuId() {
        return selectedSkuId;
    }

    public void setSelectedSkuId(long selectedSkuId) {
        this.selectedSkuId = selectedSkuId;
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

    public int getStockWarn() {
        return stockWarn;
    }

    public void setStockWarn(int stockWarn) {
        this.stockWarn = stockWarn;
    }

    public double getmPrice() {
        return mPrice;
    }

    public void setmPrice(double mPrice) {
        this.mPrice = mPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public long getSaleDtm() {
        return saleDtm;
    }

    public void setSaleDtm(long saleDtm) {
        this.saleDtm = saleDtm;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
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

    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by a caller show up in this object
     * and in the next writeToParcel.
     */
    public List<PropertyEntity> getGoodsProperty() {
        return goodsProperty;
    }

    /**
     * Stores the reference as given, including null. A null stored here is written as length -1
     * and comes back as an empty list after unparceling.
     */
    public void setGoodsProperty(List<PropertyEntity> goodsProperty) {
        this.goodsProperty = goodsProperty;
    }

    public String getRechargeNote() {
        return rechargeNote;
    }

    public void setRechargeNote(String rechargeNote) {
        this.rechargeNote = rechargeNote;
    }

    public String getRechargeCardNote() {
        return rechargeCardNote;
    }

    public void setRechargeCardNote(String rechargeCardNote) {
        this.rechargeCardNote = rechargeCardNote;
    }

    public String getActivitySign() {
        return activitySign;
    }

    public void setActivitySign(String activitySign) {
        this.activitySign = activitySign;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    public String getStrVal1() {
        return strVal1;
    }

    public void setStrVal1(String strVal1) {
        this.strVal1 = strVal1;
    }

    public int getGrouponActivityId() {
        return grouponActivityId;
    }

    public void setGrouponActivityId(int grouponActivityId) {
        this.grouponActivityId = grouponActivityId;
    }

    public int getSelectNum() {
        return selectNum;
    }

    /**
     * No range check: 0 or a negative count is stored and later parceled as is.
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

    public int getGoodsClassifyType() {
        return goodsClassifyType;
    }

    public void setGoodsClassifyType(int goodsClassifyType) {
        this.goodsClassifyType = goodsClassifyType;
    }

    /**
     * Returns the same instance, so callers that change it also change what this object will
     * parcel.
     */
    public SkuEntity getSelectSkuEntity() {
        return selectSkuEntity;
    }

    public void setSelectSkuEntity(SkuEntity selectSkuEntity) {
        this.selectSkuEntity = selectSkuEntity;
    }

    public List<GoodsFileEntity> getGoodsFile() {
        return goodsFile;
    }

    public void setGoodsFile(List<GoodsFileEntity> goodsFile) {
        this.goodsFile = goodsFile;
    }

    public GoodsCommentResponse getGoodVoucher() {
        return goodVoucher;
    }

    public void setGoodVoucher(GoodsCommentResponse goodVoucher) {
        this.goodVoucher = goodVoucher;
    }

    public List<SkuMapEntity> getSkuMap() {
        return skuMap;
    }

    public void setSkuMap(List<SkuMapEntity> skuMap) {
        this.skuMap = skuMap;
    }

    /**
     * Returns the live SKU list. Parcel round trips replace it with new ArrayList and element
     * instances on the receiving side.
     */
    public List<SkuEntity> getSku() {
        return sku;
    }

    /**
     * Stores the reference without copying. Nothing here keeps selectSkuEntity or selectedSkuId in
     * step with the new list.
     */
    public void setSku(List<SkuEntity> sku) {
        this.sku = sku;
    }

    public long getReserveId() {
        return reserveId;
    }

    public void setReserveId(long reserveId) {
        this.reserveId = reserveId;
    }

    public String getReservName() {
        return reservName;
    }

    public void setReservName(String reservName) {
        this.reservName = reservName;
    }

    public double getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(double reservePrice) {
        this.reservePrice = reservePrice;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getReserveIcon() {
        return reserveIcon;
    }

    public void setReserveIcon(String reserveIcon) {
        this.reserveIcon = reserveIcon;
    }

    public String getReservePic() {
        return reservePic;
    }

    public void setReservePic(String reservePic) {
        this.reservePic = reservePic;
    }

    public String getReserveSPic() {
        return reserveSPic;
    }

    public void setReserveSPic(String reserveSPic) {
        this.reserveSPic = reserveSPic;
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

    public long getFinalDtm() {
        return finalDtm;
    }

    public void setFinalDtm(long finalDtm) {
        this.finalDtm = finalDtm;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
